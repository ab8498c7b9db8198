/*
 * Holds the app's process-wide constants and two mutable globals. The server addresses are read
 * from system properties once, when the class is initialized, so a property set after that point
 * leaves them unchanged.
 */
package com.mx.brarefen.global;

/**
 * 全局常量。服务器地址可由系统属性 mx.host（主机）、mx.port（行情端口）、mx.http（HTTP端口）指定，
 * 未指定时为代码原有的地址。
 */
public class MXGLoba {
    /**
     * HOST also feeds HTTP, and through it MXURI and ChartGzip, so all three follow mx.host.
     */
    public static final String HOST = System.getProperty("mx.host", "203.0.113.10");
    public static final String QUOTE_PORT = System.getProperty("mx.port", "5000");
    /** HTTP根地址，不带结尾斜杠 */
    public static final String HTTP = "http://" + HOST
            + (System.getProperty("mx.http") == null ? "" : ":" + System.getProperty("mx.http"));
    /** 交易接口根地址 */
    public static final String MXURI = HTTP + "/trade";
    /** K线历史：商品代码、周期、起始页 */
    public static final String ChartGzip = HTTP + "/HXAPK/kline/%s_%s_%s.gz";
    /** 解析成功的标记，各控制类用 == 比较 */
    public static final String SUCCESS = "MX_SUCCESS";
    /** 页面跳转时指定显示哪个页签的Bundle键 */
    public static final String trade_key = "trade_key";
    /** 首次行情列表为1，之后的列表按代码合并 */
    public static double querybid = 1;
    /** 当前指标，初值与 R.string.tas_vol 相同 */
    public static String mx_target = "VOL";
    public static final boolean LOGSWTICH = true;
    public static final boolean LOGI = false;
    public static final boolean LOGD = false;
    public static final boolean LOGW = true;
    public static final boolean LOGE = true;
}
