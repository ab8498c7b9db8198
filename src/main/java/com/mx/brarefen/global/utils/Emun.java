/*
 * Holds protocol constants. The int codes identify request and push commands and fit in one byte;
 * MessageUtils casts them to byte when it fills a request, for example ChartTimeCmd becomes 6. The
 * string codes are separate two- and three-digit identifiers.
 */
package com.mx.brarefen.global.utils;

public class Emun {
	
	/* 心跳 */
	public static final int HeartCmd = 0x00;
	/* 登录 */
	public static final int LoginCmd = 0x01;
	/* 压缩版本号 */
	public static final int VersionCmd = 0x02;
	/*压缩自选数据*/
	public static final int WatchsCmd = 0x03;
	/* 请求接口 */
	/*实时行情包*/
	public static final int MarketCmd = 0x04;
	/*日行情*/
	public static final int BidDataCmd = 0x05;
	/*分时*/
	public static final int ChartTimeCmd = 0x06;
	/*分笔数据*/
	public static final int DetailsCmd = 0x07;
	/* 成交明细 */
	public static final int TradeTimeCmd = 0x08;
	/* 高频包 */
	public static final int MarketDateCmd = 0x09;
	/* 推送 */
	/* 行情推送 */
	public static final int GeneralCmd = 0x0a;
	public static final int WaitingCmd = 0x0b;
	/* 推送走动图(更新) */
	public static final int ChartLineCmd = 0x0c;
	/*K端日行情 */
	public static final int KlineDataCmd = 0x15;
	/* K端成交明细 */
	public static final int KlineDetailsCmd = 0x16;
	/**
	 * The hex values are not declared in numeric order, so check the whole list for a clash before
	 * adding a code.
	 */
	public static final int TradeClearCmd = 0x0e;
	public static final int KlineDataGzip = 0x17;
	/**
	 * These codes are Strings, so compare them with equals rather than ==.
	 */
	public static final String TodayInfo = "101";
	public static final String WeekInfo = "102";
	public static final String MonthInfo = "103";
	public static final String NormolInfo = "104";

	/**
	 * The two-digit string codes below are a separate set from the three-digit codes above.
	 */
	public static final String UndoChange = "21"; // 未持仓数添加清除改变
	public static final String HolderChange = "22";// 持仓数添加清除改变

	public static final String MyFirst = "10"; // 我的添加清除改变
	public static final String MyChoose = "11"; // 自选添加清除改变
	public static final String Market = "12"; // 行情添加清除改变
	public static final String News = "13"; // 资讯添加清除改变
	public static final String Trade = "14"; // 交易添加清除改变

}
