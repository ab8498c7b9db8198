package com.mx.brarefen.main.ordersearch.datas;

import com.mx.brarefen.global.datas.MXData;

/**
 * Plain holder for one order's fields. Setters store values as given, with no checks or links
 * between fields.
 */
public class EditOrder extends MXData {
	
	private int OrderType;
	private double OpenPrice;
	private double Loss;
	private double Profit;
	private String OrderId;
	private String OpenTime;
	
	/**
	 * OrderCount starts at 0 and deal at false until set; no other field changes them.
	 */
	private int OrderCount;
	
	private boolean deal;
	
	/**
	 * @return the orderType
	 */
	public int getOrderType() {
		return OrderType;
	}
	/**
	 * @param orderType the orderType to set
	 */
	public void setOrderType(int orderType) {
		OrderType = orderType;
	}
	/**
	 * @return the openPrice
	 */
	public double getOpenPrice() {
		return OpenPrice;
	}
	/**
	 * @param openPrice the openPrice to set
	 */
	public void setOpenPrice(double openPrice) {
		OpenPrice = openPrice;
	}
	/**
	 * @return the loss
	 */
	public double getLoss() {
		return Loss;
	}
	/**
	 * @param loss the loss to set
	 */
	public void setLoss(double loss) {
		Loss = loss;
	}
	/**
	 * @return the profit
	 */
	public double getProfit() {
		return Profit;
	}
	/**
	 * @param profit the profit to set
	 */
	public void setProfit(double profit) {
		Profit = profit;
	}
	/**
	 * @return the orderId
	 */
	public String getOrderId() {
		return OrderId;
	}
	/**
	 * @param orderId the orderId to set
	 */
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	/**
	 * @return the openTime
	 */
	public String getOpenTime() {
		return OpenTime;
	}
	/**
	 * @param openTime the openTime to set
	 */
	public void setOpenTime(String openTime) {
		OpenTime = openTime;
	}
	/**
	 * @return the deal
	 */
	public boolean isDeal() {
		return deal;
	}
	/**
	 * @param deal the deal to set
	 */
	public void setDeal(boolean deal) {
		this.deal = deal;
	}
	/**
	 * @return the orderCount
	 */
	public int getOrderCount() {
		return OrderCount;
	}
	/**
	 * @param orderCount the orderCount to set
	 */
	public void setOrderCount(int orderCount) {
		OrderCount = orderCount;
	}
	
	

}
