/*
 * Fetches order history for a date range and hands it to a SaleEverListGoodsActivity. getEverSale
 * queues a form POST on a Volley queue owned by this object. On a response, parseEverOrderRsp
 * empties and refills the application-wide order history list, the progress dialog is dismissed,
 * and the activity either calls setDatas or shows the returned text. Request fields come from the
 * shared login info, and the cookie comes from MXPreference, at the moment the request is sent.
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
import com.google.gson.Gson;
import com.mx.brarefen.MXPreference;
import com.mx.brarefen.global.MXGLoba;
import com.mx.brarefen.global.utils.LogUtils;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.salegood.SaleEverListGoodsActivity;
import com.mx.brarefen.main.salegood.datas.SaleToday;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 申购历史查询
 * 
 */
public class EverOrderControl {

	private SaleEverListGoodsActivity saleTodayActivity;

	private RequestQueue queue;
	private String SaleGoodsUri = MXGLoba.MXURI + "/HisQueryApply";
	private MXPreference mxPreference;

	public EverOrderControl(SaleEverListGoodsActivity actionBarActivity) {
		this.saleTodayActivity = actionBarActivity;
		// A separate Volley queue is created per instance, bound to the activity's context.
		queue = Volley.newRequestQueue(saleTodayActivity);

		mxPreference = new MXPreference();

	}

	/**
	 * Sends the start/end range as a POST. A successful parse refills the shared apply-history
	 * list before setDatas is called.
	 */
	public void getEverSale(final String start, final String end) {

		StringRequest stringRequest = new StringRequest(
				Request.Method.POST, SaleGoodsUri,
				new Response.Listener<String>() {// 请求成功
					@Override
					public void onResponse(String response) {
						String result = parseEverOrderRsp(response);
						DialogManager.getInstance().dismissProgressDialog();
						// Comparing references is enough because the parser hands back the
						// MXGLoba.SUCCESS object itself.
						if (result == MXGLoba.SUCCESS) {
							if (saleTodayActivity != null)
								saleTodayActivity.setDatas();
						} else {
							// Here result is either the server's RetMessage or the empty string
							// left by a parse exception.
							DialogManager.getInstance().showRequestInfo(
									saleTodayActivity, result);
						}
					}
				}, new Response.ErrorListener() {// 请求错误
					@Override
					public void onErrorResponse(VolleyError error) {
						// Request errors close the progress dialog and say so.
						System.out.println("cccc" + error.getMessage());
						DialogManager.getInstance().showRequestFail(saleTodayActivity);
					}
				}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				// Volley encodes this map as the POST form body when the request goes out.
				Map<String, String> params = new HashMap<String, String>();
				params.put("SESSION_ID", MXApplication.getInstance()
						.getLoginInfo().getRetCode());
				params.put("USER_ID", MXApplication.getInstance()
						.getLoginInfo().getUserID());
				params.put("ContextType", "json");
				// Start and End are sent exactly as given; no format check happens here.
				params.put("Start", start);
				params.put("End", end);
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				// The cookie is taken from MXPreference at send time.
				headers.put("Cookie", mxPreference.getcookie());
				return headers;
			}
		};
		// One retry is allowed; Volley grows the timeout by 30 s times 1.0, so the first attempt
		// waits 30 s and the retry waits 60 s.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		queue.add(stringRequest);
	}

	/***
	 * 申购历史查询解析
	 * 
	 * @param strRsp
	 * @return
	 */
	public String parseEverOrderRsp(String strRsp) {
		String strRetInfo = "";
		try {

			JSONObject rootObject = new JSONObject(strRsp);
			LogUtils.d("申购历史查询 : ", strRsp);
			JSONObject resultObject = rootObject.getJSONObject("Result");
			int nRetCode = resultObject.getInt("RetCode");
			// A nonzero code returns the server message before the shared list is touched.
			if (nRetCode != 0) {
				strRetInfo = resultObject.getString("RetMessage");
				return strRetInfo;
			}
			JSONObject resultlist = rootObject.getJSONObject("ResultList");
			
			ArrayList<SaleToday> saleTodays = MXApplication.getInstance().getSaleEvers();
			// The list is emptied in place, so anything holding this list object sees the refill;
			// a failure partway through leaves only the rows added so far.
			saleTodays.clear();
			Gson gson = new Gson();
			JSONArray tickjArray = resultlist.getJSONArray("OrderList");
			String tod = null;
			for (int i = 0; i < tickjArray.length(); i++) {
				tod = tickjArray.getJSONObject(i).toString();
				// Gson fills SaleToday by matching JSON keys to field names.
				saleTodays.add(gson.fromJson(tod, SaleToday.class));
			}
			strRetInfo = MXGLoba.SUCCESS;

		} catch (Exception e) {
			// Exceptions are only printed, so strRetInfo stays empty on malformed input.
			e.printStackTrace();
		}

		return strRetInfo;
	}
}
