package com.mx.brarefen.main.chart.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.mx.brarefen.global.utils.Utils;

/**
 * 右侧栏的数据item
 */
public class ChartRightItemData implements Parcelable{

	/** 时间 */
	private String AtTime = "";
	/** 当前行情时间 */
	private String time = "";
	/** 现价 */
	private String price = "";
	/** 昨收 */
	private String preClose = "";
	/** 是否显示颜色 */
	private int color = 0;
	/** 商品小数点位置 */
	private String HqExchFigures = "";
	/**
	 * -1 表示相等 也就是现价和昨收相等的  ，1 表示现价大于昨收 0 表示现价小于昨收
	 */
	private int upOrDown = -1;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * HqExchFigures must hold an integer string. parseInt throws on the default empty string, and
	 * the null-to-"0" default of its getter does not apply here.
	 */
	public String getPrice() {
		return Utils.roundNum(price,Integer.parseInt(HqExchFigures));
	}

	/**
	 * Set preClose first. upOrDown is derived from the preClose held at this moment and is not
	 * recomputed when preClose changes later. Both are compared as numbers.
	 */
	public void setPrice(String price) {
		int compare = Double.compare(Double.parseDouble(price), Double.parseDouble(preClose));
		if (compare > 0) {
			upOrDown = 1;
		} else if (compare < 0) {
			upOrDown = 0;
		} else {
			upOrDown = -1;
		}
		this.price = price;
	}

	public String getPreClose() {
		return this.preClose;
	}

	public void setPreClose(String preClose) {
		this.preClose = preClose;
	}

	public String getAtTime() {
		return AtTime;
	}


	public String getHqExchFigures() {
		if (HqExchFigures == null) {
			HqExchFigures = "0";
		}
		return HqExchFigures;
	}

	public void setHqExchFigures(String hqExchFigures) {
		HqExchFigures = hqExchFigures;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		
	}
}
