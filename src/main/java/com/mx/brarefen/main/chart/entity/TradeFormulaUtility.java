/*
 * Static trading and indicator formulas: the floating profit of an open position, limit prices for
 * closing and opening orders with their stop-loss and take-profit points, a risk ratio chosen by
 * risk type, and the EMA, DIF, DEA and MACD steps. Price formulas branch on a GOODS_KIND_*
 * algorithm code and on a side string compared case-insensitively to BUYORSELL_BUY or
 * BUYORSELL_SELL. An algorithm code that matches no case yields 0. The class keeps no state; the
 * indicator methods are chained per bar, each taking the previous bar's value.
 */
package com.mx.brarefen.main.chart.entity;

public final class TradeFormulaUtility {
    /**
     * Side codes are compared with equalsIgnoreCase, so "B" and "S" match too; each method that
     * takes a side tests only one of them and treats every other value as the opposite side.
     */
    public static final String BUYORSELL_BUY = "b";
    public static final String BUYORSELL_SELL = "s";
    // 正常商品代码
    public static final int GOODS_KIND_NORMAL = 0;
    // 间接标价
    public static final int GOODS_KIND_INDIRECT = 1;
    // 间接标价 取反
    public static final int GOODS_KIND_INDIRECT_R = 2;
    // 交叉盘公式
    public static final int GOODS_KIND_CROSS = 3;
    // 风险率=MARGIN_EQ/净值
    public static final int RISK_TYPE_MARGIN_NV = 1;
    // 风险率=净值/MARGIN_EQ
    public static final int RISK_TYPE_NV_MARGIN = 2;
    public static final int RISK_TYPE_NV_LOCKMARGIN = 3;
    public static final int RISK_TYPE_LOCKMARGIN_NV = 4;
    // 风险率=净值/爆仓线
    public static final int RISK_TYPE_NV_RISKLIMIT = 5;
    // 风险率=爆仓线/净值
    public static final int RISK_TYPE_RISKLIMIT_NV = 6;
    /**
     * Threshold the cross formula's sellPrice must exceed before it is used as a divisor.
     */
    public static final double DOUBLE_VALUE_CHECK = 0;
    
