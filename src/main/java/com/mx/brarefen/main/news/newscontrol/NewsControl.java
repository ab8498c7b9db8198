/*
 * Fetches the news title list for NewsFragment over Volley and stores the parsed titles in the
 * application object's list. getNewsTitle posts a form carrying the login token when there is one,
 * with the saved cookie as a header. On a response parseNewsRsp unwraps date literals, checks the
 * success flag and refills the application list, after which the fragment's setDatas reads it; the
 * progress dialog is dismissed for every response. On a Volley error only showRequestFail is
 * called here.
 */
package com.mx.brarefen.main.news.newscontrol;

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
import com.mx.brarefen.main.news.NewsFragment;
import com.mx.brarefen.main.news.datas.NewsTitle;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @class describe	 资讯列表的网络请求的响应与解析
 */
public class NewsControl {
	private NewsFragment newsFragment;
	/**
	 * A new queue is made per NewsControl, and NewsFragment makes one control each time its view
	 * is created.
	 */
	private RequestQueue queue;
	private String NewsUri = MXGLoba.MXURI+"/GetNewsTitles";
	private MXPreference mxPreference;
	
	public NewsControl(NewsFragment newsFragment) {
		super();
		this.newsFragment = newsFragment;
		queue = Volley.newRequestQueue(newsFragment.getActivity());
		mxPreference = new MXPreference();
	}
	
	public void getNewsTitle(){
		StringRequest stringRequest = new StringRequest(Request.Method.POST, NewsUri,
				new Response.Listener<String>() {
					@Override
					public void onResponse(
							String response) {
						String rsp = parseNewsRsp(response);
						// Compares references: it matches only because parseNewsRsp returns the
						// MXGLoba.SUCCESS object itself, so a server message with the same text
						// would not match.
						if (rsp == MXGLoba.SUCCESS) {
							// Only a successful parse refreshes the list; the dialog closes
							// either way.
							newsFragment.setDatas();
						}
						DialogManager.getInstance().dismissProgressDialog();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						DialogManager.getInstance().showRequestFail(newsFragment.getActivity());
					}
				}) {
			@Override
			protected Map<String, String> getParams()
					throws com.android.volley.AuthFailureError {
				// Sent as a POST form. News is shown before a login too; the token goes only with a
				// login.
				Map<String, String> map = new HashMap();
				if (MXApplication.getInstance().getLoginInfo() != null) {
					map.put("Token", MXApplication.getInstance().getLoginInfo().getToken());
				}
				return map;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> mHeaders = new HashMap<String, String>();
				// The cookie is read from MXPreference each time Volley builds the headers,
				// including for the retry.
				mHeaders.put("Cookie", mxPreference.getcookie());
				return mHeaders;
			}
		};
		// First attempt waits 30000 ms; after a timeout Volley adds timeout times the multiplier
		// 1.0, so the single retry waits 60000 ms, about 90 s in all before the error listener
		// runs.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000 * 2, 1, 1.0f));
		queue.add(stringRequest);
	}
	
	/**
	 * @function 解析网络请求返回
	 */
	public String parseNewsRsp(String response){
		try {
			// Unwraps date values so the JSON parser accepts them, e.g. "Time":new
			// Date(1500000000000) becomes "Time":1500000000000. Other text keeps its brackets.
			response = response.replaceAll("new Date\\((-?\\d+)\\)", "$1");
			JSONObject mJsonObj = new JSONObject(response);
			boolean success = mJsonObj.getBoolean("success");
			if (success) {
				LogUtils.d("资讯请求成功   : ", response);
				// A successful reply with null content returns "" and leaves the cached list as it
				// was, so the fragment is not refreshed.
				if (mJsonObj.isNull("content")) {
					return "";
				}
				JSONArray jArray = mJsonObj.getJSONArray("content");
				Gson gson = new Gson();
				ArrayList<NewsTitle> titles = MXApplication.getInstance().getNewsTitles();
				// Cleared in place before refilling; if parsing fails partway, the list keeps the
				// titles added so far and the catch returns "".
				titles.clear();
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject object = jArray.getJSONObject(i);
					// Each array object becomes a NewsTitle through Gson, matched on the field
					// names Id, Time and Title.
					titles.add(gson.fromJson(object.toString(), NewsTitle.class));
				}
				return MXGLoba.SUCCESS;
			} else {
				// On failure the server's message is returned; the caller only checks for SUCCESS,
				// so this text is not shown.
				return mJsonObj.getString("msg");
			}
		} catch (Exception e) {
			// A malformed reply or a missing "success" key ends here and yields "".
			e.printStackTrace();
		}
		return "";
	}
}
