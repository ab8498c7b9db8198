/*
 * Fetches the list of commodities from /scommodity_query into the list shared through
 * MXApplication.getNewSaleGoods. getNewGoods queues a POST carrying the session, user and format
 * fields, with the cookie as a header. On a reply, parseNewGoodsRsp refills that shared list and
 * returns MXGLoba.SUCCESS. Only then is the activity's setDatas called, so the screen can read the
 * refreshed list. A server message or a network failure is shown through DialogManager instead.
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
import com.mx.brarefen.main.salegood.SaleNewGoodsActivity;
import com.mx.brarefen.main.salegood.datas.NewSaleGoods;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaleNewGoodsControl {

	private MXPreference mxPreference ; 
	
	private String SaleGoodsUri = MXGLoba.MXURI+"/scommodity_query";
	
	private RequestQueue queue;
	
	private SaleNewGoodsActivity baseActivity;
	/**
	 * Each instance builds its own RequestQueue on the activity's Context and keeps the activity
	 * as the target for dialogs and for setDatas.
	 */
	public SaleNewGoodsControl(SaleNewGoodsActivity baseActivity) {
		this.baseActivity = baseActivity;
		queue = Volley.newRequestQueue(baseActivity);
		mxPreference = new MXPreference();
	}

	/**
	 * Sends nothing directly. The form fields and the cookie are produced when Volley dispatches
	 * the request.
	 */
	public void getNewGoods(){
		StringRequest stringRequest = new StringRequest(Request.Method.POST, SaleGoodsUri,

				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The shared list is filled inside the parse call, before setDatas runs in
						// the success branch below.
						String result = parseNewGoodsRsp(response);
						DialogManager.getInstance().dismissProgressDialog();
						// Reference comparison: parseNewGoodsRsp must hand back the
						// MXGLoba.SUCCESS constant, not merely an equal string.
						if (result == MXGLoba.SUCCESS) {
							if(baseActivity != null){
								baseActivity.setDatas();
							}	
						} else {
							DialogManager
							.getInstance()
							.showRequestInfo(
									baseActivity,
									result);
						}
						
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						
						System.out.println("cccc" + error.getMessage());
						DialogManager.getInstance().showRequestFail(baseActivity);
					}
				}) {
			// SESSION_ID comes from getRetCode on the login info, and ContextType is always
			// "json".
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("SESSION_ID", MXApplication.getInstance()
						.getLoginInfo().getRetCode());
				map.put("USER_ID", MXApplication.getInstance().getLoginInfo().getUserID());
				map.put("ContextType", "json");
				return map;
			};
			
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Cookie", mxPreference.getcookie());
				return headers;
			}
			
		};
		// A 30 s timeout with one retry. With a multiplier of 1.0, Volley grows the timeout to
		// 30000 + 30000 × 1.0 = 60000 ms for the second attempt, so the query may be sent twice.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
				1, 1.0F));
		queue.add(stringRequest);
	}
	
	/**
	 * RetCode 0 gives MXGLoba.SUCCESS after the list is rebuilt. Any other code returns
	 * RetMessage. A parse or mapping exception is caught and gives "".
	 */
	public String parseNewGoodsRsp(String response){
		
		try {
			
			JSONObject jo = new JSONObject(response);
			LogUtils.d("申购商品  : ", response);
			JSONObject jResult = jo
					.getJSONObject("Result");
			int iRetCode = jResult.getInt("RetCode");
			if (iRetCode == 0) {
				// success
				JSONObject jResultList = jo
						.getJSONObject("ResultList");
			
				ArrayList<NewSaleGoods> mArrList = MXApplication.getInstance().getNewSaleGoods();
				// Cleared before filling so that entries from an earlier query do not remain. If a
				// later element fails to map, the entries added so far stay and "" is returned.
				mArrList.clear();
				Gson gson = new Gson();
				JSONArray jArray = jResultList
						.getJSONArray("CommodityList");
				// Each CommodityList element is turned back into a string and mapped by Gson onto
				// a NewSaleGoods. An empty array leaves the list empty and still returns SUCCESS.
				for (int i = 0; i < jArray.length(); i++) {
					NewSaleGoods newSaleGoods = gson.fromJson(
							jArray.getJSONObject(i).toString(),
									NewSaleGoods.class);
					mArrList.add(newSaleGoods);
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