    /**
     * 计算建仓单的动态盈亏(必须是一张建仓单的计算)
     *
     * @param currentPrice 当前价格(分时的时候是买价)
     * @param buyOrSell    BUY,SELL
     * @param algorithm    商品类型 GOODS_KIND_*
     * @param quantity     建仓数量
     * @param unit         每手金额
     */
    public static double getDynProfit(double currentPrice,
                                      double avgPrice,
                                      double unit,
                                      String buyOrSell,
                                      int quantity,
                                      double sellPrice,
                                      int algorithm) {
        // Stays 0 for an unknown algorithm, a guarded zero divisor, or any exception caught below,
        // including a NullPointerException from a null buyOrSell.
        double ret = 0d;
        try {
            // bb is the direction sign: +1 when buyOrSell equals "b", -1 for any other string, so
            // a long gains when the price rises and a short gains when it falls.
            int bb = 1;
            if (buyOrSell.equalsIgnoreCase(TradeFormulaUtility.BUYORSELL_BUY)) {
                bb = 1;
            } else {
                bb = -1;
            }
            
            double pricePlus = 0d;
            switch (algorithm) {
                case TradeFormulaUtility.GOODS_KIND_NORMAL:
                    // Example: buy, currentPrice 1.2050, avgPrice 1.2000, quantity 2, unit 100000
                    // gives about 0.0050 * 1 * 2 * 100000 = 1000.
                    pricePlus = currentPrice - avgPrice;
                    ret = pricePlus * bb * quantity * unit;
                    break;
                case TradeFormulaUtility.GOODS_KIND_INDIRECT:
                    // Profit is taken on reciprocal prices; a zero price gives an infinite double
                    // rather than an exception, since double division does not throw.
                    pricePlus = (1 / currentPrice) - (1 / avgPrice);
                    ret = pricePlus * bb * quantity * unit;
                    break;
                case TradeFormulaUtility.GOODS_KIND_INDIRECT_R:
                    // The difference is converted by dividing by currentPrice, so a non-positive
                    // price is answered with 0 instead of a division.
                    if (currentPrice > 0) {
                        pricePlus = currentPrice - avgPrice;
                        ret = pricePlus * bb * quantity * unit / currentPrice;
                    } else {
                        ret = 0;
                    }
                    break;
                
                case TradeFormulaUtility.GOODS_KIND_CROSS:
                    // The cross formula divides the price-difference profit by sellPrice, which
                    // must be positive; otherwise the result is 0.
                    if (sellPrice > TradeFormulaUtility.DOUBLE_VALUE_CHECK) {
                        pricePlus = (currentPrice - avgPrice) * bb * quantity * unit;
                        ret = pricePlus / sellPrice;
                    } else {
                        ret = 0;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * 限价平仓点(必须改变单的价格的情况下用)
     *
     * @param buyOrSell  BUY,SELL
     * @param algorithm  商品类型 GOODS_KIND_*
     * @param buyPrice   买盘
     * @param sellPrice  卖盘
     * @param closePoint 平仓点
     * @param pipValue   点值
     */
    public static double LimitCloseSLPrice(String buyOrSell, int algorithm, double buyPrice,
                                           double sellPrice, int closePoint, double pipValue) {
        // Returns 0 when algorithm matches no GOODS_KIND_* case; nothing is caught here, so a null
        // buyOrSell throws.
        double val = 0d;
        // The sell side works from sellPrice, every other side string from buyPrice;
        // GOODS_KIND_INDIRECT reverses the direction of the offset. Example: sell, normal kind,
        // sellPrice 1.2000, closePoint 30, pipValue 0.0001 gives 1.2000 - 0.0030 = 1.1970.
        if (buyOrSell.equalsIgnoreCase(TradeFormulaUtility.BUYORSELL_SELL)) {
            switch (algorithm) {
                case TradeFormulaUtility.GOODS_KIND_NORMAL:// 卖盘-平仓点*点数
                case TradeFormulaUtility.GOODS_KIND_INDIRECT_R:
                case TradeFormulaUtility.GOODS_KIND_CROSS:
                    val = sellPrice - closePoint * pipValue;
                    break;
                case TradeFormulaUtility.GOODS_KIND_INDIRECT:// 卖盘+平仓点*点数
                    val = sellPrice + closePoint * pipValue;
                    break;
            }
        } else {
            switch (algorithm) {
                case TradeFormulaUtility.GOODS_KIND_NORMAL:// 买盘+平仓点*点数
                case TradeFormulaUtility.GOODS_KIND_INDIRECT_R:
                case TradeFormulaUtility.GOODS_KIND_CROSS:
                    val = buyPrice + closePoint * pipValue;
                    break;
                case TradeFormulaUtility.GOODS_KIND_INDIRECT:// 买盘-平仓点*点数
                    val = buyPrice - closePoint * pipValue;
                    break;
            }
        }
        return val;
    }
    
    /**
     * 限价平仓点(必须改变单的价格的情况下用)
     *
     * @param buyOrSell  BUY,SELL
     * @param algorithm  商品类型 GOODS_KIND_*
     * @param buyPrice   买盘
     * @param sellPrice  卖盘
     * @param closePoint 平仓点
     * @param pipValue   点值
     */
    public static double LimitCloseTPPrice(String buyOrSell, int algorithm, double buyPrice,
                                           double sellPrice, int closePoint, double pipValue) {
        double val = 0d;
        // Mirror of LimitCloseSLPrice: the sell side offsets buyPrice upward and the buy side
        // offsets sellPrice downward, again reversed for GOODS_KIND_INDIRECT. Example: buy, normal
        // kind, sellPrice 1.2000, closePoint 30, pipValue 0.0001 gives 1.1970.
        if (buyOrSell.equalsIgnoreCase(TradeFormulaUtility.BUYORSELL_SELL)) {
            switch (algorithm) {
                case TradeFormulaUtility.GOODS_KIND_NORMAL:// 买盘+平仓点*点数
                case TradeFormulaUtility.GOODS_KIND_INDIRECT_R:
                case TradeFormulaUtility.GOODS_KIND_CROSS:
                    val = buyPrice + closePoint * pipValue;
                    break;
                case TradeFormulaUtility.GOODS_KIND_INDIRECT:// 买盘-平仓点*点数
                    val = buyPrice - closePoint * pipValue;
                    break;
            }
        } else {
            switch (algorithm) {
                case TradeFormulaUtility.GOODS_KIND_NORMAL:// 卖盘-平仓点*点数
                case TradeFormulaUtility.GOODS_KIND_INDIRECT_R:
                case TradeFormulaUtility.GOODS_KIND_CROSS:
                    val = sellPrice - closePoint * pipValue;
                    break;
                case TradeFormulaUtility.GOODS_KIND_INDIRECT:// 卖盘+平仓点*点数
                    val = sellPrice + closePoint * pipValue;
                    break;
            }
        }
        return val;
    }
    
    /**
     * 计算风险率
     */
    public static double getRiskValue(int riskType, double paramValue1,
                                      double paramValue2, double paramValue3, double paramValue4,
                                      double paramValue5, double paramValue6) {
        // Every case checks that its denominator is greater than 0 and otherwise leaves ret at 0;
        // unknown risk types fall to the default, which uses the same ratio as
        // RISK_TYPE_MARGIN_NV.
        double ret = 0d;
        try {
            switch (riskType) {
                case RISK_TYPE_MARGIN_NV:// 风险率=MARGIN_EQ/净值
                    // Per the constant's formula, paramValue2 is the margin and paramValue1 the
                    // net value: paramValue2 2500 over paramValue1 10000 gives a ratio of 0.25.
                    if (paramValue1 > 0) {
                        ret = Arith.div(
                                paramValue2,
                                paramValue1);
                    }
                    break;
                case RISK_TYPE_NV_MARGIN:// 风险率=净值/MARGIN_EQ
                    if (paramValue2 > 0) {
                        ret = Arith.div(
                                paramValue1,
                                paramValue2);
                    }
                    break;
                case RISK_TYPE_NV_LOCKMARGIN:
                    // paramValue3 is subtracted from both numerator and denominator, and the guard
                    // checks that paramValue1 stays above paramValue3 before dividing.
                    if (Arith.sub(paramValue1,
                            paramValue3) > 0) {
                        ret = Arith
                                .div(Arith.sub(
                                        paramValue2,
                                        paramValue3),
                                        Arith.sub(paramValue1,
                                                paramValue3));
                    }
                    break;
                case RISK_TYPE_LOCKMARGIN_NV:
                    // Inverse of the previous case: the guard requires paramValue2 to exceed
                    // paramValue3.
                    if (Arith.sub(paramValue2,
                            paramValue3) > 0) {
                        ret = Arith
                                .div(Arith.sub(
                                        paramValue1,
                                        paramValue3),
                                        Arith.sub(paramValue2,
                                                paramValue3));
                    }
                    break;
                case RISK_TYPE_NV_RISKLIMIT:// 风险率=净值/爆仓线
                    // paramValue4 holds the liquidation-line value named in the constant's formula
                    // and is the divisor here.
                    if (paramValue4 > 0) {
                        ret = Arith.div(
                                paramValue1,
                                paramValue4);
                    }
                    break;
                case RISK_TYPE_RISKLIMIT_NV:// 风险率=爆仓线/净值
                    if (paramValue1 > 0) {
                        ret = Arith
                                .div(paramValue4,
                                        paramValue1);
                    }
                    break;
                default:// 风险率=MARGIN_EQ/净值
                    if (paramValue1 > 0) {
                        ret = Arith.div(
                                paramValue2,
                                paramValue1);
                    }
                    break;
            }
        } catch (Exception e) {
            // 计算出错时风险率按0处理
        }
        return ret;
    }
    
    public static double LimitCreateBuyPrice(int algorithm, double buyPrice,
                                             int scale, double pipValue) {
        // All four GOODS_KIND_* cases share one formula, so only an unrecognised algorithm changes
        // the result, to 0. Example: buyPrice 1.2000, scale 20, pipValue 0.0001 gives 1.2020.
        double dOpenLimitBuyValue = 0d;
        switch (algorithm) {
            case TradeFormulaUtility.GOODS_KIND_NORMAL:// 当前价格+开仓点数*点值
            case TradeFormulaUtility.GOODS_KIND_CROSS:
            case TradeFormulaUtility.GOODS_KIND_INDIRECT:
            case TradeFormulaUtility.GOODS_KIND_INDIRECT_R:
                dOpenLimitBuyValue = buyPrice + scale * pipValue;
                break;
        }
        return dOpenLimitBuyValue;
    }
    
    public static double LimitCreateBuySL(int algorithm, double buyPrice,
                                          int loss, int stop, int limit, double pipValue) {
        // loss, stop and limit are point counts scaled by pipValue; GOODS_KIND_INDIRECT adds the
        // limit points instead of subtracting them. Example: normal kind, buyPrice 1.2000, loss
        // 50, stop 20, limit 10, pipValue 0.0001 gives 1.2000 - 0.0050 + 0.0020 - 0.0010 = 1.1960.
        double dOpenLimitBuyStopLoseValue = 0d;
        switch (algorithm) {
            case TradeFormulaUtility.GOODS_KIND_NORMAL:// 买盘-亏损点+止损点-限利点
            case TradeFormulaUtility.GOODS_KIND_INDIRECT_R:
            case TradeFormulaUtility.GOODS_KIND_CROSS:
                dOpenLimitBuyStopLoseValue = buyPrice - loss * pipValue + stop
                        * pipValue - limit * pipValue;
                break;
            case TradeFormulaUtility.GOODS_KIND_INDIRECT:// 买盘-亏损点+止损点+限利点
                dOpenLimitBuyStopLoseValue = buyPrice - loss * pipValue + stop
                        * pipValue + limit * pipValue;
                break;
        }
        return dOpenLimitBuyStopLoseValue;
    }
    
    public static double LimitCreateBuyTP(int algorithm, double buyPrice,
                                          int scale, double pipValue) {
        // Take-profit lies scale points above buyPrice, or below it for GOODS_KIND_INDIRECT; 0 for
        // unknown kinds.
        double dOpenLimitBuyTP = 0d;
        switch (algorithm) {
            case TradeFormulaUtility.GOODS_KIND_NORMAL:// 当前价格+止盈点数*点值
            case TradeFormulaUtility.GOODS_KIND_INDIRECT_R:
            case TradeFormulaUtility.GOODS_KIND_CROSS:
                dOpenLimitBuyTP = buyPrice + scale * pipValue;
                break;
            case TradeFormulaUtility.GOODS_KIND_INDIRECT:// 当前价格-止盈点数*点值
                dOpenLimitBuyTP = buyPrice - scale * pipValue;
                break;
        }
        return dOpenLimitBuyTP;
    }
    
    public static double LimitCreateSellPrice(int algorithm, double sellPrice,
                                              int scale, double pipValue) {
        // Same formula for every kind, scale points below sellPrice. Example: sellPrice 1.2000,
        // scale 20, pipValue 0.0001 gives 1.1980.
        double dOpenLimitSellValue = 0d;
        switch (algorithm) {
            case TradeFormulaUtility.GOODS_KIND_NORMAL:// 当前价格-开仓点数*点值
            case TradeFormulaUtility.GOODS_KIND_CROSS:
            case TradeFormulaUtility.GOODS_KIND_INDIRECT:
            case TradeFormulaUtility.GOODS_KIND_INDIRECT_R:
                dOpenLimitSellValue = sellPrice - scale * pipValue;
                break;
        }
        return dOpenLimitSellValue;
    }
    
    public static double LimitCreateSellSL(int algorithm, double sellPrice,
                                           int loss, int stop, int limit, double pipValue) {
        // Unlike LimitCreateBuySL, no kind changes a sign here. Example: sellPrice 1.2000, stop
        // 20, loss 50, limit 10, pipValue 0.0001 gives 1.2000 - 0.0020 + 0.0050 + 0.0010 = 1.2040.
        double dOpenLimitSellStopLoseValue = 0d;
        switch (algorithm) {
            case TradeFormulaUtility.GOODS_KIND_NORMAL:// 卖盘+亏损点-止损点+限利点
            case TradeFormulaUtility.GOODS_KIND_CROSS:
            case TradeFormulaUtility.GOODS_KIND_INDIRECT:
            case TradeFormulaUtility.GOODS_KIND_INDIRECT_R:
                dOpenLimitSellStopLoseValue = sellPrice - stop * pipValue
                        + loss * pipValue + limit * pipValue;
                break;
        }
        return dOpenLimitSellStopLoseValue;
    }
    
    public static double LimitCreateSellTP(int algorithm, double sellPrice,
                                           int scale, double pipValue) {
        // Take-profit lies scale points below sellPrice, or above it for GOODS_KIND_INDIRECT.
        double dOpenLimitSellTP = 0d;
        switch (algorithm) {
            case TradeFormulaUtility.GOODS_KIND_NORMAL:// 当前价格-止盈点数*点值
            case TradeFormulaUtility.GOODS_KIND_INDIRECT_R:
            case TradeFormulaUtility.GOODS_KIND_CROSS:
                dOpenLimitSellTP = sellPrice - scale * pipValue;
                break;
            case TradeFormulaUtility.GOODS_KIND_INDIRECT:// 当前价格+止盈点数*点值
                dOpenLimitSellTP = sellPrice + scale * pipValue;
                break;
        }
        return dOpenLimitSellTP;
    }
    
    /**
     * MACD:看涨交叉
     * 条件：DIF－DEA＞0
     * MACD:看跌交叉
     * 条件：DIF－DEA＜0
     */
    
    //计算移动平均数
    public static double getEMA26(double preEma26, double close) {
        
        // Exponential average step with weight 2/(st+1) on the new close: (prev*25 + close*2)/27.
        // Example: preEma26 10 and close 13.6 give (250 + 27.2)/27 ≈ 10.267. The caller passes the
        // previous bar's result, so values must be built bar by bar in order.
        double st = 26;
        return (preEma26 * (st - 1) + close * 2) / (st + 1);
    }
    
    public static double getEMA12(double preEma12, double close) {
        // Same recurrence with st = 12: (prev*11 + close*2)/13, e.g. prev 10 and close 11.3 give
        // (110 + 22.6)/13 = 10.2.
        double st = 12;
        return (preEma12 * (st - 1) + close * 2) / (st + 1);
    }
    
    //求dif指标
    public static double getDIF(double EMA12, double EMA26) {
        // Both inputs must come from the same bar's getEMA12 and getEMA26 results.
        return EMA12 - EMA26;
    }
    
    //求dea指标
    public static double getDEA(double preDea, double DIF) {
        
        // Nine-period smoothing of DIF with the same recurrence: (preDea*8 + DIF*2)/10, e.g.
        // preDea 0.5 and DIF 1.0 give (4 + 2)/10 = 0.6.
        double t = 9;
        //九日移动平均
        return (preDea * (t - 1) + DIF * 2) / (t + 1);
        
    }
    
    //求macd指标
    public static double getMACD(double DIF, double DEA) {
        // Doubles the DIF-DEA gap, so its sign matches the crossing tests above: DIF 0.8 and DEA
        // 0.6 give 0.4.
        return 2 * (DIF - DEA);
    }
}
