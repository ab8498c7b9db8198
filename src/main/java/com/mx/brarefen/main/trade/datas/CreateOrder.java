/*
 * Holds the fields of one order, each defaulting to an empty string or zero until set.
 * TradeOpenControl reads BUY_SELL, COMMODITY, price and QTY from it to build the request and
 * choose the follow-up refresh; its USER_ID and ContextType are not read there.
 */
package com.mx.brarefen.main.trade.datas;

import com.mx.brarefen.global.datas.MXData;

public class CreateOrder extends MXData
{
	private String USER_ID = "";
	private String ContextType = "";
	private int BUY_SELL = 0;
	private String COMMODITY = "";
	private double price = 0;
	private int QTY = 0;
	
	public String getUSER_ID()
	{
		return USER_ID;
	}

	public void setUSER_ID(String uSER_ID)
	{
		USER_ID = uSER_ID;
	}

	public String getContextType()
	{
		return ContextType;
	}

	public void setContextType(String contextType)
	{
		ContextType = contextType;
	}

	public int getBUY_SELL()
	{
		return BUY_SELL;
	}

	public void setBUY_SELL(int bUY_SELL)
	{
		BUY_SELL = bUY_SELL;
	}

	public String getCOMMODITY()
	{
		return COMMODITY;
	}

	public void setCOMMODITY(String cOMMODITY)
	{
		COMMODITY = cOMMODITY;
	}

	public double getPrice()
	{
		return price;
	}

	public void setPrice(double price)
	{
		this.price = price;
	}

	public int getQTY()
	{
		return QTY;
	}

	public void setQTY(int qTY)
	{
		QTY = qTY;
	}

}
