/*
 * Requests the order history between a start and an end value for HolderHistroyActivity. On
 * success it refills the application-wide history-order list and calls the activity's setDatas.
 * The reply is parsed like the holdings reply, returning MXGLoba.SUCCESS, the server's RetMessage,
 * or an empty string on a parse exception, and failures are shown on the activity.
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
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.holdchange.HolderHistroyActivity;
import com.mx.brarefen.main.holdchange.datas.OrderInfoData;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HolderHistoryControl {

	private RequestQueue queue;
	private HolderHistroyActivity detailsActivtiy;
	private MXPreference mxPreference ;
	private String DetailsUri = MXGLoba.MXURI + "/hisOrderQuery";
	
	public HolderHistoryControl(HolderHistroyActivity detailsActivity) {
		this.detailsActivtiy = detailsActivity;
		queue = Volley.newRequestQueue(detailsActivity);
		mxPreference = new MXPreference();
	}
	
	/**
	 * Start and End are final so the request's getParams can read them. They are sent unchanged as
	 * form fields, with no check of their format or order.
	 */
	public void getdetails(final String Start,final String End)
	{
		StringRequest sRequest = new StringRequest(Request.Method.POST, DetailsUri, new Response.Listener<String>() {
			
			@Override
			public void onResponse(String response) {
				
				// The progress dialog is closed before parsing, so it is already gone when
				// setDatas or an error dialog follows.
				DialogManager.getInstance().dismissProgressDialog();
				String res=parseDetailsRsp(response);
				if (res==MXGLoba.SUCCESS) {
					
					if(detailsActivtiy!=null){

						detailsActivtiy.setDatas();
					}

				}else {

					DialogManager.getInstance().showRequestInfo(detailsActivtiy, res);
					
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("cccc" + error.getMessage());
				DialogManager.getInstance().showRequestFail(detailsActivtiy);
			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("SESSION_ID", MXApplication.getInstance().getLoginInfo().getRetCode());
				map.put("USER_ID", MXApplication.getInstance().getLoginInfo().getUserID());
				map.put("ContextType", "json");
				map.put("Start", Start);
				map.put("End", End);
				return map;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Cookie", mxPreference.getcookie());
				return map;
			}
		};
		// Uses the same policy as the holdings query: 30 seconds, then one retry of up to 60.
		sRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		queue.add(sRequest);
	}
	
	public String parseDetailsRsp(String details) {

		try {
			JSONObject jsonObject=new JSONObject(details);
			LogUtils.d("委托订单"+"  : ", details);
			JSONObject jo=jsonObject.getJSONObject("Result");
			int retCode=jo.getInt("RetCode");
			if(retCode!=0){
				return jo.getString("RetMessage");
			}
			JSONObject jList=jsonObject.getJSONObject("ResultList");
			ArrayList<OrderInfoData> orderInfoDatas=MXApplication.getInstance().getHistroyOrder();
			// A nonzero RetCode returns before this point and keeps the previous history. From
			// here the list is emptied, so an exception in the loop leaves it partly filled.
			orderInfoDatas.clear();
			Gson gson=new Gson();
			
			JSONArray array = jList.getJSONArray("OrderList");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				OrderInfoData orderInfoData = gson.fromJson(
						object.toString(), OrderInfoData.class);
			
				orderInfoDatas.add(orderInfoData);
			}	
			return MXGLoba.SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

}
