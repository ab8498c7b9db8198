/*
 * Carries one product's quote: identifiers, two separate sets of price fields (float and double),
 * dates and times, volumes, holdings and the buy and sell depth arrays. Every field is set and
 * read back unchanged except zhangfu and zhangdie, whose getters recompute from curPrice and
 * yesterBalancePrice on each call. Nothing keeps related fields in step: float prices versus
 * double prices, Date/Time versus yyyyMMdd/hhmmss, or each *Length field versus its array.
 */
package com.mx.brarefen.global.datas;

import com.mx.brarefen.global.utils.Utils;

public class Product extends MXData {
    private int Pid = 0;              //商品代码id
    private String Name = "";         //商品名称
    /**
     * Float values, separate from the double openPrice, highPrice, lowPrice and curPrice below;
     * setting one does not change the other, and the change getters read only the double fields.
     */
    private float Open = 0;  //<开盘价
    private float Buy = 0;            //<买入价
    private float Sell = 0;           //<卖出价
    private float High = 0;           //<最高价
    private float Low = 0;            //<最低价
    private float UpSize = 0;         //<涨跌幅
    private float UpPercent = 0;      //<涨跌比率
    /**
     * Date and Time are kept apart from yyyyMMdd and hhmmss; updating one pair leaves the other
     * pair unchanged.
     */
    private int Date = 0;             //<交易日期
    private int Time = 0;             //<交易时间
    private int OpenTime = 0;         //<开盘时间
    private int CloseTime = 0;        //<收盘时间
    private int OpenDate = 0;         //<开盘交易日期
    private int closeDate = 0;        //<收盘交易日期
    /**
     * Starts null, and getZhangfu returns a computed string rather than this field, so setZhangfu
     * has no effect on what getZhangfu returns.
     */
    private String zhangfu;
    private double zhangdie;
    private String marketID = "";
    private String code = "";
    private int yyyyMMdd = 0;
    private int hhmmss = 0;
    private double closePrice = 0;//收盘价
    private double openPrice = 0;//开盘价
    private double highPrice = 0;//最高价
    private double lowPrice = 0;//最低价
    private double curPrice = 0;//最新价
    /**
     * A long, while curAmount and the inner and outer amounts are ints.
     */
    private long totalAmount = 0;//交易总量
    private double totalMoney = 0;//交易总额
    private int curAmount = 0;//最新成交量
    private double consignRate = 0;//委托比率
    private double amountRate = 0;//量比
    /**
     * balancePrice and yesterBalancePrice are independent; only yesterBalancePrice takes part in
     * the change getters.
     */
    private double balancePrice = 0;//结算价
    /**
     * An int, while reserveTatolCount is a long.
     */
    private int reserveCount = 0;//持仓量
    private double yesterBalancePrice = 0;//昨结算
    private int reserveChange = 0;//持仓变化量
    private int inAmount = 0;//内盘
    private int outAmount = 0;//外盘
    /**
     * Each *Length field is independent of its array: setting the array does not update the
     * length, and arrays stay null until set, so a reader looping to a length should also check
     * that the array is non-null and at least that long.
     */
    private int buyAmountLength = 0;
    private int[] buyAmount;//买量
    private int sellAmountLength = 0;
    private int[] sellAmount;//卖量
    private int buyPriceLength = 0;
    private double[] buyPrice;//买价
    private int sellPriceLength = 0;
    private double[] sellPrice;//卖价
    private String expStr = "";
    /**
     * reserveTatolCount, reserveMoney and reserveTatolMoney are plain stored values, not summed
     * from reserveCount or reserveChange by this class.
     */
    private long reserveTatolCount = 0;//累计持仓量;
    private double reserveMoney = 0;//持仓金额;
    private double reserveTatolMoney = 0;//累计持仓金额;

