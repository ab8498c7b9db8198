/*
 * Fetches trade history for a date range and hands it to a DetailsEverActivity. getEverSale posts
 * a form request on a Volley queue that this object owns. When a response arrives,
 * parseEverDetailsRsp clears and refills the application-wide details list and the progress dialog
 * is dismissed. The activity then either refreshes through setDatas or is shown the returned
 * message. The session id and user id are read from the shared login info when the request body is
 * built, and the cookie comes from MXPreference.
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
import com.mx.brarefen.main.salegood.DetailsEverActivity;
import com.mx.brarefen.main.salegood.datas.DetailsToday;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 成交历史查询
 * 
 */
public class EverDetailsControl {

	private DetailsEverActivity saleTodayActivity;

	private RequestQueue queue;
	private String SaleGoodsUri = MXGLoba.MXURI + "/HisQueryApplyMch";
	private MXPreference mxPreference;

	public EverDetailsControl(DetailsEverActivity actionBarActivity) {
		this.saleTodayActivity = actionBarActivity;
		// Each instance builds its own Volley request queue on the activity's context.
		queue = Volley.newRequestQueue(saleTodayActivity);

		mxPreference = new MXPreference();

	}

	/**
	 * POSTs the start and end range. On success the shared history list is refilled and the
	 * activity refreshes.
	 */
	public void getEverSale(final String start, final String end) {

		StringRequest stringRequest = new StringRequest(
				Request.Method.POST, SaleGoodsUri,
				new Response.Listener<String>() {// 请求成功
					@Override
					public void onResponse(String response) {
						String result = parseEverDetailsRsp(response);
						DialogManager.getInstance().dismissProgressDialog();
						// The reference comparison holds because the parser returns the SUCCESS
						// constant itself rather than a copy.
						if (result == MXGLoba.SUCCESS) {
							if (saleTodayActivity != null)
								saleTodayActivity.setDatas();
						} else {
							// A nonzero RetCode reaches this branch with the server's RetMessage
							// as the text to show.
							DialogManager.getInstance().showRequestInfo(
									saleTodayActivity, result);
						}
					}
				}, new Response.ErrorListener() {// 请求错误
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors close the progress dialog and say so.
						System.out.println("cccc" + error.getMessage());
						DialogManager.getInstance().showRequestFail(saleTodayActivity);
					}
				}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				// These entries become the form-encoded POST body; Volley asks for them when the
				// request is sent.
				Map<String, String> params = new HashMap<String, String>();
				// The session id sent is the RetCode string kept in the login info.
				params.put("SESSION_ID", MXApplication.getInstance()
						.getLoginInfo().getRetCode());
				params.put("USER_ID", MXApplication.getInstance()
						.getLoginInfo().getUserID());
				params.put("ContextType", "json");
				params.put("Start", start);
				params.put("End", end);
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				// The Cookie header is read from MXPreference each time the request is sent.
				headers.put("Cookie", mxPreference.getcookie());
				return headers;
			}
		};
		// 30 s timeout with one retry; with multiplier 1.0, Volley adds the current timeout to
		// itself for the retry, so the attempts wait 30 s and then 60 s.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		queue.add(stringRequest);
	}

	/***
	 * 成交历史查询解析
	 * 
	 * @param strRsp
	 * @return
	 */
	public String parseEverDetailsRsp(String strRsp) {
		String strRetInfo = "";
		try {

			JSONObject rootObject = new JSONObject(strRsp);
			LogUtils.d("成交历史查询 : ", strRsp);
			JSONObject resultObject = rootObject.getJSONObject("Result");
			int nRetCode = resultObject.getInt("RetCode");
			// On a nonzero RetCode the shared list is left untouched and only the message is
			// returned.
			if (nRetCode != 0) {
				strRetInfo = resultObject.getString("RetMessage");
				return strRetInfo;
			}
			JSONObject resultlist = rootObject.getJSONObject("ResultList");
			
			ArrayList<DetailsToday> detailsTodays = MXApplication.getInstance().getDetailsEvers();
			// The shared list is cleared in place, so every holder of this list object sees the
			// new rows; an exception partway through the loop leaves it partly filled.
			detailsTodays.clear();
			Gson gson = new Gson();
			JSONArray tickjArray = resultlist.getJSONArray("OrderList");
			String tod = null;
			for (int i = 0; i < tickjArray.length(); i++) {
				tod = tickjArray.getJSONObject(i).toString();
				// Each OrderList element is turned back into JSON text and mapped by Gson onto
				// DetailsToday fields by key name.
				detailsTodays.add(gson.fromJson(tod, DetailsToday.class));
			}
			strRetInfo = MXGLoba.SUCCESS;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return strRetInfo;
	}
}
