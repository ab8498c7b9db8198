/*
 * Plain data bean for one consignment listing request: commodity id, price and quantity, stored
 * exactly as set and exposed through upper-case-named accessors.
 */
package com.mx.brarefen.main.salegood.datas;

import com.mx.brarefen.global.datas.MXData;

/**
 * 我要寄售上架
 */
public class OrderSale extends MXData{
	private String COMMODITY_ID;
	private double PRICE;
	/**
	 * The quantity is an int here, whereas the other beans in this package hold quantities as
	 * long.
	 */
	private int QTY;

	
	
	public  String getCOMMODITY_ID() {
		return COMMODITY_ID;
	}



	public  void setCOMMODITY_ID(String cOMMODITY_ID) {
		this.COMMODITY_ID = cOMMODITY_ID;
	}



	public  double getPRICE() {
		return PRICE;
	}



	public  void setPRICE(double pRICE) {
		this.PRICE = pRICE;
	}



	public  int getQTY() {
		return QTY;
	}



	public  void setQTY(int qTY) {
		this.QTY = qTY;
	}



	
	
	
	
}
