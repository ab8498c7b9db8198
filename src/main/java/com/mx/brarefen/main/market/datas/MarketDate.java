package com.mx.brarefen.main.market.datas;

import com.mx.brarefen.global.datas.MXData;

/**
 * Market id with a date and a time held as plain ints. No format is enforced here.
 */
public class MarketDate extends MXData
{
	private String Marketid;
	private int Date;
	private int Time;
	public String getMarketid()
	{
		return Marketid;
	}
	public void setMarketid(String marketid)
	{
		Marketid = marketid;
	}
	public int getDate()
	{
		return Date;
	}
	public void setDate(int date)
	{
		Date = date;
	}
	public int getTime()
	{
		return Time;
	}
	public void setTime(int time)
	{
		Time = time;
	}
	
	

}
