/*
 * Data holder for a market record: a market id string plus date and time kept as plain ints, on
 * top of what MXData carries.
 */
package com.mx.brarefen.main.market.datas;

import com.mx.brarefen.global.datas.MXData;

public class MarketDate extends MXData
{
	private String marketid;
	private int date;
	private int time;
	public String getMarketid()
	{
		return marketid;
	}
	public void setMarketid(String marketid)
	{
		this.marketid = marketid;
	}
	public int getDate()
	{
		return date;
	}
	public void setDate(int date)
	{
		this.date = date;
	}
	public int getTime()
	{
		return time;
	}
	public void setTime(int time)
	{
		this.time = time;
	}
	
	

}
