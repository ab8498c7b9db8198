/*
 * Fetches one notice for NoticeInfoActivity. getNoticeInfo posts the notice id as "aid" to the
 * Announce endpoint, together with the login token and the stored cookie. parseNewsRsp turns the
 * "content" object into a NoticeInfo and hands it to the activity. After that the wait dialog is
 * closed, and setDatas runs only on success.
 */
package com.mx.brarefen.main.notice.control;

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
import com.mx.brarefen.main.notice.NoticeInfoActivity;
import com.mx.brarefen.main.notice.datas.NoticeInfo;
import com.mx.brarefen.view.DialogManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NoticeInfoControl {
	private RequestQueue queue;
	private NoticeInfoActivity noticeActivtiy;
	private String NoticeUri = MXGLoba.MXURI + "/Announce";
	private MXPreference mxPreference;
	public NoticeInfoControl(NoticeInfoActivity noticeActivtiy) {
		super();
		this.noticeActivtiy = noticeActivtiy;
		queue = Volley.newRequestQueue(noticeActivtiy);
		mxPreference = new MXPreference();
	}

	/**
	 * The id is final because the anonymous getParams reads it later, when Volley builds the
	 * request body.
	 */
	public void getNoticeInfo(final String id) {
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				NoticeUri, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String result = parseNewsRsp(response);
						DialogManager.getInstance().dismissProgressDialog();
						// This is a reference comparison; only the MXGLoba.SUCCESS constant
						// returned by parseNewsRsp passes it, so a failure leaves the views empty.
						if (result==MXGLoba.SUCCESS){
						noticeActivtiy.setDatas();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						System.out.println("cccc"+volleyError.getMessage());
						DialogManager.getInstance().showRequestFail(noticeActivtiy);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				HashMap<String, String> localHashMap = new HashMap<String, String>();
				if (MXApplication.getInstance().getLoginInfo() != null) {
					localHashMap.put("Token", MXApplication.getInstance()
							.getLoginInfo().getToken());
				}
				// The notice id is always sent, whether or not a token was added above.
				localHashMap.put("aid", id);
				return localHashMap;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Cookie", mxPreference.getcookie());
				return headers;
			}
		};
		// Sets a 30 s timeout with one retry, at the same 30 s because the multiplier is 1.0.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
		queue.add(stringRequest);
	}

	/**
	 * Returns MXGLoba.SUCCESS once the notice is stored, the server's "msg" when "success" is
	 * false, and "" for a null "content" or any parse error.
	 */
	public String parseNewsRsp(String jsonData) {
		try {
			// Strips the date wrapper so new Date(1500000000000) parses as a number. Other text
			// keeps its brackets.
			jsonData = jsonData.replaceAll("new Date\\((-?\\d+)\\)", "$1");
			JSONObject json = new JSONObject(jsonData);
			if (json.getBoolean("success")) {
				LogUtils.d("公告信息成功   : ", jsonData);
				if (json.isNull("content")) {
					return "";
				}
				JSONObject noticeJson = json.getJSONObject("content");
				Gson gson = new Gson();
				NoticeInfo noticelist = gson.fromJson(noticeJson.toString(),
						NoticeInfo.class);
				// Stores the notice before returning, so that setDatas, called from onResponse,
				// finds it.
				noticeActivtiy.setNoticeInfo(noticelist);
				return MXGLoba.SUCCESS;
			} else
				return json.getString("msg");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

}
