/*
 * Posts one order to the /ipo_order endpoint through Volley and reports the outcome in a dialog on
 * the SaleGoodInfo screen. CreateSale queues a POST whose form fields come from getParams, which
 * adds SESSION_ID, and from PostInfo, which adds the order fields; the stored cookie goes in the
 * header. The reply goes through parseCreateRsp, and its return value decides whether the success
 * text or the server's message is shown. A network error goes to DialogManager.showRequestFail
 * instead.
 */
package com.mx.brarefen.main.salegood.control;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mx.brarefen.MXPreference;
import com.mx.brarefen.R;
import com.mx.brarefen.global.MXGLoba;
import com.mx.brarefen.global.utils.LogUtils;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.salegood.SaleGoodInfo;
import com.mx.brarefen.main.salegood.datas.OrderSale;
import com.mx.brarefen.view.DialogManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SaleControl {

	private MXPreference mxPreference ; 
	
	/**
	 * Built once per instance from MXGLoba.MXURI when the object is created.
	 */
	private String CreateOrderUri = MXGLoba.MXURI+"/ipo_order";

	private RequestQueue queue;
	
	private SaleGoodInfo saleGoodInfo;
	
	/**
	 * The screen is both the Context for a new RequestQueue, one per SaleControl, and the owner of
	 * every dialog this class shows.
	 */
	public SaleControl(SaleGoodInfo saleGoodInfo){
		this.saleGoodInfo = saleGoodInfo ; 
		queue = Volley.newRequestQueue(saleGoodInfo);
		mxPreference = new MXPreference();
	}
	/**
	 * The request is only queued here. Volley calls getParams and getHeaders when it sends the
	 * request, so the login info and cookie are read at send time, not when CreateSale is called.
	 */
	public void CreateSale(final OrderSale orderSale){
		StringRequest stringRequest = new StringRequest(Request.Method.POST, CreateOrderUri,

				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String strGoodInfo = parseCreateRsp(response);
						DialogManager.getInstance().dismissProgressDialog();
				
						// Success only when parseCreateRsp returned the MXGLoba.SUCCESS object
						// itself. A RetMessage, or the "" from a failed parse, falls to the else
						// branch and is shown as it is.
						if (strGoodInfo == MXGLoba.SUCCESS) {
							DialogManager
									.getInstance()
									.showRequestInfo(
											saleGoodInfo,
											saleGoodInfo.getString(R.string.mx_success_open));
						} else {
							DialogManager.getInstance().showRequestInfo(
									saleGoodInfo, strGoodInfo);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						
						System.out.println("cccc" + error.getMessage());
						System.out.println("aaaa");	
						DialogManager.getInstance().showRequestFail(saleGoodInfo);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// SESSION_ID is filled from the login info's getRetCode value. It must go in
				// before PostInfo runs, because PostInfo only adds the user and order fields.
				map.put("SESSION_ID", MXApplication.getInstance()
						.getLoginInfo().getRetCode());
				PostInfo(orderSale,map);
				return map;
			};
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Cookie", mxPreference.getcookie());
				return headers;
			}
		};
		// 30 s timeout and no retry, so an order is never posted twice.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
				0, 1.0F));
		queue.add(stringRequest);
	
}
	/**
	 * Reads Result.RetCode from the reply. For example, {"Result":{"RetCode":0}} gives
	 * MXGLoba.SUCCESS, and {"Result":{"RetCode":5,"RetMessage":"m"}} gives "m". Text that is not
	 * JSON, a missing Result or a missing RetCode throws, which is caught here and gives "".
	 */
	public String parseCreateRsp(String response) {
		try {
			JSONObject jo = new JSONObject(response);
			JSONObject jResult = jo.getJSONObject("Result");
			int retCode = jResult.getInt("RetCode");
			if (retCode == 0) {
				LogUtils.d("申购成功   : ", response);
				return MXGLoba.SUCCESS;
			} else {
				return jResult.getString("RetMessage");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * Adds fields to the map the caller passes in and returns nothing. Numbers become strings
	 * through +"", so a QTY of 3 is sent as "3".
	 */
	public void PostInfo(OrderSale orderSale, Map<String, String> map) {	
		map.put("USER_ID", MXApplication.getInstance().getLoginInfo().getUserID());
		map.put("ContextType", "json");
		map.put("COMMODITY_ID", orderSale.getCOMMODITY_ID()+"");
		map.put("PRICE", orderSale.getPRICE()+"");
		map.put("QTY",orderSale.getQTY()+"");

	}
}
