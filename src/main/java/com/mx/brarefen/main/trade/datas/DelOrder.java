/*
 * Carries the fields of one order cancellation and offers only getters and setters. OrderId starts
 * as null and the three int fields start at zero until they are set. isNewOrder is kept as an int
 * rather than a boolean.
 */
package com.mx.brarefen.main.trade.datas;

import com.mx.brarefen.global.datas.MXData;

/**
 * 委托撤单
 */
public class DelOrder extends MXData
{
	   private String OrderId;
	   private int OrderCount;
	   private int isNewOrder;
	   private int NewOrderQuantity;
	public String getOrderId()
	{
		return OrderId;
	}
	public void setOrderId(String orderId)
	{
		OrderId = orderId;
	}
	public int getOrderCount()
	{
		return OrderCount;
	}
	public void setOrderCount(int orderCount)
	{
		OrderCount = orderCount;
	}
	public int getIsNewOrder()
	{
		return isNewOrder;
	}
	public void setIsNewOrder(int isNewOrder)
	{
		this.isNewOrder = isNewOrder;
	}
	public int getNewOrderQuantity()
	{
		return NewOrderQuantity;
	}
	public void setNewOrderQuantity(int newOrderQuantity)
	{
		NewOrderQuantity = newOrderQuantity;
	}
	   
}
