/*
 * Fetches the account's fund figures for AccountActivity. getAccountCost posts the session and
 * user ids with the stored cookie to the firm_info endpoint through Volley. The reply goes to
 * parseAccountCostRsp, which refills the application-wide AccountCost list and returns a status
 * string. The listener then branches on that string: MXGLoba.SUCCESS refreshes the screen, an
 * empty string shows a toast and goes to login, and any other text is the server's message, which
 * is shown to the user.
 */
package com.mx.brarefen.main.accountcost.control;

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
import com.mx.brarefen.R;
import com.mx.brarefen.global.MXGLoba;
import com.mx.brarefen.global.utils.LogUtils;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.accountcost.AccountActivity;
import com.mx.brarefen.main.login.datas.AccountCost;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountControl {
	
	private AccountActivity accountActivty;
	private RequestQueue queue;
	private String AccountCostUri = MXGLoba.MXURI+"/firm_info";
	private MXPreference mxPreference;
	
	public AccountControl(AccountActivity accountActivty){
		this.accountActivty = accountActivty;
		// Each control builds its own request queue from the activity context.
		queue = Volley.newRequestQueue(accountActivty);
		mxPreference = new MXPreference();
	}
	
	public void getAccountCost(){
		 StringRequest  request=new StringRequest(Request.Method.POST,
				AccountCostUri ,new Response.Listener<String>() {
			@Override  
		    public void onResponse(String response) {
				// The dialog is closed before the parse, so each of the three outcomes below
				// leaves it dismissed.
				DialogManager.getInstance().dismissProgressDialog();
			    String result = parseAccountCostRsp(response);
			    if (result == MXGLoba.SUCCESS) {
			    	accountActivty.initDatas();
				}else if (result.equals("")) {
					DialogManager.getInstance().showToast(accountActivty,accountActivty.getString(R.string.mx_success_login));
					accountActivty.IntentMain();
				}else {
					DialogManager.getInstance().showRequestInfo(accountActivty,result);
				}
		    }
		}, new Response.ErrorListener() {  
		    @Override  
		    public void onErrorResponse(VolleyError error) {  
		    	System.out.println("cccc"+error.getMessage());
		    	System.out.println("aaaa");
		    	DialogManager.getInstance().showRequestFail(accountActivty);
		    }
		}){
			@Override
			protected Map<String, String> getParams()   
					throws AuthFailureError { 
				Map<String,String> map = new HashMap<String,String>();
			     // The SESSION_ID parameter is taken from the login info's RetCode value.
			     map.put("SESSION_ID", MXApplication.getInstance().getLoginInfo().getRetCode());
			     map.put("USER_ID", MXApplication.getInstance().getLoginInfo().getUserID());
			     map.put("ContextType", "json");
			     return map;   
			}
			
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String,String> map = new HashMap<String,String>();
				map.put("Cookie", mxPreference.getcookie());
				return map;
			}
		};
		// A 30000 ms timeout with one retry and a multiplier of 1.0: the retry waits 30000 + 30000
		// * 1.0 = 60000 ms.
		request.setRetryPolicy(new DefaultRetryPolicy(30000,1,1.0f));
		queue.add(request);    
	}
 	
	/**
	 * A RetCode other than 0 returns RetMessage and leaves the list untouched. A RetCode of 0
	 * rebuilds the list from ResultList.FirmInfoList, mapping each entry with Gson.
	 */
	public String parseAccountCostRsp(String jsonStr) {
    	try {
    		JSONObject json = new JSONObject(jsonStr);
    		LogUtils.d("资金  : ", jsonStr);
    		JSONObject result = json.getJSONObject("Result");
    		int retCode = result.getInt("RetCode");
    		if (retCode != 0) {
    			return result.getString("RetMessage");
    		}
    		
    		JSONObject resultList = json.getJSONObject("ResultList");
    		ArrayList<AccountCost> accountCostList = MXApplication.getInstance().getAccoutCost();
    		// The list is cleared before it is refilled, so an exception partway through the loop
    		// leaves it partly filled while the method returns an empty string.
    		accountCostList.clear();
    		Gson gson = new Gson();
    		JSONArray firmInfoList = resultList.getJSONArray("FirmInfoList");
    		for (int i = 0; i < firmInfoList.length(); i++) {
    			JSONObject firmInfo = firmInfoList.getJSONObject(i);
    			AccountCost accountCost = gson.fromJson(firmInfo.toString(), AccountCost.class);
    			accountCostList.add(accountCost);
			}
			return MXGLoba.SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
    	
    }
}
