package com.mx.brarefen.global.socket;

import com.mx.brarefen.global.datas.MXData;
import com.mx.brarefen.global.utils.Utils;

/**
 * Quote row for one instrument. Strings start as "" and most numbers start as 0, so an unfilled
 * row still reads without null checks on those fields.
 */
public class BidData extends MXData {

    private String marketID = "";
    private String code = "";
    private double closePrice = 0;
    private double openPrice = 0;
    private double highPrice = 0;
    private double lowPrice = 0;
    private double curPrice = 0;
    private String zhangfu;
    private double zhangdie;
    private long totalAmount = 0;
    private double totalMoney = 0;
    private int curAmount = 0;
    private double consignRate = 0;
    private double amountRate = 0;
    private double balancePrice = 0;
    private int reserveCount = 0;
    private double yesterBalancePrice = 0;
    private int reserveChange = 0;

    private long reserveTatolCount = 0;
    private double reserveMoney = 0;
    private double reserveTatolMoney = 0;

    private int buyAmount;
    private int sellAmount;

    private double buyPrice;

    private double sellPrice;

    private String expStr;

    private String BidName;

    /**
     * Derived on each call, never from the stored zhangfu. A curPrice of exactly 0 gives "--".
     * Otherwise the ratio (cur - yesterBalance) / yesterBalance goes to Utils.roundbili: cur 105
     * and yesterBalance 100 pass 0.05. A yesterBalancePrice of 0 with a nonzero curPrice divides
     * by zero, giving an infinite or NaN double.
     */
    public String getZhangfu() {
        if (this.getCurPrice() == 0) {
            return "--";
        } else {
            return Utils.roundbili((this.getCurPrice() - this
                    .getYesterBalancePrice()) / this.getYesterBalancePrice());
        }
    }

    /**
     * The stored value is not what getZhangfu returns.
     */
    public void setZhangfu(String zhangfu) {
        this.zhangfu = zhangfu;
    }

    /**
     * Derived on each call from curPrice, as getZhangfu is, and never from the stored zhangdie:
     * curPrice 102 minus yesterBalancePrice 100 gives 2.
     */
    public double getZhangdie() {
        return this.getCurPrice() == 0 ? 0 : this.getCurPrice() - this.getYesterBalancePrice();
    }

    /**
     * The stored value is not what getZhangdie returns.
     */
    public void setZhangdie(double zhangdie) {
        this.zhangdie = zhangdie;
    }

    public String getBidName() {
        return BidName;
    }

    public void setBidName(String bidName) {
        BidName = bidName;
    }

    public String getExpStr() {
        return expStr;
    }

    public void setExpStr(String expStr) {
        this.expStr = expStr;
    }

    /**
     * @return marketID
     */
    public String getMarketID() {
        return marketID;
    }

    /**
     * @param marketID
     *            要设置的 marketID
     */
    public void setMarketID(String marketID) {
        this.marketID = marketID;
    }

    /**
     * @return code
     */
    public String getCode() {
        return code;
    }

    /**
     * @param code
     *            要设置的 code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return closePrice
     */
    public double getClosePrice() {
        return closePrice;
    }

    /**
     * @param closePrice
     *            要设置的 closePrice
     */
    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    /**
     * @return openPrice
     */
    public double getOpenPrice() {
        return openPrice;
    }

    /**
     * @param openPrice
     *            要设置的 openPrice
     */
    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    /**
     * @return highPrice
     */
    public double getHighPrice() {
        return highPrice;
    }

    /**
     * @param highPrice
     *            要设置的 highPrice
     */
    public void setHighPrice(double highPrice) {
        this.highPrice = highPrice;
    }

    /**
     * @return lowPrice
     */
    public double getLowPrice() {
        return lowPrice;
    }

    /**
     * @param lowPrice
     *            要设置的 lowPrice
     */
    public void setLowPrice(double lowPrice) {
        this.lowPrice = lowPrice;
    }

    /**
     * @return curPrice
     */
    public double getCurPrice() {
        return curPrice;
    }

    /**
     * @param curPrice
     *            要设置的 curPrice
     */
    public void setCurPrice(double curPrice) {
        this.curPrice = curPrice;
    }

    /**
     * @return totalAmount
     */
    public long getTotalAmount() {
        return totalAmount;
    }