    public String getZhangfu() {
        // Only an exact 0.0 curPrice gives "--"; negative or very small nonzero prices still reach
        // the division.
        if (getCurPrice() == 0) {
            return "--";
        }
        // Passes the change as a ratio of yesterBalancePrice, not times 100: curPrice 102.5 and
        // yesterBalancePrice 100 give 2.5 / 100 = 0.025, and Utils.roundbili turns that into the
        // string. With yesterBalancePrice 0 and a nonzero curPrice, double division yields
        // Infinity or -Infinity rather than throwing.
        return Utils.roundbili((getCurPrice() - getYesterBalancePrice()) / getYesterBalancePrice());
    }

    public void setZhangfu(String zhangfu) {
        this.zhangfu = zhangfu;
    }

    /**
     * Always recomputed from curPrice, as getZhangfu is, and the stored zhangdie field is not
     * read. Example: 102.5 - 100 = 2.5.
     */
    public double getZhangdie() {
        // Gives 0 both when curPrice is 0 and when it equals yesterBalancePrice, while getZhangfu
        // gives "--" for the first case.
        return getCurPrice() == 0 ? 0 : getCurPrice() - getYesterBalancePrice();
    }

    public void setZhangdie(double zhangdie) {
        this.zhangdie = zhangdie;
    }

    public int getInAmount() {
        return inAmount;
    }

    public void setInAmount(int inAmount) {
        this.inAmount = inAmount;
    }

    public int getOutAmount() {
        return outAmount;
    }

    public void setOutAmount(int outAmount) {
        this.outAmount = outAmount;
    }

    public int getBuyAmountLength() {
        return buyAmountLength;
    }

    public void setBuyAmountLength(int buyAmountLength) {
        this.buyAmountLength = buyAmountLength;
    }

    /**
     * Returns the stored array object itself, so a caller's writes into it change this Product.
     */
    public int[] getBuyAmount() {
        return buyAmount;
    }

    /**
     * Keeps the caller's array object rather than a copy, and leaves buyAmountLength as it was.
     */
    public void setBuyAmount(int[] buyAmount) {
        this.buyAmount = buyAmount;
    }

    public int getSellAmountLength() {
        return sellAmountLength;
    }

    public void setSellAmountLength(int sellAmountLength) {
        this.sellAmountLength = sellAmountLength;
    }

    public int[] getSellAmount() {
        return sellAmount;
    }

    /**
     * Same as setBuyAmount: the array is kept as given and sellAmountLength is not touched.
     */
    public void setSellAmount(int[] sellAmount) {
        this.sellAmount = sellAmount;
    }

    public int getBuyPriceLength() {
        return buyPriceLength;
    }

    public void setBuyPriceLength(int buyPriceLength) {
        this.buyPriceLength = buyPriceLength;
    }

    public double[] getBuyPrice() {
        return buyPrice;
    }

    /**
     * Stores the array as given; buyPriceLength is not updated to match.
     */
    public void setBuyPrice(double[] buyPrice) {
        this.buyPrice = buyPrice;
    }

    public int getSellPriceLength() {
        return sellPriceLength;
    }

    public void setSellPriceLength(int sellPriceLength) {
        this.sellPriceLength = sellPriceLength;
    }

    public double[] getSellPrice() {
        return sellPrice;
    }

