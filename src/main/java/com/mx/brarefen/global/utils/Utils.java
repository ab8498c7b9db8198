package com.mx.brarefen.global.utils;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.mx.brarefen.R;
import com.mx.brarefen.global.socket.BidData;
import com.mx.brarefen.global.socket.StopWatch;
import com.mx.brarefen.main.MXApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

public class Utils
{

	public static String getDealInfo(boolean dealInfo)
	{
		if (dealInfo)
		{
			// True gives the holder_num text, false gives holder_sale.
			return MXApplication.getInstance().getString(R.string.holder_num);
		} else
		{
			return MXApplication.getInstance().getString(R.string.holder_sale);
		}
	}

	public static int getPriceBack(double price)
	{
		// Zero counts as up: zero and positive values get red, negative values get green.
		if (price >= 0)
		{
			return MXApplication.getInstance().getResources().getColor(R.color.red);
		} else
		{
			return MXApplication.getInstance().getResources().getColor(R.color.green);
		}
	}

	public static String getLocalMacAddress(Activity activity)
	{
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// When no MAC is reported, a new random UUID is returned on every call, so the result is
		// not stable across calls.
		if (info.getMacAddress()!=null)
		{			
			return info.getMacAddress();
		}else{
			String uuid = UUID.randomUUID().toString();
			return uuid;
		}
	}

	public static NumberFormat getNumberFormat(int Min)
	{
		// Minimum and maximum fraction digits are equal, so 2 turns 3.1 into "3.10". Grouping is
		// off, and the decimal separator follows the default locale.
		NumberFormat nf = NumberFormat.getInstance();
		nf.setGroupingUsed(false);
		nf.setMaximumFractionDigits(Min);
		nf.setMinimumFractionDigits(Min);
		return nf;
	}

	public static String getUtCode(String code)
	{
		// Only one leading "00" is removed: "00123" gives "123" and "000123" gives "0123". A null
		// code throws.
		if (code.startsWith("00"))
		{
			return code.substring(2, code.length());
		} else
		{
			return code;
		}
	}

	/**
	 * BidDatas的数据处理：用自选数据中同代码商品的名称更新行情列表中的商品名称
	 * 
	 * @param BidDatas
	 * @return
	 */
	public static ArrayList<BidData> getHASBidDatas(ArrayList<BidData> BidDatas)
	{
		// Every stopwatch is checked against every bid. If codes repeat, the last matching name
		// wins. The passed list is changed in place and returned.
		ArrayList<StopWatch> HASdatas = MXApplication.getInstance().getStopWatchs();
		for (int i = 0; i < BidDatas.size(); i++)
		{
			for (int j = 0; j < HASdatas.size(); j++)
			{
				if (BidDatas.get(i).getCode().equals(HASdatas.get(j).getCode()))
				{
					BidDatas.get(i).setBidName(HASdatas.get(j).getName());
				}
			}
		}
		return BidDatas;
	}

	/**
	 * 
	 * @param src
	 * @param offset
	 * @return
	 * @功能：从byte数组中取int数值，本方法适用于 （低位在前，高位在后）的顺序
	 */
	public static int bytesToInt(byte[] src, int offset)
	{
		// Little-endian: bytes 01 02 00 00 at offset give 0x0201 = 513. src needs at least
		// offset+4 bytes. The masks keep sign extension of each byte out of the result.
		int value;
		value = (int) ((src[offset] & 0xFF) | ((src[offset + 1] << 8) & 0xFF00) | ((src[offset + 2] << 16) & 0xFF0000) | ((src[offset + 3] << 24) & 0xFF000000));
		return value;
	}

	/**
	 * 
	 * @param todouble
	 * @param Round
	 *            ：需要保留的精确位数
	 * @return ：转换为String类型
	 */
	public static String roundNum(double todouble, int Round)
	{
		// Any Round outside 0..4 falls back to five decimals. DecimalFormat rounds half-even, so
		// with Round 0, 2.5 gives "2" and 1.5 gives "2".
		String Patter = "0.00000";
		switch (Round)
		{
		case 0:
			Patter = "0";
			break;
		case 1:
			Patter = "0.0";
			break;
		case 2:
			Patter = "0.00";
			break;
		case 3:
			Patter = "0.000";
			break;
		case 4:
			Patter = "0.0000";
			break;

		default:
			break;
		}
		DecimalFormat df = new DecimalFormat(Patter, new DecimalFormatSymbols(Locale.US));

		return df.format(todouble);
	}

