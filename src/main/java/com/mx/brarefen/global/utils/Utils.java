/*
 * Static helpers for screens and socket code. Numeric state, direction and deposit codes map to
 * localized strings read from MXApplication's resources, and a code with no mapping gives "". The
 * sign of a price or change chooses a red or green color or drawable. Other helpers round numbers
 * with US symbols, decode a little-endian int, and copy names from the application's watch list
 * into quote entries.
 */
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
			return MXApplication.getInstance().getString(R.string.holder_num);
		} else
		{
			return MXApplication.getInstance().getString(R.string.holder_sale);
		}
	}

	public static int getPriceBack(double price)
	{
		// Zero counts as a rise, so a price of 0 gets red.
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
		// getMacAddress is called twice; if it returns null, a random UUID is returned instead, so
		// the result then differs on every call.
		if (info.getMacAddress()!=null)
		{			
			return info.getMacAddress();
		}else{
			return UUID.randomUUID().toString();
		}
	}

	public static NumberFormat getNumberFormat(int digits)
	{
		// getInstance uses the default locale, so the decimal separator may be a comma, unlike the
		// Locale.US formats in roundNum. Minimum and maximum fraction digits are equal, so digits
		// 2 formats 3.1 as "3.10".
		NumberFormat nf = NumberFormat.getInstance();
		nf.setGroupingUsed(false);
		nf.setMaximumFractionDigits(digits);
		nf.setMinimumFractionDigits(digits);
		return nf;
	}

	public static String getUtCode(String code)
	{
		// Only one leading "00" is removed: "000123" becomes "0123".
		if (code.startsWith("00"))
		{
			return code.substring(2);
		} else
		{
			return code;
		}
	}

	/**
	 * bidDatas的数据处理：用自选数据中同代码商品的名称更新行情列表中的商品名称
	 * 
	 * @param bidDatas
	 * @return
	 */
	public static ArrayList<BidData> getHASBidDatas(ArrayList<BidData> bidDatas)
	{
		ArrayList<StopWatch> stopWatchs = MXApplication.getInstance().getStopWatchs();
		// The list is changed in place and the same list is returned. When several watch entries
		// share a code, the last one's name wins.
		for (int i = 0; i < bidDatas.size(); i++)
		{
			for (int j = 0; j < stopWatchs.size(); j++)
			{
				if (bidDatas.get(i).getCode().equals(stopWatchs.get(j).getCode()))
				{
					bidDatas.get(i).setBidName(stopWatchs.get(j).getName());
				}
			}
		}
		return bidDatas;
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
		// Each byte is masked because Java bytes are signed: 0xFF at offset+1 would otherwise
		// shift to 0xFFFFFF00. Bytes {0x01, 0x02, 0x00, 0x00} give 0x0201 = 513. The array must
		// hold offset+3.
		return (src[offset] & 0xFF) | ((src[offset + 1] << 8) & 0xFF00) | ((src[offset + 2] << 16) & 0xFF0000) | ((src[offset + 3] << 24) & 0xFF000000);
	}

	/**
	 * 
	 * @param todouble
	 * @param round
	 *            ：需要保留的精确位数
	 * @return ：转换为String类型
	 */
	public static String roundNum(double todouble, int round)
	{
		// Any round outside 0..4 falls back to five decimals. DecimalFormat rounds half-even, so
		// with round 0, 2.5 gives "2" and 1.5 gives "2".
		String pattern = "0.00000";
		switch (round)
		{
		case 0:
			pattern = "0";
			break;
		case 1:
			pattern = "0.0";
			break;
		case 2:
			pattern = "0.00";
			break;
		case 3:
			pattern = "0.000";
			break;
		case 4:
			pattern = "0.0000";
			break;

		default:
			break;
		}
		DecimalFormat df = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));

		return df.format(todouble);
	}

	public static double roundNum(double price)
	{
		// US symbols keep the decimal point a dot so that parseDouble can read the string back:
		// 3.14159 becomes "3.14" and then 3.14.
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

		return Double.parseDouble(df.format(price));
	}

	/**
	 * 
	 * @param tostr
	 * @param round
	 *            ：需要保留的精确位数
	 * @return ：转换为String类型
	 */
	public static String roundNum(String tostr, int round)
	{
		// Only the empty string is returned unchanged; other non-numeric text makes parseDouble
		// throw NumberFormatException, and null throws NullPointerException.
		if ("".equals(tostr))
		{
			return tostr;
		}
		String pattern = "0.00000";
		// This is the same pattern table as the double overload, with five decimals for any other
		// round value.
		switch (round)
		{
		case 0:
			pattern = "0";
			break;
		case 1:
			pattern = "0.0";
			break;
		case 2:
			pattern = "0.00";
			break;
		case 3:
			pattern = "0.000";
			break;
		case 4:
			pattern = "0.0000";
			break;

		default:
			break;
		}
		DecimalFormat df = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
		return df.format(Double.parseDouble(tostr));
	}

	public static String getOrderState(int orderstate)
	{
		String orderState = "";
		// Codes outside 1 to 7 leave the result "".
		switch (orderstate)
		{
		case 1:
			orderState = MXApplication.getInstance().getString(R.string.ever_undo);
			break;
		case 2:
			orderState = MXApplication.getInstance().getString(R.string.some_order);
			break;
		case 3:
			orderState = MXApplication.getInstance().getString(R.string.all_order);
			break;
		case 4:
			orderState = MXApplication.getInstance().getString(R.string.cancling_order);
			break;
		case 5:
			orderState = MXApplication.getInstance().getString(R.string.all_cancel_order);
			break;
		case 6:
			orderState = MXApplication.getInstance().getString(R.string.cancel_order_success);
			break;
		case 7:
			orderState = MXApplication.getInstance().getString(R.string.cancel_order_false);
			break;
		default:
			break;
		}
		return orderState;
	}

	public static String getGoldDirec(int orderstate)
	{
		String orderState = "";
		// Several codes share each label: 102, 104 and 109 map to one string, and 101, 103, 110,
		// 113 and 114 to the other.
		switch (orderstate)
		{
		case 102:
		case 104:
		case 109:
			orderState = MXApplication.getInstance().getString(R.string.mx_in_gold);
			break;
		case 101:
		case 103:
		case 110:
		case 113:
		case 114:
			orderState = MXApplication.getInstance().getString(R.string.mx_out_gold);
			break;
		default:
			break;
		}
		return orderState;
	}

	public static String getGoldStatus(int orderstate)
	{
		String orderState = "";
		// States 0, 1 and 2 all give the same label.
		switch (orderstate)
		{
		case 0:
		case 1:
		case 2:
			orderState = MXApplication.getInstance().getString(R.string.mx_gold_solving);
			break;
		case 3:
			orderState = MXApplication.getInstance().getString(R.string.mx_gold_sucess);
			break;
		case 4:
			orderState = MXApplication.getInstance().getString(R.string.mx_gold_false);
			break;

		default:
			break;
		}
		return orderState;
	}

	public static String getOrderDir(int direction)
	{
		String orderDirec = "";
		switch (direction)
		{
		case 1:
			orderDirec = MXApplication.getInstance().getString(R.string.bid_order_buy);
			break;
		case 2:
			orderDirec = MXApplication.getInstance().getString(R.string.bid_order_sale);
			break;
		default:
			break;
		}
		return orderDirec;
	}

	public static String roundbili(double str)
	{
		// The percent format multiplies by 100 and follows the default locale, so 0.1234 gives
		// "12.34%" in a US locale.
		NumberFormat n = NumberFormat.getPercentInstance();
		n.setMaximumFractionDigits(2); // 百分比小数点后的位数
		return n.format(str);
	}

	public static int getUpSizeBack(float upSize)
	{
		// Zero maps to list_red, the same sign rule as getPriceBack.
		if (upSize >= 0f)
		{
			return R.drawable.list_red;
		} else
		{
			return R.drawable.list_green;
		}
	}

}
