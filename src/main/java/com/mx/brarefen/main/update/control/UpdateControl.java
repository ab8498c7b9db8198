/*
 * Sends a logout POST for the current session through a Volley queue and routes the outcome back
 * to the update activity. The form body carries the session and user IDs from the application's
 * login info, and the stored cookie goes in a Cookie header. A server response is parsed by
 * parseLogoutRsp and the progress dialog is dismissed. Then either the activity's getLogout runs
 * or the returned message is shown, while a network error shows the request-failure dialog
 * instead.
 */
package com.mx.brarefen.main.update.control;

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
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.update.UpdateActivtity;
import com.mx.brarefen.view.DialogManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateControl {
	private UpdateActivtity updateActivtity;
	private String LogoutUri = MXGLoba.MXURI + "/logoff";
	private RequestQueue queue;
	private MXPreference mxPreference;
	
	public UpdateControl(UpdateActivtity updateActivtity) {
		this.updateActivtity = updateActivtity;
		// Each controller creates its own queue with the activity as context, so its requests do
		// not share a queue with other instances.
		queue = Volley.newRequestQueue(updateActivtity);
		mxPreference = new MXPreference();
	}
	
	public void Logout(String userID) {
	    StringRequest logoutRequest = new StringRequest(Request.Method.POST, LogoutUri, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
            	// The result is MXGLoba.SUCCESS, the server's RetMessage, or an empty string when
            	// the body cannot be parsed, and any non-success value is what the info dialog
            	// displays.
            	String ret = parseLogoutRsp(s);
            	DialogManager.getInstance().dismissProgressDialog();
            	if(ret == MXGLoba.SUCCESS) {
            		updateActivtity.getLogout();
                }else {
                	DialogManager.getInstance().showRequestInfo(updateActivtity,ret);
                }
            }
	    }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println("cccc"+volleyError.getMessage());
                DialogManager.getInstance().showRequestFail(updateActivtity);
            }
        }) {
	        @Override
	        protected Map<String,String> getParams() throws AuthFailureError {
	            //在这里设置需要post的参数
	            Map<String,String> params= new HashMap<String, String>();
	            // These values are read from the login info when Volley builds the request body,
	            // not at the moment Logout is called.
	            params.put("SESSION_ID", MXApplication.getInstance().getLoginInfo().getRetCode());
	            params.put("USER_ID", MXApplication.getInstance().getLoginInfo().getUserID());
	            params.put("ContextType", "json");
	            return params;
	        }
	        
	        @Override
	          public Map<String, String> getHeaders() throws AuthFailureError {
		        Map<String,String> headers= new HashMap<String, String>();
		    	headers.put("Cookie", mxPreference.getcookie());
		        return headers;
	          }
	    };
	    // 30000 ms timeout with one retry; with multiplier 1.0 the retry waits 30000 + 30000 × 1.0
	    // = 60000 ms.
	    logoutRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
	    queue.add(logoutRequest);
	}
	
	/**
	 * Expects a body like {"Result":{"RetCode":0}}; RetCode 0 maps to MXGLoba.SUCCESS, while any
	 * other code, e.g. 5, returns the RetMessage text.
	 */
	public String parseLogoutRsp(String str) {
		String responseResult = "";
    	try {
            JSONObject jObject = new JSONObject(str);
            JSONObject resultObject = jObject.getJSONObject("Result");
            int retCode = resultObject.getInt("RetCode");
            if(retCode != 0) {
	        	responseResult = resultObject.getString("RetMessage");
	        }else {
	        	responseResult = MXGLoba.SUCCESS;
	        }
        }catch (Exception e) {
            e.printStackTrace();
            responseResult = "";
        }
    	return responseResult;
	}
}
