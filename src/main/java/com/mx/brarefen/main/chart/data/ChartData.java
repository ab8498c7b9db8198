/*
 * Candle data for the K-line chart, extending OHLCEntity with a turnover-amount string and the
 * MACD-related values EMA12, EMA26, DIF, DEA and MACD. These are plain fields that callers set and
 * read; nothing here computes them.
 */
package com.mx.brarefen.main.chart.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.mx.brarefen.main.chart.entity.OHLCEntity;

/**
 * K线图蜡烛数据
 */
public class ChartData extends OHLCEntity implements Parcelable{
	/** 成交金额 */
	private String mAmount = "";

	/**
	 * The five MACD-related doubles start at 0 and stay there until their setters are called.
	 */
	private double mEMA12 = 0;
	private double mEMA26 = 0;
	private double mDIF = 0;
	private double mDEA = 0;
	private double mMACD = 0;

	public ChartData() {
	}

	public ChartData(double open, double high,double low,double close,double volume,
			double turnover, String time) {
		super(open, high, low, close, volume, turnover, time);
	}

	/**
	 * Clears open, high, low, close and every field this class adds, but leaves the volume,
	 * turnover and time given to the constructor unchanged, so a reused instance keeps those until
	 * they are set again.
	 */
	public void reset() {// 重置为初始值
		setOpen(0.0);
		setHigh( 0.0);
		setLow( 0.0);
		setClose(0.0);
		mAmount = "";
		mEMA12 = 0.0;
		mEMA26 = 0.0;
		mDIF = 0.0;
		mDEA = 0.0;
		mMACD = 0.0;
	}

	public String getAmount() {
		return mAmount;
	}

	public void setAmount(String mAmount) {
		this.mAmount = mAmount;
	}


	public double getEMA12() {
		return mEMA12;
	}

	public void setEMA12(double ema12) {
		this.mEMA12 = ema12;
	}

	public double getEMA26() {
		return mEMA26;
	}

	public void setEMA26(double ema26) {
		this.mEMA26 = ema26;
	}

	public double getDIF() {
		return mDIF;
	}

	public void setDIF(double dIF) {
		this.mDIF = dIF;
	}

	public double getDEA() {
		return mDEA;
	}

	public void setDEA(double dEA) {
		this.mDEA = dEA;
	}

	public double getMACD() {
		return mMACD;
	}

	public void setMACD(double mACD) {
		this.mMACD = mACD;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
}
