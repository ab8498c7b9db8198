/*
 * Sends bank-flow queries by POST through Volley and loads the parsed orders into lists that
 * MXApplication holds for the screens. Each instance is built for one screen: the EverBankActivity
 * constructor pairs with GetEverBank and the TodayBankActivity constructor with GetTodayBank,
 * because each response handler notifies and shows dialogs only on its own screen's field. Both
 * queries post to the same endpoint with the same form body and differ only in which shared list
 * the parser fills. On success the parser clears and refills that list, then the screen's setDatas
 * reads it back; otherwise the progress dialog is dismissed and a message is shown.
 */
package com.mx.brarefen.main.more.control;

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
import com.mx.brarefen.main.more.datas.BankOrder;
import com.mx.brarefen.main.more.view.EverBankActivity;
import com.mx.brarefen.main.more.view.TodayBankActivity;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodayGoldControl {

	/**
	 * One queue per instance, created from the owning activity.
	 */
	private RequestQueue queue;
	private EverBankActivity everBankActivity;
	private TodayBankActivity todayBankActivity;
	private MXPreference mxPreference;

	/**
	 * GetTodayBank and GetEverBank both post to this one URL.
	 */
	private String TodayBank = MXGLoba.MXURI + "/BankOrderQuery";

	public TodayGoldControl(EverBankActivity everBankActivity) {
		this.everBankActivity = everBankActivity;
		queue = Volley.newRequestQueue(everBankActivity);
		mxPreference = new MXPreference();
	}

	public TodayGoldControl(TodayBankActivity todayBankActivity) {
		this.todayBankActivity = todayBankActivity;
		queue = Volley.newRequestQueue(todayBankActivity);
		mxPreference = new MXPreference();
	}

	public void GetTodayBank(final String start, final String end) {
		StringRequest request = new StringRequest(Request.Method.POST, TodayBank, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				// Parsing refills MXApplication's bank orders list, which setDatas reads right
				// after.
				String info = parseBankAccountRsp(response);

				DialogManager.getInstance().dismissProgressDialog();
				// A nonzero RetCode's message, or the empty string from a parse exception, takes
				// the else branch and is shown as the dialog text.
				if (info == MXGLoba.SUCCESS) {

					if (todayBankActivity != null) {
						todayBankActivity.setDatas();
					}

				} else {
					DialogManager.getInstance().showRequestInfo(todayBankActivity, info);
				}

			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				System.out.println("cccc" + volleyError.getMessage());
				DialogManager.getInstance().showRequestFail(todayBankActivity);
			}
		}) {
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<>();

				// The session value sent is the login info's RetCode; Start and End are yyyyMMdd
				// strings from the caller, and the whole map becomes the form body.
				map.put("SESSION_ID", MXApplication.getInstance().getLoginInfo().getRetCode());
				map.put("ContextType", "json");
				map.put("Start", start);
				map.put("End", end);

				return map;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				// The cookie from MXPreference is read each time Volley builds the request
				// headers.
				headers.put("Cookie", mxPreference.getcookie());
				return headers;
			}
		};

		// 30 s timeout with one retry; Volley grows the timeout by timeout × 1.0, so the retry may
		// wait up to 60 s.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		queue.add(request);
	}

	public void GetEverBank(final String start, final String end) {
		StringRequest request = new StringRequest(Request.Method.POST, TodayBank, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Fills MXApplication's ever orders list rather than the bank orders list.
				String info = parseBankEverRsp(response);
				DialogManager.getInstance().dismissProgressDialog();
				if (info == MXGLoba.SUCCESS) {

					if (everBankActivity != null) {
						everBankActivity.setDatas();
					}

				} else {
					DialogManager.getInstance().showRequestInfo(everBankActivity, info);
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				System.out.println("cccc" + volleyError.getMessage());
				DialogManager.getInstance().showRequestFail(everBankActivity);
			}
		}) {
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<>();

				map.put("SESSION_ID", MXApplication.getInstance().getLoginInfo().getRetCode());
				map.put("ContextType", "json");
				map.put("Start", start);
				map.put("End", end);

				return map;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Cookie", mxPreference.getcookie());
				return headers;
			}
		};

		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		queue.add(request);
	}

	/**
	 * Expects {"Result":{"RetCode","RetMessage"},"ResultList":{"BankOrderList":[...]}}. Returns
	 * MXGLoba.SUCCESS after refilling MXApplication's bank orders, RetMessage when RetCode is
	 * nonzero (list untouched), or "" on any JSON or Gson exception.
	 */
	public String parseBankAccountRsp(String result) {

		try {
			JSONObject resultJson = new JSONObject(result);
			LogUtils.d("今日流水查询成功 : ", result);
			JSONObject resultObject = resultJson.getJSONObject("Result");

			int retCode = resultObject.getInt("RetCode");
			if (retCode != 0) {
				return resultObject.getString("RetMessage");
			}

			JSONObject resultList = resultJson.getJSONObject("ResultList");
			ArrayList<BankOrder> bankOrders = MXApplication.getInstance().getBankOrders();
			// Cleared before the entries are parsed, so an exception inside the loop leaves the
			// list holding only the entries added so far.
			bankOrders.clear();
			Gson gson = new Gson();
			JSONArray jsonArray = resultList.getJSONArray("BankOrderList");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// Gson maps each element onto BankOrder by its field names.
				BankOrder bankOrder = gson.fromJson(jsonObject.toString(), BankOrder.class);
				bankOrders.add(bankOrder);
			}

			return MXGLoba.SUCCESS;

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * Same steps as parseBankAccountRsp, but it fills MXApplication's ever orders list instead.
	 */
	public String parseBankEverRsp(String result) {

		try {
			JSONObject resultJson = new JSONObject(result);
			LogUtils.d("历史流水查询成功 : ", result);
			JSONObject resultObject = resultJson.getJSONObject("Result");

			int retCode = resultObject.getInt("RetCode");
			if (retCode != 0) {
				return resultObject.getString("RetMessage");
			}

			JSONObject resultList = resultJson.getJSONObject("ResultList");
			ArrayList<BankOrder> bankOrders = MXApplication.getInstance().getEverOrders();
			bankOrders.clear();
			Gson gson = new Gson();
			JSONArray jsonArray = resultList.getJSONArray("BankOrderList");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				BankOrder bankOrder = gson.fromJson(jsonObject.toString(), BankOrder.class);
				bankOrders.add(bankOrder);
			}

			return MXGLoba.SUCCESS;

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}

}
