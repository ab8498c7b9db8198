/*
 * A plain data holder on top of MXData for one record keyed by trade and order numbers, with
 * commodity, side, price, quantity, transfer price and profit, commission, date and time. Nothing
 * is validated or derived: each getter returns what its setter last stored, or null, 0 or 0.0 if
 * it was never set.
 */
package com.mx.brarefen.main.details.datas;

import com.mx.brarefen.global.datas.MXData;

public class DetailsData extends MXData {

	private String TradeNO;
	/**
	 * TradeTime is held apart from the Date and Time fields below, and all three are free-form
	 * strings whose format this class never checks.
	 */
	private String TradeTime;

	private String CommodityID;
	/**
	 * BuySell is a bare int; this class gives its values no meaning.
	 */
	private int BuySell;
	private double TradePrice;
	private int TradeQuantity;
	private double TransferPL;
	private double TransferPrice;
	private double Comm;
	private String OrderNO;
	private String Date;
	private String Time;

	public String getTradeNO() {
		return TradeNO;
	}

	public void setTradeNO(String tradeNO) {
		TradeNO = tradeNO;
	}

	public String getTradeTime() {
		return TradeTime;
	}

	public void setTradeTime(String tradeTime) {
		TradeTime = tradeTime;
	}

	public String getCommodityID() {
		return CommodityID;
	}

	public void setCommodityID(String commodityID) {
		CommodityID = commodityID;
	}

	public int getBuySell() {
		return BuySell;
	}

	public void setBuySell(int buySell) {
		BuySell = buySell;
	}

	public double getTradePrice() {
		return TradePrice;
	}

	public void setTradePrice(double tradePrice) {
		TradePrice = tradePrice;
	}

	public int getTradeQuantity() {
		return TradeQuantity;
	}

	public void setTradeQuantity(int tradeQuantity) {
		TradeQuantity = tradeQuantity;
	}

	public double getTransferPL() {
		return TransferPL;
	}

	public void setTransferPL(double transferPL) {
		TransferPL = transferPL;
	}

	public double getTransferPrice() {
		return TransferPrice;
	}

	public void setTransferPrice(double transferPrice) {
		TransferPrice = transferPrice;
	}

	public double getComm() {
		return Comm;
	}

	public void setComm(double comm) {
		Comm = comm;
	}

	public String getOrderNO() {
		return OrderNO;
	}

	public void setOrderNO(String orderNO) {
		OrderNO = orderNO;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

}
