/*
 * Plain data bean for one order listed today: order number, date and time as text, commodity id
 * and name, order price, order quantity, total money and a short status code. The setters store
 * values with no validation or conversion, and none of the values are computed here.
 */
package com.mx.brarefen.main.salegood.datas;

import com.mx.brarefen.global.datas.MXData;

/**
 * 今日上架
 */
public class SaleToday extends MXData {
	private String OrderNO;
	private String Date;
	private String Time;
	private String CommodityID;
	private String CommodityName;
	private double OrderPrice;
	private long OrderQuantity;
	/**
	 * TotalMoney is stored independently of OrderPrice and OrderQuantity, so the two can differ
	 * unless the code that fills the bean keeps them in step.
	 */
	private double TotalMoney;
	/**
	 * The status is a raw short, and the class defines no named values or range checks for it.
	 */
	private short Status;

	
	
	
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		this.Date = date;
	}
	public String getTime() {
		return Time;
	}
	public void setTime(String time) {
		this.Time = time;
	}
	public short getStatus() {
		return Status;
	}
	public void setStatus(short status) {
		Status = status;
	}
	public String getOrderNO() {
		return OrderNO;
	}
	public void setOrderNO(String orderNO) {
		this.OrderNO = orderNO;
	}
	public String getCommodityID() {
		return CommodityID;
	}
	public void setCommodityID(String commodityID) {
		this.CommodityID = commodityID;
	}
	public String getCommodityName() {
		return CommodityName;
	}
	public void setCommodityName(String commodityName) {
		this.CommodityName = commodityName;
	}
	public  double getOrderPrice() {
		return OrderPrice;
	}
	public void setOrderPrice(double orderPrice) {
		this.OrderPrice = orderPrice;
	}
	public long getOrderQuantity() {
		return OrderQuantity;
	}
	public void setOrderQuantity(long orderQuantity) {
		this.OrderQuantity = orderQuantity;
	}
	public  double getTotalMoney() {
		return TotalMoney;
	}
	public  void setTotalMoney(double totalMoney) {
		this.TotalMoney = totalMoney;
	}
	
	
	
	
}