	public static double roundNum(double price)
	{
		// Rounds to two decimals through text and parses the result back to a double.
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

		return Double.parseDouble(df.format(price));
	}

	/**
	 * 
	 * @param tostr
	 * @param Round
	 *            ：需要保留的精确位数
	 * @return ：转换为String类型
	 */
	public static String roundNum(String tostr, int Round)
	{
		// Empty input is returned unchanged. Other non-numeric text, or null, throws from
		// parseDouble.
		if ("".equals(tostr))
		{
			return tostr;
		}
		String Patter = "0.00000";
		switch (Round)
		{
		case 0:
			Patter = "0";
			break;
		case 1:
			Patter = "0.0";
			break;
		case 2:
			Patter = "0.00";
			break;
		case 3:
			Patter = "0.000";
			break;
		case 4:
			Patter = "0.0000";
			break;

		default:
			break;
		}
		DecimalFormat df = new DecimalFormat(Patter, new DecimalFormatSymbols(Locale.US));
		double f = Double.parseDouble(tostr);
		return df.format(f);
	}

	public static String getOrderState(int orderstate)
	{
		String OrderState = "";
		// Codes outside 1..7 give an empty string.
		switch (orderstate)
		{
		case 1:
			OrderState = MXApplication.getInstance().getString(R.string.ever_undo);
			break;
		case 2:
			OrderState = MXApplication.getInstance().getString(R.string.some_order);
			break;
		case 3:
			OrderState = MXApplication.getInstance().getString(R.string.all_order);
			break;
		case 4:
			OrderState = MXApplication.getInstance().getString(R.string.cancling_order);
			break;
		case 5:
			OrderState = MXApplication.getInstance().getString(R.string.all_cancel_order);
			break;
		case 6:
			OrderState = MXApplication.getInstance().getString(R.string.cancel_order_success);
			break;
		case 7:
			OrderState = MXApplication.getInstance().getString(R.string.cancel_order_false);
			break;
		default:
			break;
		}
		return OrderState;
	}

	public static String getGoldDirec(int orderstate)
	{
		String OrderState = "";
		switch (orderstate)
		{
		// Several codes share each label. Any unlisted code gives an empty string.
		case 102:
		case 104:
		case 109:
			OrderState = MXApplication.getInstance().getString(R.string.mx_in_gold);
			break;
		case 101:
		case 103:
		case 110:
		case 113:
		case 114:
			OrderState = MXApplication.getInstance().getString(R.string.mx_out_gold);
			break;
		default:
			break;
		}
		return OrderState;
	}

	public static String getGoldStatus(int orderstate)
	{
		String OrderState = "";
		switch (orderstate)
		{
		// 0, 1 and 2 all show as in progress.
		case 0:
		case 1:
		case 2:
			OrderState = MXApplication.getInstance().getString(R.string.mx_gold_solving);
			break;
		case 3:
			OrderState = MXApplication.getInstance().getString(R.string.mx_gold_sucess);
			break;
		case 4:
			OrderState = MXApplication.getInstance().getString(R.string.mx_gold_false);
			break;

		default:
			break;
		}
		return OrderState;
	}

	public static String getOrderDir(int direction)
	{
		String OrderDirec = "";
		switch (direction)
		{
		case 1:
			OrderDirec = MXApplication.getInstance().getString(R.string.bid_order_buy);
			break;
		case 2:
			OrderDirec = MXApplication.getInstance().getString(R.string.bid_order_sale);
			break;
		default:
			break;
		}
		return OrderDirec;
	}

	public static String roundbili(double str)
	{
		// The input is a fraction: 0.1234 gives "12.34%" in most locales.
		NumberFormat n = NumberFormat.getPercentInstance();
		n.setMaximumFractionDigits(2); // 百分比小数点后的位数
		String result = n.format(str);
		return result;
	}

	public static int getUpSizeBack(float UpSize)
	{
		// Zero uses red, matching getPriceBack.
		if (UpSize >= 0f)
		{
			return R.drawable.list_red;
		} else
		{
			return R.drawable.list_green;
		}
	}

}
