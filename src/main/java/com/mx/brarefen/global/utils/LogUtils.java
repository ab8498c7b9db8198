package com.mx.brarefen.global.utils;

import android.util.Log;

/**
 * 统一的处理Log日志的工具类
 */
public class LogUtils {
    /**
     * A message is logged only when isDebug and its level flag are both true. All flags start
     * true, so logging is on until setDebug(false).
     */
    private static boolean isDebug = true;
    private static boolean isWEnable = true;
    private static boolean isDEnable = true;
    private static boolean isIEnable = true;
    private static boolean isEEnable = true;

    /** Logs a warning message via Log.w. */
    public static void w(String tag, String msg) {
        // Null messages are dropped without logging.
        if (msg == null)
            return;
        if (isDebug && isWEnable) {
            Log.w(tag, msg);
        }
    }

    /** Logs a throwable as a warning via Log.w. */
    public static void w(String tag, Throwable e) {
        // A null throwable is dropped the same way.
        if (e == null)
            return;
        if (isDebug && isWEnable) {
            Log.w(tag, e);
        }
    }

    /** Logs a debug message via Log.d. */
    public static void d(String tag, String msg) {
        if (msg == null)
            return;
        if (isDebug && isDEnable) {
            Log.d(tag, msg);
        }
    }

    /** Logs an info message via Log.i. */
    public static void i(String tag, String msg) {
        if (msg == null)
            return;
        if (isDebug && isIEnable) {
            Log.i(tag, msg);
        }
    }

    /** Logs an error message via Log.e. */
    public static void e(String tag, String msg) {
        if (msg == null)
            return;

        if (isDebug && isEEnable) {
            Log.e(tag, msg);
        }
    }

    /**
     * @return the isDebug
     */
    public static boolean isDebug() {
        return isDebug;
    }

    /**
     * @param isDebug the isDebug to set
     */
    public static void setDebug(boolean isDebug) {
        LogUtils.isDebug = isDebug;
    }

    /**
     * @return the isWEnable
     */
    public static boolean isWEnable() {
        return isWEnable;
    }

    /**
     * @param isWEnable the isWEnable to set
     */
    public static void setWEnable(boolean isWEnable) {
        LogUtils.isWEnable = isWEnable;
    }

    /** @return the isDEnable */
    public static boolean isDEnable() {
        return isDEnable;
    }

    /** @param isDEnable the isDEnable to set */
    public static void setDEnable(boolean isDEnable) {
        LogUtils.isDEnable = isDEnable;
    }

    /** @return the isIEnable */
    public static boolean isIEnable() {
        return isIEnable;
    }

    /** @param isIEnable the isIEnable to set */
    public static void setIEnable(boolean isIEnable) {
        LogUtils.isIEnable = isIEnable;
    }

    /** @return the isEEnable */
    public static boolean isEEnable() {
        return isEEnable;
    }

    /** @param isEEnable the isEEnable to set */
    public static void setEEnable(boolean isEEnable) {
        LogUtils.isEEnable = isEEnable;
    }

}
