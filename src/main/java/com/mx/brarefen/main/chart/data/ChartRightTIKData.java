/*
 * Holds one tick record as plain strings: quote time, last price, ask and bid with their volumes,
 * trade date, change in open interest and its total, order id, direction, kind, turnover and
 * volume. Every field starts as an empty string, and each setter stores its argument as given,
 * with no parsing or checks. Numeric fields therefore stay text until a caller converts them, and
 * a null passed to a setter is kept and later returned by its getter.
 */
package com.mx.brarefen.main.chart.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 实体类，专门用来记录TIK数据的对象
 */
public class ChartRightTIKData implements Parcelable{
	// 行情时间
	private String AtTime = "";
	// 最新价格
	private String Price = "";
	// 卖方价格
	private String Ask = "";
	// 卖方量
	private String AskVolume = "";
	// 买方价格
	private String Bid = "";
	// 买方量
	private String BidVolume = "";
	// 交易日
	private String ExchangeDate = "";
	// 持仓增量
	private String HoldIncrement = "";
	// 持仓量
	private String HoldVolume = "";
	// 指令Id
	private String OrderId = "";
	// 买卖方向
	private String TradeDirection = "";
	// 交易种类
	private String TradeKind = "";
	// 成交金额
	private String Turnover = "";
	// 成交量
	private String Volume = "";

	/**
	 * The quote time is stored as received. No format is enforced here, so comparing or sorting
	 * ticks by time depends on the sender's format.
	 */
	public String getAtTime() {
		return this.AtTime;
	}

	public void setAtTime(String value) {
		this.AtTime = value;
	}

	/**
	 * Price, Ask and Bid keep the exact strings received, so any rounding to a contract's decimal
	 * places is left to whoever reads them.
	 */
	public String getPrice() {
		return this.Price;
	}

	public void setPrice(String value) {
		this.Price = value;
	}

	public String getAsk() {
		return this.Ask;
	}

	public void setAsk(String value) {
		this.Ask = value;
	}

	public String getAskVolume() {
		return this.AskVolume;
	}

	public void setAskVolume(String value) {
		this.AskVolume = value;
	}

	public String getBid() {
		return this.Bid;
	}

	public void setBid(String value) {
		this.Bid = value;
	}

	public String getBidVolume() {
		return this.BidVolume;
	}

	public void setBidVolume(String value) {
		this.BidVolume = value;
	}

	public String getExchangeDate() {
		return this.ExchangeDate;
	}

	public void setExchangeDate(String value) {
		this.ExchangeDate = value;
	}

	public String getHoldIncrement() {
		return this.HoldIncrement;
	}

	public void setHoldIncrement(String value) {
		this.HoldIncrement = value;
	}

	public String getHoldVolume() {
		return this.HoldVolume;
	}

	public void setHoldVolume(String value) {
		this.HoldVolume = value;
	}

	public String getOrderId() {
		return this.OrderId;
	}

	public void setOrderId(String value) {
		this.OrderId = value;
	}

	public String getTradeDirection() {
		return this.TradeDirection;
	}

	public void setTradeDirection(String value) {
		this.TradeDirection = value;
	}

	public String getTradeKind() {
		return this.TradeKind;
	}

	public void setTradeKind(String value) {
		this.TradeKind = value;
	}

	public String getTurnover() {
		return this.Turnover;
	}

	public void setTurnover(String value) {
		this.Turnover = value;
	}

	public String getVolume() {
		return this.Volume;
	}

	public void setVolume(String value) {
		this.Volume = value;
	}

	/**
	 * The no-argument constructor leaves every field as an empty string. Values are filled in
	 * afterwards through the setters.
	 */
	public ChartRightTIKData() {

	}

	/**
	 * Returns 0 because the object carries no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		
	}
}
