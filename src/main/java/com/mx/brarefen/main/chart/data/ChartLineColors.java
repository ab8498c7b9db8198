/*
 * Default line colors for indicator charts, kept as public static int fields. They are not final,
 * so any code can reassign one at runtime, and every later reader sees the new value.
 */
package com.mx.brarefen.main.chart.data;

/**
 * 默认各种指标、均线等颜色配置参数
 */
public class ChartLineColors {

	public static int BIAS_BIAS6_LINE_COLOR = 0xffff0000;
	public static int BIAS_BIAS12_LINE_COLOR = 0xffffff00;
	public static int BIAS_BIAS24_LINE_COLOR = 0xff0000ff;

	public static int BORDERCOLOR = 0xffff0000;

	public static int CCI_CCI_LINE_COLOR = 0xffff0000;

	public static int DMA_DMA_LINE_COLOR = 0xffff0000;
	public static int DMA_AMA_LINE_COLOR = 0xffffff00;

	public static int KDJ_K_LINE_COLOR = 0xffff0000;
	// 颜色资源 id
	public static int KDJ_D_LINE_COLOR = 0x7f05002d;
	public static int KDJ_J_LINE_COLOR = 0xff0000ff;

	public static int PSY_PSY_LINE_COLOR = 0xffff0000;
	// 颜色资源 id
	public static int PSY_PSYMA_LINE_COLOR = 0x7f05002f;

	public static int RSI_6_COLOR = 0xffff0000;
	public static int RSI_12_COLOR = 0xff000000;
	// 颜色资源 id
	public static int RSI_24_COLOR = 0x7f05002d;

}
