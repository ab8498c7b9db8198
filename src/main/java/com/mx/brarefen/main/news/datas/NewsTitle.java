/*
 * Holds one news list entry, with id, time and title as strings, filled by Gson from the list
 * response and written to a Parcel so it can travel in an intent extra.
 */
package com.mx.brarefen.main.news.datas;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @class describe	资讯列表的数据实体
 */
public class NewsTitle implements Parcelable {
	public String Id;//实体的ID
	/**
	 * Gson fills the fields by these exact names; a date sent as new Date(n) reaches Gson as the
	 * number n and is kept here as its digits, e.g. "1500000000000".
	 */
	public String Time;//实体的时间
	public String Title;//实体的标题
	
	public NewsTitle() {
		super();
	}
	
	public NewsTitle(String id, String time, String title) {
		super();
		Id = id;
		Time = time;
		Title = title;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Id);
		dest.writeString(Time);
		dest.writeString(Title);
	}

	/** Reads the fields back in the order writeToParcel wrote them. */
	public static final Creator<NewsTitle> CREATOR = new Creator<NewsTitle>() {
		@Override
		public NewsTitle createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the three reads take id, time and title
			// in the order they were written.
			return new NewsTitle(in.readString(), in.readString(), in.readString());
		}

		@Override
		public NewsTitle[] newArray(int size) {
			return new NewsTitle[size];
		}
	};
	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
}
