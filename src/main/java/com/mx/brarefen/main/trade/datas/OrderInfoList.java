/*
 * Holds one page of order entries together with its paging figures. pagesize, pagenum and allnum
 * are stored as doubles, so whole counts come back as values like 20.0. orderInfos stays null
 * until setOrderInfos is called.
 */
package com.mx.brarefen.main.trade.datas;

import com.mx.brarefen.global.datas.MXData;
import com.mx.brarefen.main.holdchange.datas.OrderInfoData;

import java.util.ArrayList;

//委托列表
public class OrderInfoList extends MXData
{
	private double pagesize;
	public double getPagesize()
	{
		return pagesize;
	}

	public void setPagesize(double pagesize)
	{
		this.pagesize = pagesize;
	}

	public double getPagenum()
	{
		return pagenum;
	}

	public void setPagenum(double pagenum)
	{
		this.pagenum = pagenum;
	}

	public double getAllnum()
	{
		return allnum;
	}

	public void setAllnum(double allnum)
	{
		this.allnum = allnum;
	}

	private double pagenum;
	private double allnum;
	private ArrayList<OrderInfoData> orderInfos;

	public ArrayList<OrderInfoData> getOrderInfos()
	{
		return orderInfos;
	}

	public void setOrderInfos(ArrayList<OrderInfoData> orderInfos)
	{
		this.orderInfos = orderInfos;
	}

}
