/*
 * Converts the integer dates and times used in quote data (yyyyMMdd, HHmmss or HHmm) into display
 * strings such as "yyyy-MM-dd HH:mm:ss". The public format methods restore leading zeros lost by
 * an int time, then pass the digits to atDateSplit and atTimeSplit or atTimeSaleSplit, which
 * insert the separators. Each splitter returns any input of unexpected length unchanged and
 * returns "" for null. The current-time methods read the device clock through SimpleDateFormat in
 * the default time zone.
 */
package com.mx.brarefen.global.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 有关时间日期的工具类
 * 
 */
public class DateUtils {

    /**
     * 根据日期和时间生成详情界面所需时间的格式
     * 
     * @param date
     * @param time
     * @return
     */
    public static String getDetailsTime(String date, String time) {
        // Only seconds are added, so a time "14:30" becomes "14:30:00" after the date and a space.
        return date + " " + time + ":00";
    }

    /**
     * 生成走动图所需时间的格式
     * 
     * @param date
     * @param time
     * @return
     */
    public static String getTimeChart(int date, int time) {
        // An int HHmmss loses its leading zeros before 10:00, so they are restored to six digits:
        // 93501 becomes "093501" and 501 "000501" after the date digits.
        if (time < 100000) {
            return date + String.format("%06d", time);
        }
        // The "" makes this string concatenation; without it the two ints would be added as
        // numbers.
        return date + "" + time;
    }

    /**
     * 获取当前时间：时分秒
     * 
     * @return
     */
    public static String getCurrentTimeHMS() {
        Date currentTime = new Date();
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        return formatter.format(currentTime);
    }

    /**
     * 格式类型： yyyy-mm-dd
     * 
     * @param date
     * @return date 类型的字符串
     */
    public static String getNormleDate(String date) {
        // Only the separator changes: "yyyy/M/d" becomes "yyyy-M-d", and single digits are not
        // padded.
        if (date.contains("/")) {
            return date.replace("/", "-");
        }
        return date;
    }

    /**
     * 开市时间格式： yyyy-mm-dd hh:mm:ss
     * 
     * @param date
     * @param time
     * @return
     **/
    public static String getOpenTime(int date, int time) {
        StringBuffer sb = new StringBuffer();
        // Times below 100000 get one leading zero before splitting: 93501 becomes "093501" and
        // then "09:35:01".
        sb.append(atDateSplit("" + date) + " ").append(atTimeSplit(time < 100000 ? "0" + time : time + ""));
        return sb.toString();
    }

    /**
     * 平仓时间格式：xx:xx
     * 
     * @param date
     * @param time
     * @return
     */
    public static String getPareTime(int date, int time) {
        StringBuffer sb = new StringBuffer();
        // Padded the same way as getOpenTime, but seconds are dropped: 93501 gives "09:35".
        sb.append(atDateSplit("" + date) + " ").append(atTimeSaleSplit(time < 100000 ? "0" + time : time + ""));
        return sb.toString();
    }

    /**
     * 获取最新买点时间格式
     * 
     * @param date
     * @param time
     * @return
     */
    public static String getNewBidTime(int date, int time) {
        StringBuffer sb = new StringBuffer();
        sb.append(atDateSplit(date + "") + " ");
        // The time here is HHmm, and "00" seconds are added. 5 gives "00500", which atTimeSplit
        // pads to "00:05:00"; 935 gives "09:35:00"; 1430 gives "14:30:00".
        if (time < 100) {
            sb.append(atTimeSplit("00" + time + "00"));
        }
        else if (time < 1000) {
            sb.append(atTimeSplit("0" + time + "00"));
        }
        else {
            sb.append(atTimeSplit(time + "00"));
        }
        return sb.toString();
    }

    /**
     * 闭市时间格式
     * 
     * @param time
     * @return
     */
    public static String getCloseTime(int time) {
        /** 日期默认是第二天 */
        Date mDateTime = new Date();
        // The date part is always the day after the device's current date, and Calendar.add rolls
        // the month and year over as needed.
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(mDateTime);
        calendar.add(Calendar.DATE, 1);// 把日期往后增加一天,整数往后推,负数往前移动
        mDateTime = calendar.getTime(); // 这个时间就是日期往后推一天的结果
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        StringBuffer sb = new StringBuffer();
        // Only the time comes from the argument, padded to six digits the same way as in
        // getOpenTime.
        sb.append(formatter.format(mDateTime) + " ").append(atTimeSplit(time < 100000 ? "0" + time : time + ""));
        return sb.toString();

    }

    /** 切分时间 */
    public static String atTimeSplit(String s) { // 120501
        if (s == null) {
            return "";
        }
        // A five-character input is treated as a time before 10:00 and padded, so "93501" gives
        // "09:35:01".
        if (s.length() == 5) {
            s = "0" + s;
        }
        if (s.length() != 6) {
            return s;
        }
        // Characters are split by position without any digit check: "120501" gives "12:05:01".
        return new StringBuffer().append(s.subSequence(0, 2)).append(":").append(s.subSequence(2, 4)).append(":").append(s.subSequence(4, 6)).toString();
    }

    /** 切分时间 */
    public static String atTimeSaleSplit(String s) { // 120501
        if (s == null) {
            return "";
        }
        if (s.length() == 5) {
            s = "0" + s;
        }
        if (s.length() != 6) {
            return s;
        }
        // Seconds are dropped: "120501" gives "12:05".
        return new StringBuffer().append(s.subSequence(0, 2)).append(":").append(s.subSequence(2, 4)).toString();
    }

    /**
     * 获取格式化的日期时间 yyyymmddhhmm -> yyyy-mm-dd hh：MM
     * 
     * @param s
     * @return
     */
    public static String atDateTimeSpile(String s) {
        if (s == null) {
            return "";
        }
        // Only the length is checked; any 12 characters are split as yyyy, MM, dd, HH and mm.
        if (s.length() != 12) {
            return s;
        }
        return new StringBuffer().append(s.subSequence(0, 4)).append("-").append(s.subSequence(4, 6)).append("-").append(s.subSequence(6, 8))
                .append(" ").append(s.subSequence(8, 10)).append(":").append(s.subSequence(10, 12)).toString();
    }

    /** 切分日期 */
    public static String atDateSplit(String s) {
        if (s == null) {
            return "";
        }
        // Only an 8-character string is split; a 7-digit date string comes back unchanged.
        if (s.length() != 8) {
            return s;
        }
        return new StringBuffer().append(s.subSequence(0, 4)).append("-").append(s.subSequence(4, 6)).append("-").append(s.subSequence(6, 8))
                .toString();
    }

}
