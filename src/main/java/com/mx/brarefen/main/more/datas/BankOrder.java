/*
 * Holds one bank flow entry; Gson fills it from each BankOrderList element, matching JSON keys to
 * these field names exactly, including case.
 */
package com.mx.brarefen.main.more.datas;

import com.mx.brarefen.global.datas.MXData;

public class BankOrder extends MXData {
	private String bankOrderId;
	private int Createdate;
	private int ordertype;
	/**
	 * Boxed, so a missing Price stays null, while missing int fields read as 0.
	 */
	private Double Price;
	private int Status;
	private String Remark;

	public String getBankOrderId() {
		return bankOrderId;
	}

	public void setBankOrderId(String bankOrderId) {
		this.bankOrderId = bankOrderId;
	}

	public int getCreatedate() {
		return Createdate;
	}

	public void setCreatedate(int createdate) {
		Createdate = createdate;
	}

	public int getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(int ordertype) {
		this.ordertype = ordertype;
	}

	public Double getPrice() {
		return Price;
	}

	public void setPrice(Double price) {
		Price = price;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}
}