    /**
     * Stores the array as given; sellPriceLength is not updated to match.
     */
    public void setSellPrice(double[] sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getExpStr() {
        return expStr;
    }

    public void setExpStr(String expStr) {
        this.expStr = expStr;
    }

    public int getPid() {
        return Pid;
    }

    public void setPid(int pid) {
        Pid = pid;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public float getOpen() {
        return Open;
    }

    /**
     * Updates only the float Open; the double openPrice stays as it was.
     */
    public void setOpen(float open) {
        Open = open;
    }

    public float getBuy() {
        return Buy;
    }

    public void setBuy(float buy) {
        Buy = buy;
    }

    public float getSell() {
        return Sell;
    }

    public void setSell(float sell) {
        Sell = sell;
    }

    public float getHigh() {
        return High;
    }

    public void setHigh(float high) {
        High = high;
    }

    public float getLow() {
        return Low;
    }

    public void setLow(float low) {
        Low = low;
    }

    public float getUpSize() {
        return UpSize;
    }

    public void setUpSize(float upSize) {
        UpSize = upSize;
    }

    public float getUpPercent() {
        return UpPercent;
    }

    public void setUpPercent(float upPercent) {
        UpPercent = upPercent;
    }

    public int getDate() {
        return Date;
    }

    public void setDate(int date) {
        Date = date;
    }

    public int getTime() {
        return Time;
    }

    public void setTime(int time) {
        Time = time;
    }

    public int getOpenTime() {
        return OpenTime;
    }

    public void setOpenTime(int openTime) {
        OpenTime = openTime;
    }

    public int getCloseTime() {
        return CloseTime;
    }

    public void setCloseTime(int closeTime) {
        CloseTime = closeTime;
    }

    public int getOpenDate() {
        return OpenDate;
    }

    public void setOpenDate(int openDate) {
        OpenDate = openDate;
    }

    public int getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(int closeDate) {
        this.closeDate = closeDate;
    }

    public String getMarketID() {
        return marketID;
    }

    public void setMarketID(String marketID) {
        this.marketID = marketID;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stored as given with no range or digit check; 0 until set.
     */
    public int getYyyyMMdd() {
        return yyyyMMdd;
    }

    public void setYyyyMMdd(int yyyyMMdd) {
        this.yyyyMMdd = yyyyMMdd;
    }

    public int getHhmmss() {
        return hhmmss;
    }

    public void setHhmmss(int hhmmss) {
        this.hhmmss = hhmmss;
    }

    public double getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public double getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(double highPrice) {
        this.highPrice = highPrice;
    }

    public double getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(double lowPrice) {
        this.lowPrice = lowPrice;
    }

    public double getCurPrice() {
        return curPrice;
    }

    /**
     * Feeds getZhangfu and getZhangdie; setting it to 0 makes them return "--" and 0.
     */
    public void setCurPrice(double curPrice) {
        this.curPrice = curPrice;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getCurAmount() {
        return curAmount;
    }

    public void setCurAmount(int curAmount) {
        this.curAmount = curAmount;
    }

    public double getConsignRate() {
        return consignRate;
    }

    public void setConsignRate(double consignRate) {
        this.consignRate = consignRate;
    }

    public double getAmountRate() {
        return amountRate;
    }

    public void setAmountRate(double amountRate) {
        this.amountRate = amountRate;
    }

    public double getBalancePrice() {
        return balancePrice;
    }

    public void setBalancePrice(double balancePrice) {
        this.balancePrice = balancePrice;
    }

    public int getReserveCount() {
        return reserveCount;
    }

    public void setReserveCount(int reserveCount) {
        this.reserveCount = reserveCount;
    }

    public double getYesterBalancePrice() {
        return yesterBalancePrice;
    }

    /**
     * Base for getZhangfu's ratio and getZhangdie's difference; a 0 here with a nonzero curPrice
     * makes getZhangfu divide by zero in double arithmetic.
     */
    public void setYesterBalancePrice(double yesterBalancePrice) {
        this.yesterBalancePrice = yesterBalancePrice;
    }

    public int getReserveChange() {
        return reserveChange;
    }

    public void setReserveChange(int reserveChange) {
        this.reserveChange = reserveChange;
    }

    public long getReserveTatolCount() {
        return reserveTatolCount;
    }

    public void setReserveTatolCount(long reserveTatolCount) {
        this.reserveTatolCount = reserveTatolCount;
    }

    public double getReserveMoney() {
        return reserveMoney;
    }

    public void setReserveMoney(double reserveMoney) {
        this.reserveMoney = reserveMoney;
    }

    public double getReserveTatolMoney() {
        return reserveTatolMoney;
    }

    public void setReserveTatolMoney(double reserveTatolMoney) {
        this.reserveTatolMoney = reserveTatolMoney;
    }
}
