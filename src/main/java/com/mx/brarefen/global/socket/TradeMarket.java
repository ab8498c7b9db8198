package com.mx.brarefen.global.socket;

import com.mx.brarefen.main.market.datas.MarketDate;

/**
 * 交易市场，与MarketDate同为按市场号记录的数据
 */
public class TradeMarket extends MarketDate {
}
