/*
 * Builds request objects for the socket writer classes from one BidData by copying its market ID
 * and code and setting fixed values in the other fields. Each method returns a new object and
 * keeps no state; none of them sends anything. getBidWriteda takes no input and always asks for
 * the same range.
 */
package com.mx.brarefen.global.utils;

import com.mx.brarefen.global.WriteSocket.BidWrite;
import com.mx.brarefen.global.WriteSocket.ChartDataWtite;
import com.mx.brarefen.global.WriteSocket.CodeWrite;
import com.mx.brarefen.global.WriteSocket.Commidity;
import com.mx.brarefen.global.WriteSocket.DetailsWrite;
import com.mx.brarefen.global.WriteSocket.KDetailsWrite;
import com.mx.brarefen.global.WriteSocket.KlineWrite;
import com.mx.brarefen.global.socket.BidData;

import java.util.ArrayList;

public class MessageUtils
{
	public ChartDataWtite getChartDataWrite(BidData data)
	{
		ChartDataWtite mWtite = new ChartDataWtite();
		mWtite.setCMD((byte) Emun.ChartTimeCmd); // 6
		mWtite.setCommidLength((byte) 1);
		mWtite.setMark((byte) 1);
		ArrayList<Commidity> mCommidities = new ArrayList<Commidity>();
		// The loop runs exactly once, giving a one-element list, the same count passed to
		// setCommidLength above.
		for (int i = 0; i < 1; i++)
		{
			Commidity cc = new Commidity();
			cc.setCode(data.getCode());
			cc.setMarketID(data.getMarketID());
			cc.setLocation((byte) 1);
			mCommidities.add(cc);
		}
		mWtite.setCommidities(mCommidities);
		mWtite.setType((byte) 0);
		mWtite.setDate(0);
		mWtite.setTime(0);
		return mWtite;
	}

	public DetailsWrite getDetailsWrite(BidData data)
	{
		DetailsWrite mWrite = new DetailsWrite();
		mWrite.setMarketID(data.getMarketID());
		mWrite.setCode(data.getCode());
		mWrite.setType((byte) 1);
		// The total amount is copied from the quote, unlike the fixed type and time values around
		// it.
		mWrite.setTotalAmount(data.getTotalAmount());
		mWrite.setTime(5L);
		mWrite.setReservedField("");
		return mWrite;
	}

	public CodeWrite getCodeWrite(BidData data)
	{
		CodeWrite mWrite = new CodeWrite();
		mWrite.setIsAll((byte) 1);
		mWrite.setMarketID(data.getMarketID());
		mWrite.setCode(data.getCode());
		return mWrite;
	}
	/**
	 * The type argument is passed to the request unchanged.
	 */
	public KlineWrite getkKlineWrite(BidData data,int type)
	{
		KlineWrite mWrite = new KlineWrite();
		mWrite.setMarketID(data.getMarketID());
		mWrite.setCode(data.getCode());
		mWrite.setType(type);
		return mWrite;
	}
	public KDetailsWrite getkDetailsWrite(BidData data)
	{
		KDetailsWrite mWrite = new KDetailsWrite();
		mWrite.setMarketID(data.getMarketID());
		mWrite.setCode(data.getCode());
		return mWrite;
	}
	public BidWrite getBidWriteda()
	{
		BidWrite mWrite = new BidWrite();
		mWrite.setSortby((byte) 0);
		mWrite.setIsDesc((byte) 0);
		// The range is fixed at start 1 and end 30, whatever the caller needs.
		mWrite.setStart(1);
		mWrite.setEnd(30);
		return mWrite;
	}

}
