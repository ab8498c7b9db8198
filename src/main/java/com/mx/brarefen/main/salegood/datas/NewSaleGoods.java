/*
 * Plain data bean for one item in the consignment goods list: code, product name, price, a start
 * and end date kept as text, and an amount. Setters store values unchecked, so nothing here makes
 * sure EndDate falls after StartDate.
 */
package com.mx.brarefen.main.salegood.datas;

import com.mx.brarefen.global.datas.MXData;

/**
 * 寄售获取商品库
 */
public class NewSaleGoods extends MXData {
	private String Code;
	private String ProName;
	/**
	 * Unlike the other fields, this one is lower case, while its accessors follow the same
	 * getPrice and setPrice pattern.
	 */
	private double price;
	private String StartDate;
	private String EndDate;
	private long Amount;
	
	
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		this.Code = code;
	}
	public String getProName() {
		return ProName;
	}
	public void setProName(String proName) {
		this.ProName = proName;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getStartDate() {
		return StartDate;
	}
	public void setStartDate(String startDate) {
		this.StartDate = startDate;
	}
	public String getEndDate() {
		return EndDate;
	}
	public void setEndDate(String endDate) {
		this.EndDate = endDate;
	}
	public long getAmount() {
		return Amount;
	}
	public void setAmount(long amount) {
		this.Amount = amount;
	}
	
	
}