    /**
     * @param totalAmount
     *            要设置的 totalAmount
     */
    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * @return totalMoney
     */
    public double getTotalMoney() {
        return totalMoney;
    }

    /**
     * @param totalMoney
     *            要设置的 totalMoney
     */
    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * @return curAmount
     */
    public int getCurAmount() {
        return curAmount;
    }

    /**
     * @param curAmount
     *            要设置的 curAmount
     */
    public void setCurAmount(int curAmount) {
        this.curAmount = curAmount;
    }

    /**
     * @return consignRate
     */
    public double getConsignRate() {
        return consignRate;
    }

    /**
     * @param consignRate
     *            要设置的 consignRate
     */
    public void setConsignRate(double consignRate) {
        this.consignRate = consignRate;
    }

    /**
     * @return amountRate
     */
    public double getAmountRate() {
        return amountRate;
    }

    /**
     * @param amountRate
     *            要设置的 amountRate
     */
    public void setAmountRate(double amountRate) {
        this.amountRate = amountRate;
    }

    /**
     * @return balancePrice
     */
    public double getBalancePrice() {
        return balancePrice;
    }

    /**
     * @param balancePrice
     *            要设置的 balancePrice
     */
    public void setBalancePrice(double balancePrice) {
        this.balancePrice = balancePrice;
    }

    /**
     * @return reserveCount
     */
    public int getReserveCount() {
        return reserveCount;
    }

    /**
     * @param reserveCount
     *            要设置的 reserveCount
     */
    public void setReserveCount(int reserveCount) {
        this.reserveCount = reserveCount;
    }

    /**
     * @return yesterBalancePrice
     */
    public double getYesterBalancePrice() {
        return yesterBalancePrice;
    }

    /**
     * @param yesterBalancePrice
     *            要设置的 yesterBalancePrice
     */
    public void setYesterBalancePrice(double yesterBalancePrice) {
        this.yesterBalancePrice = yesterBalancePrice;
    }

    /**
     * @return reserveChange
     */
    public int getReserveChange() {
        return reserveChange;
    }

    /**
     * @param reserveChange
     *            要设置的 reserveChange
     */
    public void setReserveChange(int reserveChange) {
        this.reserveChange = reserveChange;
    }

    /**
     * @return buyAmount
     */
    public int getBuyAmount() {
        return buyAmount;
    }

    /**
     * @param buyAmount
     *            要设置的 buyAmount
     */
    public void setBuyAmount(int buyAmount) {
        this.buyAmount = buyAmount;
    }

    /**
     * @return sellAmount
     */
    public int getSellAmount() {
        return sellAmount;
    }

    /**
     * @return buyPrice
     */
    public double getBuyPrice() {
        return buyPrice;
    }

    /**
     * @param buyPrice
     *            要设置的 buyPrice
     */
    public void setBuyPrice(double buyPrice) {
        this.buyPrice = buyPrice;
    }

    /**
     * @return sellPrice
     */
    public double getSellPrice() {
        return sellPrice;
    }

    /**
     * @param sellPrice
     *            要设置的 sellPrice
     */
    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    /**
     * @param sellAmount
     *            要设置的 sellAmount
     */
    public void setSellAmount(int sellAmount) {
        this.sellAmount = sellAmount;
    }

    /**
     * @param sellPrice
     *            要设置的 sellPrice
     */
    public void setSellPrice(int sellPrice) {
        this.sellPrice = sellPrice;
    }

    /**
     * @return reserveTatolCount
     */
    public long getReserveTatolCount() {
        return reserveTatolCount;
    }

    /**
     * @param reserveTatolCount
     *            要设置的 reserveTatolCount
     */
    public void setReserveTatolCount(long reserveTatolCount) {
        this.reserveTatolCount = reserveTatolCount;
    }

    /**
     * @return reserveMoney
     */
    public double getReserveMoney() {
        return reserveMoney;
    }

    /**
     * @param reserveMoney
     *            要设置的 reserveMoney
     */
    public void setReserveMoney(double reserveMoney) {
        this.reserveMoney = reserveMoney;
    }

    /**
     * @return reserveTatolMoney
     */
    public double getReserveTatolMoney() {
        return reserveTatolMoney;
    }

    /**
     * @param reserveTatolMoney
     *            要设置的 reserveTatolMoney
     */
    public void setReserveTatolMoney(double reserveTatolMoney) {
        this.reserveTatolMoney = reserveTatolMoney;
    }

}
