/*
 * Requests chart data for ChartActivity. getMinutes posts a token, an id, a last date and an
 * interval, mapped through the activity's getType, to the GetDataList endpoint with the stored
 * cookie. On a reply, it asks the activity to parse the data and, on success, to refresh the chart
 * and dismiss the progress dialog. A network error shows the request-failed notice.
 */
package com.mx.brarefen.main.chart.control;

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
import com.mx.brarefen.main.chart.ChartActivity;
import com.mx.brarefen.view.DialogManager;

import java.util.HashMap;
import java.util.Map;

public class ChartControl {
	
	private ChartActivity chartActivty;
	private RequestQueue queue;
	private String DataListUri = MXGLoba.MXURI+"/GetDataList";
	private MXPreference mxPreference;
	
	public ChartControl(ChartActivity chartActivty){
		this.chartActivty = chartActivty;
		queue = Volley.newRequestQueue(chartActivty);
		mxPreference = new MXPreference();
	}
	
	/**
	 * The arguments are final because the anonymous listener and request subclass read them when
	 * the request runs. The value what is handed to getIsRest only when the chart is refreshed.
	 */
	public void getMinutes(final String interval,final String lastdate,final String id,final int what){
		 StringRequest  request=new StringRequest(Request.Method.POST,
				 DataListUri ,new Response.Listener<String>() {
			@Override  
		    public void onResponse(String response) {
			    // The dialog is dismissed only inside this success branch.
			    if (chartActivty.parseMinutesRsp(interval) == MXGLoba.SUCCESS) {
			    	chartActivty.refreshChart(chartActivty.getIsRest(what));
			    	DialogManager.getInstance().dismissProgressDialog();
				}
		    }
		}, new Response.ErrorListener() {  
		    @Override  
		    public void onErrorResponse(VolleyError error) {  
		    	System.out.println("cccc"+error.getMessage());
		    	DialogManager.getInstance().showRequestFail(chartActivty);
		    }
		}){
			@Override
			protected Map<String, String> getParams()   
					throws AuthFailureError { 
				Map<String,String> map = new HashMap<String,String>();
			     map.put("Token", MXApplication.getInstance().getLoginInfo().getToken());
			     // The concatenation turns a null id into the text "null" instead of failing.
			     map.put("id", ""+id);
			     map.put("lastdate", lastdate);
			     map.put("interval", chartActivty.getType(interval));
			     return map;   
			}
			
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String,String> map = new HashMap<String,String>();
				map.put("Cookie", mxPreference.getcookie());
				return map;
			}
		};
		// The initial timeout is 30000 ms with one retry, and the retry waits 30000 + 30000 * 1.0
		// = 60000 ms.
		request.setRetryPolicy(new DefaultRetryPolicy(30000,1,1.0f));
		queue.add(request);    
	}
	
}
