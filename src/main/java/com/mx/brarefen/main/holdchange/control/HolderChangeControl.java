/*
 * Sends the holdings query and the system-time query as form POSTs through Volley and turns the
 * JSON replies into results. For holdings, parseHolderChangeRsp refills the application-wide
 * holdings list, and the listener then notifies whichever of baseActivity or tradeBuyFragment the
 * chosen constructor set; the no-argument constructor sets neither. Both parse methods return
 * MXGLoba.SUCCESS itself on success, the server's RetMessage on a nonzero RetCode, or an empty
 * string when parsing throws, and the listeners branch on that value.
 */
package com.mx.brarefen.main.holdchange.control;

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
import com.mx.brarefen.main.BaseActivity;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.holdchange.datas.HolderInfo;
import com.mx.brarefen.main.trade.TradeBuyFragment;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HolderChangeControl {

	private RequestQueue queue;
	private BaseActivity baseActivity;
	private TradeBuyFragment tradeBuyFragment;
	private MXPreference mxPreference ;
	private String HolderChangeUri = MXGLoba.MXURI + "/holding_query";
	private String SysTimeUri = MXGLoba.MXURI + "/sys_time_query";
	
	public HolderChangeControl(){
		queue = Volley.newRequestQueue(MXApplication.getInstance());
		mxPreference = new MXPreference();
	}
	
	/**
	 * Only this constructor sets baseActivity, which receives both setDatas and the error dialogs
	 * of getHolderChange.
	 */
	public HolderChangeControl(BaseActivity bActivity) {
		baseActivity = bActivity;
		queue = Volley.newRequestQueue(baseActivity);
		mxPreference = new MXPreference();
	}
	
	public HolderChangeControl(TradeBuyFragment tradeBuyFragment) {

		queue = Volley.newRequestQueue(MXApplication.getInstance());

		mxPreference = new MXPreference();

		this.tradeBuyFragment = tradeBuyFragment;

	}
	
	
	public void getHolderChange()
	{
		StringRequest sRequest = new StringRequest(Request.Method.POST, HolderChangeUri, new Response.Listener<String>() {
			
			@Override
			public void onResponse(String response) {
				String res=parseHolderChangeRsp(response);
				DialogManager.getInstance().dismissProgressDialog();
				if (res==MXGLoba.SUCCESS) {
					// setDatas and getSaleMax run only after the shared list has been refilled, so
					// both see the new holdings, and either or both run depending on which fields
					// are set.
					if(baseActivity!=null){

						baseActivity.setDatas();
					}
					if(tradeBuyFragment!=null){

						tradeBuyFragment.getSaleMax();
					}

				}else {

					// baseActivity is passed as it is, even when this object was built from the
					// fragment or with no argument.
					DialogManager.getInstance().showRequestInfo(baseActivity, res);
					
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Network failures close the progress dialog and say so.
				System.out.println("cccc" + error.getMessage());
				DialogManager.getInstance().showRequestFail(baseActivity);
			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley calls this while building the POST body, so the session and user ID are
				// read at send time, not when getHolderChange is called.
				Map<String, String> map = new HashMap<String, String>();
				map.put("SESSION_ID", MXApplication.getInstance().getLoginInfo().getRetCode());
				map.put("USER_ID", MXApplication.getInstance().getLoginInfo().getUserID());
				map.put("ContextType", "json");
				return map;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Cookie", mxPreference.getcookie());
				return map;
			}
		};
		// Sets a 30-second first timeout and one retry. With a multiplier of 1.0, Volley adds the
		// full timeout again, so the retry waits up to 60 seconds.
		sRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		queue.add(sRequest);
	}
	
	
	
	
	/**
	 * Checks only the reply's result code and stores nothing. Errors go through the application
	 * context, not an activity.
	 */
	public void getsysTime()
	{
		StringRequest sRequest = new StringRequest(Request.Method.POST, SysTimeUri, new Response.Listener<String>() {
			
			@Override
			public void onResponse(String response) {
				String res=parseSysTemRsp(response);
				DialogManager.getInstance().dismissProgressDialog();
				if (res!=MXGLoba.SUCCESS) {

					DialogManager.getInstance().showRequestInfo(MXApplication.getInstance(), res);
					
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("cccc" + error.getMessage());
				DialogManager.getInstance().showRequestFail(MXApplication.getInstance());
			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("SESSION_ID", MXApplication.getInstance().getLoginInfo().getRetCode());
				map.put("USER_ID", MXApplication.getInstance().getLoginInfo().getUserID());
				map.put("ContextType", "json");
				return map;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Cookie", mxPreference.getcookie());
				return map;
			}
		};
		sRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		queue.add(sRequest);
	}
	
	
	public String parseHolderChangeRsp(String holderChange) {

		try {
			JSONObject jsonObject=new JSONObject(holderChange);
			LogUtils.d("持仓订单"+"  : ", holderChange);
			// The reply must hold a Result object with RetCode and RetMessage and, on success, a
			// ResultList with HoldingInfoList. A nonzero RetCode returns the message before the
			// shared list is touched.
			JSONObject jo=jsonObject.getJSONObject("Result");
			int retCode=jo.getInt("RetCode");
			if(retCode!=0){
				return jo.getString("RetMessage");
			}
			JSONObject jList=jsonObject.getJSONObject("ResultList");
			ArrayList<HolderInfo> holderInfos=MXApplication.getInstance().getHolderChange();
			// The shared list is cleared before it is refilled. An empty array leaves it empty and
			// still returns SUCCESS, while an exception partway through leaves it partly filled
			// and returns an empty string.
			holderInfos.clear();
			Gson gson=new Gson();
			
			JSONArray array = jList.getJSONArray("HoldingInfoList");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				// Each element is turned back into text and mapped by Gson onto a new HolderInfo.
				HolderInfo holderInfo = gson.fromJson(
						object.toString(), HolderInfo.class);
			
				holderInfos.add(holderInfo);
			}	
			return MXGLoba.SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}
	
	
	
	/**
	 * Applies the same Result and RetCode check as the holdings parse, with no further data to
	 * read.
	 */
	public String parseSysTemRsp(String sysTime) {

		try {
			JSONObject jsonObject=new JSONObject(sysTime);
			LogUtils.d("系统对时"+"  : ", sysTime);
			JSONObject jo=jsonObject.getJSONObject("Result");
			int retCode=jo.getInt("RetCode");
			if(retCode!=0){
				return jo.getString("RetMessage");
			}
			return MXGLoba.SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}
}
