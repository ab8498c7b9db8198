/*
 * Describes a contract plan: up to three pairs of open and close times, entry and settlement
 * times, exchange code and trade date, a sort key and a plan type. The full constructor assigns
 * all twelve fields in one call. The no-argument constructor leaves the Date and String fields
 * null and the ints at 0, to be filled through the setters. Dates are kept as the references
 * passed in, and the getters return those same objects, so changing a Date afterwards also changes
 * this plan.
 */
package com.mx.brarefen.main.chart.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 合约方案实体
 */
public class ChartSelectPlans implements Parcelable {


	public ChartSelectPlans() {

	}

	/**
	 * Arguments follow the field names alphabetically: closing times, entry time, exchange code
	 * and date, opening times, settlement time, sort and type. As a result, matching close and
	 * open times sit far apart in the list, so check each argument's position when calling.
	 */
	public ChartSelectPlans(Date closeTime, Date closeTime2, Date closeTime3,
                            Date entryTime, String exchangeCode, String exchangeDate,
                            Date openTime, Date openTime2, Date openTime3,
                            Date settlementTime, int sort, int tikKind) {
		super();
		CloseTime = closeTime;
		CloseTime2 = closeTime2;
		CloseTime3 = closeTime3;
		EntryTime = entryTime;
		ExchangeCode = exchangeCode;
		ExchangeDate = exchangeDate;
		OpenTime = openTime;
		OpenTime2 = openTime2;
		OpenTime3 = openTime3;
		SettlementTime = settlementTime;
		Sort = sort;
		TikKind = tikKind;

	}

	public Date getCloseTime() {
		return CloseTime;
	}

	public void setCloseTime(Date closeTime) {
		CloseTime = closeTime;
	}

	public Date getCloseTime2() {
		return CloseTime2;
	}

	public void setCloseTime2(Date closeTime2) {
		CloseTime2 = closeTime2;
	}

	public Date getCloseTime3() {
		return CloseTime3;
	}

	public void setCloseTime3(Date closeTime3) {
		CloseTime3 = closeTime3;
	}

	public Date getEntryTime() {
		return EntryTime;
	}

	public void setEntryTime(Date entryTime) {
		EntryTime = entryTime;
	}

	public String getExchangeCode() {
		return ExchangeCode;
	}

	public void setExchangeCode(String exchangeCode) {
		ExchangeCode = exchangeCode;
	}

	public String getExchangeDate() {
		return ExchangeDate;
	}

	public void setExchangeDate(String exchangeDate) {
		ExchangeDate = exchangeDate;
	}

	public Date getOpenTime() {
		return OpenTime;
	}

	public void setOpenTime(Date openTime) {
		OpenTime = openTime;
	}

	public Date getOpenTime2() {
		return OpenTime2;
	}

	public void setOpenTime2(Date openTime2) {
		OpenTime2 = openTime2;
	}

	public Date getOpenTime3() {
		return OpenTime3;
	}

	public void setOpenTime3(Date openTime3) {
		OpenTime3 = openTime3;
	}

	public Date getSettlementTime() {
		return SettlementTime;
	}

	public void setSettlementTime(Date settlementTime) {
		SettlementTime = settlementTime;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	public int getTikKind() {
		return TikKind;
	}

	public void setTikKind(int tikKind) {
		TikKind = tikKind;
	}

	/**
	 * Returns 0 because the object carries no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	// 收盘时间2
	private Date CloseTime2;

	// 收盘时间3
	private Date CloseTime3;

	/**
	 * The fields are declared below the methods, which Java allows. EntryTime is set only through
	 * the full constructor or setEntryTime.
	 */
	private Date EntryTime;

	// 交易所编码
	private String ExchangeCode;

	/**
	 * ExchangeDate is a String, unlike the Date-typed time fields, so no date parsing happens on
	 * it here.
	 */
	private String ExchangeDate;

	// 开盘时间
	private Date OpenTime;

	// 开盘时间2
	private Date OpenTime2;

	// 开盘时间3
	private Date OpenTime3;

	// 交割时间
	private Date SettlementTime;
	// 排序
	private int Sort;

	// 合约方案类型
	private int TikKind;
	// 收盘时间
	private Date CloseTime;

	public void writeToParcel(Parcel dest, int flags) {
	}

}
