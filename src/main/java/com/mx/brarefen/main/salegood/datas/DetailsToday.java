/*
 * Plain data bean for one record of today's deals: order number, date and time kept as unparsed
 * text, commodity id and name, order price, quantity, total money and commission. Each setter
 * stores its argument as given, with no checks or conversion.
 */
package com.mx.brarefen.main.salegood.datas;

import com.mx.brarefen.global.datas.MXData;

/**
 * 今日成交
 */
public class DetailsToday extends MXData{
	/**
	 * Nothing here derives TotalMoney from OrderPrice and MQuantity, or checks Comm, so whatever
	 * fills the bean must keep the amounts consistent with one another.
	 */
	private String OrderNO;
	private String Date;
	private String Time;
	private String CommodityID;
	private String CommodityName;
	private double OrderPrice;
	private long MQuantity;
	private double TotalMoney;
	private double Comm;

	
	
	
	public  String getOrderNO() {
		return OrderNO;
	}
	public  void setOrderNO(String orderNO) {
		this.OrderNO = orderNO;
	}
	public  String getDate() {
		return Date;
	}
	public  void setDate(String date) {
		this.Date = date;
	}
	public  String getTime() {
		return Time;
	}
	public  void setTime(String time) {
		this.Time = time;
	}
	public  String getCommodityID() {
		return CommodityID;
	}
	public  void setCommodityID(String commodityID) {
		this.CommodityID = commodityID;
	}
	public  String getCommodityName() {
		return CommodityName;
	}
	public  void setCommodityName(String commodityName) {
		this.CommodityName = commodityName;
	}
	public  double getOrderPrice() {
		return OrderPrice;
	}
	public  void setOrderPrice(double orderPrice) {
		this.OrderPrice = orderPrice;
	}
	public  long getMQuantity() {
		return MQuantity;
	}
	public  void setMQuantity(long mQuantity) {
		this.MQuantity = mQuantity;
	}
	public  double getTotalMoney() {
		return TotalMoney;
	}
	public  void setTotalMoney(double totalMoney) {
		this.TotalMoney = totalMoney;
	}
	public  double getComm() {
		return Comm;
	}
	public  void setComm(double comm) {
		this.Comm = comm;
	}
	
	
	
	
}
