/*
 * Fetches the notice list for NoticeActivtiy. getNoticeTitle posts to the AnnounceList endpoint,
 * sending the login token as a form parameter and the stored cookie as a header. On a response,
 * parseNewsRsp refills the application's shared notice list, the wait dialog is closed, and
 * setDatas is called only on success. On a network error, showRequestFail is called in place of
 * dismissProgressDialog.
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
import com.mx.brarefen.main.notice.NoticeActivtiy;
import com.mx.brarefen.main.notice.datas.Notice;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeControl {
	private RequestQueue queue;
	private NoticeActivtiy noticeActivtiy;
	private String NoticeUri = MXGLoba.MXURI + "/AnnounceList";
	private MXPreference mxPreference;

	public NoticeControl(NoticeActivtiy noticeActivtiy) {
		super();
		this.noticeActivtiy = noticeActivtiy;
		// Each control owns its own request queue, and NoticeActivtiy keeps one control for its
		// lifetime.
		queue = Volley.newRequestQueue(noticeActivtiy);
		mxPreference = new MXPreference();
	}

	public void getNoticeTitle() {
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				NoticeUri, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String result = parseNewsRsp(response);
						DialogManager.getInstance().dismissProgressDialog();
						// This compares references, so it holds only when parseNewsRsp returned
						// the MXGLoba.SUCCESS constant itself. A server message or "" leaves the
						// list as it was, with only the dialog closed.
						if (result == MXGLoba.SUCCESS) {
							noticeActivtiy.setDatas();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						System.out.println("cccc"+volleyError.getMessage());
						System.out.println("aaaa");
						DialogManager.getInstance().showRequestFail(noticeActivtiy);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				HashMap<String, String> localHashMap = new HashMap<String, String>();
				// When nobody is logged in, the body is sent without a token.
				if (MXApplication.getInstance().getLoginInfo() != null) {
					localHashMap.put("Token", MXApplication.getInstance()
							.getLoginInfo().getToken());
				}
				return localHashMap;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Cookie", mxPreference.getcookie());
				return headers;
			}
		};
		// Sets a 30 000 ms timeout with one retry; a backoff multiplier of 1.0 keeps the retry at
		// 30 s too.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
		queue.add(stringRequest);
	}

	/**
	 * Returns MXGLoba.SUCCESS after refilling the list, the server's "msg" when "success" is
	 * false, and "" when "content" is null or any step throws.
	 */
	public String parseNewsRsp(String jsonData) {
		try {
			// Turns a value like new Date(1500000000000) into the bare number so JSONObject can
			// parse it. Other text keeps its brackets.
			jsonData = jsonData.replaceAll("new Date\\((-?\\d+)\\)", "$1");
			JSONObject json = new JSONObject(jsonData);
			if (json.getBoolean("success")) {
				LogUtils.d("公告请求成功   : ", jsonData);
				// Returning before the clear leaves the previously loaded notices in place.
				if (json.isNull("content")) {
					return "";
				}
				JSONArray noticeJson = json.getJSONArray("content");
				Gson gson = new Gson();
				ArrayList<Notice> noticelist = MXApplication.getInstance()
						.getNotices();
				// The list is cleared in place, so MXApplication keeps the same list object. If
				// Gson throws partway through, the list keeps only the notices added so far and ""
				// is returned.
				noticelist.clear();
				for (int i = 0; i < noticeJson.length(); i++) {
					Notice notice = gson.fromJson(
							noticeJson.getJSONObject(i).toString(),
							Notice.class);
					noticelist.add(notice);
				}
				return MXGLoba.SUCCESS;
			} else
				return json.getString("msg");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

}
