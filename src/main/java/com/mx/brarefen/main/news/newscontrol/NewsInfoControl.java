/*
 * Fetches one article's body for NewsInfoAcitivtiy over Volley. getNewsInfo posts the news id,
 * plus the login token when there is one, with the saved cookie as a header. parseNewsRsp unwraps
 * date literals, checks the success flag, wraps the "msg" text in a NewsInfo and hands it to the
 * activity through setNewsInfo. The listener then dismisses the dialog and, on success only, calls
 * setDatas to show it.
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
import com.mx.brarefen.MXPreference;
import com.mx.brarefen.global.MXGLoba;
import com.mx.brarefen.global.utils.LogUtils;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.news.NewsInfoAcitivtiy;
import com.mx.brarefen.main.news.datas.NewsInfo;
import com.mx.brarefen.view.DialogManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @class describe	资讯详细界面网络请求的响应与解析
 */
public class NewsInfoControl {
	private NewsInfoAcitivtiy newsInfoAcitivtiy;
	private RequestQueue queue;
	private String NewsUri = MXGLoba.MXURI+"/GetNewsDetail";
	private MXPreference mxPreference;
	
	public NewsInfoControl(NewsInfoAcitivtiy newsInfoAcitivtiy) {
		super();
		this.newsInfoAcitivtiy = newsInfoAcitivtiy;
		queue = Volley.newRequestQueue(newsInfoAcitivtiy);
		mxPreference = new MXPreference();
	}
	
	/**
	 * The id is final so getParams can read it when Volley builds the body, which also happens for
	 * the retry.
	 */
	public void getNewsInfo(final String id){
		StringRequest stringRequest = new StringRequest(Request.Method.POST, NewsUri,
				new Response.Listener<String>() {
					@Override
					public void onResponse(
							String response) {
						String rsp = parseNewsRsp(response);
						// Dismissed before the result check, so the dialog closes whether or not
						// parsing succeeded.
						DialogManager.getInstance().dismissProgressDialog();
						// Reference comparison that works because parseNewsRsp returns the
						// MXGLoba.SUCCESS object itself.
						if (rsp == MXGLoba.SUCCESS) {
							newsInfoAcitivtiy.setDatas();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Prints the Volley error message to standard output before the failure
						// dialog.
						System.out.println("cccc"+error.getMessage());
						DialogManager.getInstance().showRequestFail(newsInfoAcitivtiy);
					}
				}) {
			@Override
			protected Map<String, String> getParams()
					throws com.android.volley.AuthFailureError {
				Map<String, String> map = new HashMap();
				if (MXApplication.getInstance().getLoginInfo() != null) {
					map.put("Token", MXApplication.getInstance().getLoginInfo().getToken());
				}
				// The server looks the article up by the "newsid" field.
				map.put("newsid", id);
				return map;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> mHeaders = new HashMap<String, String>();
				mHeaders.put("Cookie", mxPreference.getcookie());
				return mHeaders;
			}
			
		};
		
		// Same policy as the list request: 30000 ms, then one retry at 60000 ms.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				15000 * 2, 1, 1.0f));
		queue.add(stringRequest);
	}
	
	/**
	 * @function 解析请求返回的数据，将资讯详细内容交给详细界面
	 */
	public String parseNewsRsp(String response){
		try {
			// The same unwrapping as the list response; the article keeps its brackets.
			response = response.replaceAll("new Date\\((-?\\d+)\\)", "$1");
			JSONObject mJsonObj = new JSONObject(response);
			boolean success = mJsonObj.getBoolean("success");
			if (success) {
				LogUtils.d("公告信息成功   : ", response);
				// "msg" carries the article body when success is true and the error text when it
				// is false.
				if (mJsonObj.isNull("msg")) {
					return "";
				}
				String msg = mJsonObj.getString("msg");
				NewsInfo newsInfo = new NewsInfo();
				newsInfo.setMsg(msg);
				// Stored before the listener calls setDatas, which reads it back through
				// getNewsInfo.
				newsInfoAcitivtiy.setNewsInfo(newsInfo);
				return MXGLoba.SUCCESS;
			} else {
				return mJsonObj.getString("msg");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
