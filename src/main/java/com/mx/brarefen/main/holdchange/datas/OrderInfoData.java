/*
 * Carries the fields of one trade, order or position record in a single flat object of getter and
 * setter pairs, so one type can back several lists. Fields from different record kinds sit side by
 * side, and none is derived from another; each setter only stores its argument. String fields
 * without an initializer start as null, while those given "" start empty, so callers reading Date,
 * CommodityName, OrderNO, time or CommodityID before a set must handle null.
 */
package com.mx.brarefen.main.holdchange.datas;

import com.mx.brarefen.global.datas.MXData;

public class OrderInfoData extends MXData{
	private String Date; //日期
    /**
     * Shares its 0/1 buy-sell coding with BuySell, but the two are independent fields; writing one
     * leaves the other unchanged, so code must read the one it filled.
     */
    private int Status; //买卖 买：0，卖：1
    private String CommodityName; //商品名称
    private double TradePrice; //成交价
    private long TradeQuantity; //成交数量
    /**
     * A second order-number field, OrderNum, exists below with an empty-string default; this one
     * has no default and is not kept in step with it.
     */
    private String OrderNO; //报单号
    private String time;//成交时间
      
    private String CommodityID; //交易品种
    private int BuySell; //买卖 买：0，卖：1
    /**
     * An int, while TradeQuantity is a long and OrderCount a float, so copying a quantity between
     * them needs a cast and can narrow the value.
     */
    private int OrderQuantity; //下单数量
    private int State; //状态
    private double OrderPrice;//下单价
    /**
     * The default 0 selects the first of the three listed kinds; setOrderType accepts any int, so
     * values outside 0 to 2 are stored unchecked.
     */
    private int OrderType = 0;  //0持仓预览，1未结持仓,2持仓记录
    private String OpenTime = ""; //开仓时间
	private String OrderNum = ""; //报单号
	private String OrderID = ""; //外挂报单号
	private float OrderCount = 0; //委托量
	private boolean Deal = false; //成交量
	private boolean IsSell = false; //减利
	private boolean IsBuy = false; //增利
	/**
	 * Prices and point values from here on are float, about seven significant digits: 1234567.89
	 * is stored as 1234567.875, while TradePrice and OrderPrice keep double precision.
	 */
	private float LossPoin = 0; //止损点
	private float Loss = 0; //止损价
	private float ProfitPoint = 0; //止盈点
	private float Profit = 0; //止盈价
	private float OpenPrice = 0; //开仓价
	private float Deposit = 0; // 保证金
	
	private String UpdateTime = "";

	private float LastClose = 0;

	/**
	 * Starts at 0 like the other numeric fields below, so an unset value cannot be told apart from
	 * a real zero.
	 */
	private int ContractNumber = 0;

	private float ProfitSize = 0;

	private float LossSize = 0;

	private String ProductId = "";

	private String ProductName = "";

	/**
	 * Stored as given; NetProfit and Interest are not computed from it or from each other.
	 */
	private float ProfitAndLoss = 0;

	private float Interest = 0; // 利息

	private float NetProfit = 0; // 净利润

	private float OccupyFunds = 0; //搬用资金

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public String getCommodityName() {
		return CommodityName;
	}

	public void setCommodityName(String commodityName) {
		CommodityName = commodityName;
	}

	public double getTradePrice() {
		return TradePrice;
	}

	public void setTradePrice(double tradePrice) {
		TradePrice = tradePrice;
	}

	public long getTradeQuantity() {
		return TradeQuantity;
	}

	public void setTradeQuantity(long tradeQuantity) {
		TradeQuantity = tradeQuantity;
	}

	public String getOrderNO() {
		return OrderNO;
	}

	public void setOrderNO(String orderNO) {
		OrderNO = orderNO;
	}
	
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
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

	public int getOrderQuantity() {
		return OrderQuantity;
	}

	public void setOrderQuantity(int orderQuantity) {
		OrderQuantity = orderQuantity;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	public double getOrderPrice() {
		return OrderPrice;
	}

	public void setOrderPrice(double orderPrice) {
		OrderPrice = orderPrice;
	}

	public int getOrderType() {
		return OrderType;
	}

	/**
	 * Whoever builds the record calls this to choose its kind; nothing else in this class changes
	 * with the type.
	 */
	public void setOrderType(int orderType) {
		OrderType = orderType;
	}

	public String getOpenTime() {
		return OpenTime;
	}

	public void setOpenTime(String openTime) {
		OpenTime = openTime;
	}

	public String getOrderNum() {
		return OrderNum;
	}

	public void setOrderNum(String orderNum) {
		OrderNum = orderNum;
	}

	public String getOrderID() {
		return OrderID;
	}

	public void setOrderID(String orderID) {
		OrderID = orderID;
	}

	public float getOrderCount() {
		return OrderCount;
	}

	public void setOrderCount(float orderCount) {
		OrderCount = orderCount;
	}

	public boolean isDeal() {
		return Deal;
	}

	public void setDeal(boolean deal) {
		Deal = deal;
	}

	public boolean isIsSell() {
		return IsSell;
	}

	public void setIsSell(boolean isSell) {
		IsSell = isSell;
	}

	public boolean isIsBuy() {
		return IsBuy;
	}

	public void setIsBuy(boolean isBuy) {
		IsBuy = isBuy;
	}

	public float getLossPoin() {
		return LossPoin;
	}

	public void setLossPoin(float lossPoin) {
		LossPoin = lossPoin;
	}

	public float getLoss() {
		return Loss;
	}

	public void setLoss(float loss) {
		Loss = loss;
	}

	public float getProfitPoint() {
		return ProfitPoint;
	}

	public void setProfitPoint(float profitPoint) {
		ProfitPoint = profitPoint;
	}

	public float getProfit() {
		return Profit;
	}

	public void setProfit(float profit) {
		Profit = profit;
	}

	public float getOpenPrice() {
		return OpenPrice;
	}

	public void setOpenPrice(float openPrice) {
		OpenPrice = openPrice;
	}

	public float getDeposit() {
		return Deposit;
	}

	public void setDeposit(float deposit) {
		Deposit = deposit;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public float getLastClose() {
		return LastClose;
	}

	public void setLastClose(float lastClose) {
		LastClose = lastClose;
	}

	public int getContractNumber() {
		return ContractNumber;
	}

	public void setContractNumber(int contractNumber) {
		ContractNumber = contractNumber;
	}

	public float getProfitSize() {
		return ProfitSize;
	}

	public void setProfitSize(float profitSize) {
		ProfitSize = profitSize;
	}

	public float getLossSize() {
		return LossSize;
	}

	public void setLossSize(float lossSize) {
		LossSize = lossSize;
	}

	public String getProductId() {
		return ProductId;
	}

	public void setProductId(String productId) {
		ProductId = productId;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public float getProfitAndLoss() {
		return ProfitAndLoss;
	}

	public void setProfitAndLoss(float profitAndLoss) {
		ProfitAndLoss = profitAndLoss;
	}

	public float getInterest() {
		return Interest;
	}

	public void setInterest(float interest) {
		Interest = interest;
	}

	public float getNetProfit() {
		return NetProfit;
	}

	public void setNetProfit(float netProfit) {
		NetProfit = netProfit;
	}

	public float getOccupyFunds() {
		return OccupyFunds;
	}

	public void setOccupyFunds(float occupyFunds) {
		OccupyFunds = occupyFunds;
	}

}
