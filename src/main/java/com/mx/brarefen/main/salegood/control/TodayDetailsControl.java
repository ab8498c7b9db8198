/*
 * Queries /ApplyMchInfo for the day's detail rows and stores them in the list shared through
 * MXApplication.getDetailsTodays. getTodayDetails queues a POST with the session, user and format
 * fields plus the stored cookie. When the reply arrives, parseTodayDetailsRsp rebuilds the shared
 * list before DetailsTodayActivity.setDatas is called to read it. Server messages and network
 * failures are shown through DialogManager on the same activity.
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
import com.mx.brarefen.main.salegood.DetailsTodayActivity;
import com.mx.brarefen.main.salegood.datas.DetailsToday;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodayDetailsControl {
	private MXPreference mxPreference;

	/**
	 * Endpoint for the detail query, built once from MXGLoba.MXURI.
	 */
	private String SaleGoodsUri = MXGLoba.MXURI + "/ApplyMchInfo";

	private RequestQueue queue;

	private DetailsTodayActivity detailsActivity;

	/**
	 * The activity supplies the Context for this instance's own RequestQueue and receives dialogs
	 * and the setDatas callback.
	 */
	public TodayDetailsControl(DetailsTodayActivity detailsActivity) {
		this.detailsActivity = detailsActivity;
		queue = Volley.newRequestQueue(detailsActivity);
		mxPreference = new MXPreference();
	}

	/**
	 * Only queues the request. The fields and the cookie are read when Volley dispatches it.
	 */
	public void getTodayDetails() {
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				SaleGoodsUri,

				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						// Parsing, and the list refill that comes with it, finishes before the
						// progress dialog is dismissed.
						String result = parseTodayDetailsRsp(response);
						DialogManager.getInstance().dismissProgressDialog();
						// Reference comparison: only the MXGLoba.SUCCESS constant from
						// parseTodayDetailsRsp counts as success, and "" from a parse failure is
						// shown as the message.
						if (result == MXGLoba.SUCCESS) {
							if (detailsActivity != null) {
								detailsActivity.setDatas();
							}
						} else {
							DialogManager.getInstance().showRequestInfo(
									detailsActivity, result);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("cccc" + error.getMessage());
						DialogManager.getInstance().showRequestFail(detailsActivity);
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

			// Overrides Request.getHeaders by signature even without @Override, so the cookie
			// header is attached.
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Cookie", mxPreference.getcookie());
				return headers;
			}
		};
		// 30 s for the first attempt and one retry. The multiplier of 1.0 makes the retry's
		// timeout 60000 ms.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
				1, 1.0F));
		queue.add(stringRequest);
	}

	/**
	 * RetCode 0 gives MXGLoba.SUCCESS after the list is refilled. Another code returns RetMessage.
	 * Bad JSON or missing keys are caught and give "".
	 */
	public String parseTodayDetailsRsp(String response) {

		try {

			JSONObject jo = new JSONObject(response);
			LogUtils.d("成交当天查询 : ", response);
			JSONObject jResult = jo.getJSONObject("Result");
			int iRetCode = jResult.getInt("RetCode");
			if (iRetCode == 0) {
				// success
				JSONObject jResultList = jo.getJSONObject("ResultList");

				ArrayList<DetailsToday> mArrList = MXApplication.getInstance()
						.getDetailsTodays();

				// Cleared before refilling so that results from an earlier query are not kept.
				mArrList.clear();
				Gson gson = new Gson();
				// The rows are read from the "OrderList" key, the same key the day's order query
				// reads, and are mapped onto DetailsToday here.
				JSONArray jArray = jResultList.getJSONArray("OrderList");
				for (int i = 0; i < jArray.length(); i++) {
					DetailsToday detailsToday = gson.fromJson(
							jArray.getJSONObject(i).toString(),
							DetailsToday.class);
					mArrList.add(detailsToday);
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
