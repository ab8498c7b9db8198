/*
 * Holds one account's fund figures, such as available funds, equity, fees, frozen and occupied
 * margin and profit and loss values, as double fields behind getter and setter pairs. No balance
 * is derived here: current equity, available funds and the amounts that would make them up are all
 * stored independently as supplied.
 */
package com.mx.brarefen.main.login.datas;

import com.mx.brarefen.global.datas.MXData;

/**
 * 账户信息
 */
public class AccountCost extends MXData{
	/**
	 * All amounts are double, so sums of them carry binary rounding, e.g. 0.1 + 0.2 gives
	 * 0.30000000000000004; round before display or exact comparison.
	 */
	private double CollectionPL; //盯市平仓盈亏
	private double CommodityValue; //商品市值 
	private double CurrentFund; //当前可用资金
	/**
	 * Not recomputed when Fee, GoodsFund or any other field is set, so a partial update can leave
	 * the figures out of step with each other.
	 */
	private double CurrentRight; //当前权益
	private double Fee; //手续费
	private double GoodsFund; //实际占用保证金
	private double InitFund; //上日权益
	private double InOutFund; //资金延时异动（出入金）
	private double IssueFund; //信用额度
	private double OrderFrozenFund; //委托冻结保证金
	private double RealFund; //累计已实现盈亏
	private double RegWarHoseFee; //货转托手续费
	private double TransferPL; //转让平仓盈亏
	
	
	public double getCollectionPL() {
		return CollectionPL;
	}
	public void setCollectionPL(double collectionPL) {
		CollectionPL = collectionPL;
	}
	public double getCommodityValue() {
		return CommodityValue;
	}
	public void setCommodityValue(double commodityValue) {
		CommodityValue = commodityValue;
	}
	public double getCurrentFund() {
		return CurrentFund;
	}
	public void setCurrentFund(double currentFund) {
		CurrentFund = currentFund;
	}
	public double getCurrentRight() {
		return CurrentRight;
	}
	public void setCurrentRight(double currentRight) {
		CurrentRight = currentRight;
	}
	public double getFee() {
		return Fee;
	}
	public void setFee(double fee) {
		Fee = fee;
	}
	public double getGoodsFund() {
		return GoodsFund;
	}
	public void setGoodsFund(double goodsFund) {
		GoodsFund = goodsFund;
	}
	public double getInitFund() {
		return InitFund;
	}
	public void setInitFund(double initFund) {
		InitFund = initFund;
	}
	public double getInOutFund() {
		return InOutFund;
	}
	public void setInOutFund(double inOutFund) {
		InOutFund = inOutFund;
	}
	public double getIssueFund() {
		return IssueFund;
	}
	public void setIssueFund(double issueFund) {
		IssueFund = issueFund;
	}
	public double getOrderFrozenFund() {
		return OrderFrozenFund;
	}
	public void setOrderFrozenFund(double orderFrozenFund) {
		OrderFrozenFund = orderFrozenFund;
	}
	public double getRealFund() {
		return RealFund;
	}
	public void setRealFund(double realFund) {
		RealFund = realFund;
	}
	public double getRegWarHoseFee() {
		return RegWarHoseFee;
	}
	public void setRegWarHoseFee(double regWarHoseFee) {
		RegWarHoseFee = regWarHoseFee;
	}
	public double getTransferPL() {
		return TransferPL;
	}
	/**
	 * Like every setter here, stores the value with no range check, so negative amounts pass
	 * through unchanged.
	 */
	public void setTransferPL(double transferPL) {
		TransferPL = transferPL;
	}
	
	
}
