/*
 * Holds one position's buy-side figures (average price, held and available quantities, profit and
 * loss values, market value) as plain fields behind getter and setter pairs. Nothing here computes
 * or cross-checks a value: each setter stores its argument as given, so callers must fill every
 * field they later read.
 */
package com.mx.brarefen.main.holdchange.datas;

import com.mx.brarefen.global.datas.MXData;

/**
 * 持有的持仓信息
 */
public class HolderInfo extends MXData {
	private double BuyAverage; //买持仓均价
	private long BuyHolding; //买持仓数量
	/**
	 * Kept separate from BuyHolding with no check between them, so a setter call can leave the
	 * available count larger than the held count.
	 */
	private long BuyVHolding; //买可用
	private double Bail; //浮动盈亏
	private String CommodityID; //商品名称
	private double LPRadio; //盈亏率
	private double MarketValue; //持仓市值
	private double NewPriceLP; //最新盈亏
	
	public double getBuyAverage() {
		return BuyAverage;
	}
	public void setBuyAverage(double buyAverage) {
		BuyAverage = buyAverage;
	}
	public long getBuyHolding() {
		return BuyHolding;
	}
	public void setBuyHolding(long buyHolding) {
		BuyHolding = buyHolding;
	}
	public long getBuyVHolding() {
		return BuyVHolding;
	}
	public void setBuyVHolding(long buyVHolding) {
		BuyVHolding = buyVHolding;
	}
	public double getBail() {
		return Bail;
	}
	public void setBail(double bail) {
		Bail = bail;
	}
	public String getCommodityID() {
		return CommodityID;
	}
	public void setCommodityID(String commodityID) {
		CommodityID = commodityID;
	}
	public double getLPRadio() {
		return LPRadio;
	}
	public void setLPRadio(double lPRadio) {
		LPRadio = lPRadio;
	}
	public double getMarketValue() {
		return MarketValue;
	}
	public void setMarketValue(double marketValue) {
		MarketValue = marketValue;
	}
	public double getNewPriceLP() {
		return NewPriceLP;
	}
	public void setNewPriceLP(double newPriceLP) {
		NewPriceLP = newPriceLP;
	}

	

}
