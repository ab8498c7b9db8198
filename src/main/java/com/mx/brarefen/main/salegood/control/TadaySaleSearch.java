/*
 * Handles two requests for the day's orders, both shown on SaleTodayActivity. getTodaySale posts
 * to /QueryApply, and parseTodaySaleRsp refills the list shared through
 * MXApplication.getSaleTodays before the activity's setDatas is called. getDelOrder posts an
 * ORDER_NO to /ipo_order_wd. When parseDeleteRsp reports success, it shows a confirmation and then
 * calls the activity's getorder. Both requests send SESSION_ID, USER_ID and ContextType as form
 * fields with the stored cookie as a header, and both report failures through DialogManager.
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
import com.mx.brarefen.R;
import com.mx.brarefen.global.MXGLoba;
import com.mx.brarefen.global.utils.LogUtils;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.salegood.SaleTodayActivity;
import com.mx.brarefen.main.salegood.datas.SaleToday;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TadaySaleSearch {

	private MXPreference mxPreference;

	/**
	 * Endpoint for the day's order query used by getTodaySale.
	 */
	private String SaleGoodsUri = MXGLoba.MXURI + "/QueryApply";

	/**
	 * Endpoint for withdrawing a single order, used by getDelOrder.
	 */
	private String DelOrderUri = MXGLoba.MXURI + "/ipo_order_wd";
	
	private RequestQueue queue;

	private SaleTodayActivity saleTodayActivity;

	/**
	 * Creates one RequestQueue per instance on the activity's Context. The activity also receives
	 * every dialog and the callbacks to setDatas and getorder.
	 */
	public TadaySaleSearch(SaleTodayActivity saleTodayActivity) {
		this.saleTodayActivity = saleTodayActivity;
		queue = Volley.newRequestQueue(saleTodayActivity);
		mxPreference = new MXPreference();
	}

	/**
	 * Queues the query. Its parameters and cookie are built when Volley sends it, so they reflect
	 * the login state at that time.
	 */
	public void getTodaySale() {
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				SaleGoodsUri,

				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						String result = parseTodaySaleRsp(response);
						DialogManager.getInstance().dismissProgressDialog();
						// Compared by reference, so only the MXGLoba.SUCCESS object from
						// parseTodaySaleRsp counts. A "" from a failed parse is shown as the
						// message.
						if (result == MXGLoba.SUCCESS) {
							if (saleTodayActivity != null) {

								saleTodayActivity.setDatas();
							}
						} else {
							DialogManager.getInstance().showRequestInfo(
									saleTodayActivity, result);

						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("cccc" + error.getMessage());
						DialogManager.getInstance().showRequestFail(saleTodayActivity);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("SESSION_ID", MXApplication.getInstance()
						.getLoginInfo().getRetCode());
				map.put("USER_ID", MXApplication.getInstance().getLoginInfo()
						.getUserID());
				map.put("ContextType", "json");
		
				return map;
			};

			// There is no @Override, but this still overrides Request.getHeaders because the
			// signature matches, so the cookie is sent.
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Cookie", mxPreference.getcookie());
				return headers;
			}
		};
		// 30 s first attempt and one retry. With a multiplier of 1.0 the retry waits 30000 + 30000
		// × 1.0 = 60000 ms.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
				1, 1.0F));
		queue.add(stringRequest);
	}
	
	/**
	 * Withdraws the order orderID, sent as ORDER_NO. Since the POST can be retried, the same
	 * withdrawal may reach the server twice.
	 */
	public void getDelOrder(final String orderID){
		StringRequest stringRequest = new StringRequest(Request.Method.POST, DelOrderUri,

				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The reply is parsed before the progress dialog is dismissed, so the
						// dialog stays up until the result is known.
						String strGoodInfo = parseDeleteRsp(response);
						DialogManager.getInstance().dismissProgressDialog();
				
						if (strGoodInfo == MXGLoba.SUCCESS) {
							// The cancel-success message is shown first, then getorder is called
							// on the same activity.
							DialogManager
									.getInstance()
									.showRequestInfo(
											saleTodayActivity,
											saleTodayActivity.getString(R.string.mx_cancel_success));
							saleTodayActivity.getorder();
							
						} else {
							DialogManager.getInstance().showRequestInfo(
									saleTodayActivity, strGoodInfo);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						
						System.out.println("cccc" + error.getMessage());
						DialogManager.getInstance().showRequestFail(saleTodayActivity);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("SESSION_ID", MXApplication.getInstance()
						.getLoginInfo().getRetCode());
				map.put("USER_ID", MXApplication.getInstance().getLoginInfo()
						.getUserID());
				map.put("ContextType", "json");
				// orderID is sent unchanged. It is final so that the anonymous request class can
				// capture it.
				map.put("ORDER_NO", orderID);
				return map;
			};

			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Cookie", mxPreference.getcookie());
				return headers;
			}
		};
		// No retry: a withdrawal that times out is not posted a second time.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
				0, 1.0F));
		queue.add(stringRequest);
	}
	
	/**
	 * Same shape as the other parsers. RetCode 0 gives MXGLoba.SUCCESS, another code gives
	 * RetMessage, and an exception gives "". Nothing is stored here.
	 */
	public String parseDeleteRsp(String response) {
		try {
			JSONObject jo = new JSONObject(response);
			JSONObject jResult = jo.getJSONObject("Result");
			int retCode = jResult.getInt("RetCode");
			if (retCode == 0) {
				LogUtils.d("撤单成功   : ", response);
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
	 * On RetCode 0, maps every element of ResultList.OrderList to a SaleToday in the shared list
	 * and returns MXGLoba.SUCCESS. Otherwise it returns RetMessage, or "" on an exception.
	 */
	public String parseTodaySaleRsp(String response) {

		try {

			JSONObject jo = new JSONObject(response);
			LogUtils.d("申购当天查询 : ", response);
			JSONObject jResult = jo.getJSONObject("Result");
			int iRetCode = jResult.getInt("RetCode");
			if (iRetCode == 0) {
				// success
				JSONObject jResultList = jo.getJSONObject("ResultList");

				ArrayList<SaleToday> mArrList = MXApplication.getInstance()
						.getSaleTodays();

				// Cleared first so that repeated queries replace the rows instead of appending to
				// them. An empty OrderList yields an empty list and still counts as success.
				mArrList.clear();
				Gson gson = new Gson();
				JSONArray jArray = jResultList.getJSONArray("OrderList");
				for (int i = 0; i < jArray.length(); i++) {
					SaleToday saleToday = gson.fromJson(jArray.getJSONObject(i)
							.toString(), SaleToday.class);
					mArrList.add(saleToday);
				}
				return MXGLoba.SUCCESS;
			} else {
				// fail
				return jResult.getString("RetMessage");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

}
