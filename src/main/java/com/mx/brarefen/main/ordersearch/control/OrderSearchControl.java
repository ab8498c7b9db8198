/*
 * Runs the two network calls behind the order list screen and passes the results back through
 * BaseActivity callbacks. getOrderSearch posts the session, the user id and a json flag to MXURI
 * plus /my_weekorder_query; parseOrderRsp clears the list returned by getOrderPositions and
 * refills it, and setDatas then redraws. getDelOrder posts the same fields plus ORDER_NO to MXURI
 * plus /order_wd, and on success it calls getorder so the list is queried again. Both requests
 * carry the getcookie value and go through the one Volley queue created in the constructor.
 */
package com.mx.brarefen.main.ordersearch.control;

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
import com.mx.brarefen.main.BaseActivity;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.holdchange.datas.OrderInfoData;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderSearchControl {
    private RequestQueue queue;
    private MXPreference mxPreference;
    private BaseActivity baseActivity;
    private String WeekOrderUri = MXGLoba.MXURI + "/my_weekorder_query";
    private String DelOrderUri = MXGLoba.MXURI + "/order_wd";

    public OrderSearchControl(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        // One queue per control, tied to the activity passed in; both requests go through it.
        queue = Volley.newRequestQueue(baseActivity);
        mxPreference = new MXPreference();
    }

    public void getOrderSearch(){

        StringRequest request =
                new StringRequest(Request.Method.POST, WeekOrderUri, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed here before parsing, while getDelOrder parses
                        // first; in both cases it is gone before any message is shown.
                        DialogManager.getInstance().dismissProgressDialog();
                        String msg=parseOrderRsp(response);
                        // Reference comparison: it is true only for the MXGLoba.SUCCESS object
                        // that parseOrderRsp returns on RetCode 0.
                        if (msg==MXGLoba.SUCCESS) {
                            baseActivity.setDatas();
                        }
                        else {
                            // An empty result comes either from a reply that failed to parse or
                            // from an empty RetMessage. It is handled by showing the
                            // mx_success_login toast, stopping auto refresh and calling
                            // IntentMain; any other message is shown, and auto refresh is stopped.
                            if (msg.equals("")) {
                                DialogManager.getInstance().showToast(baseActivity,baseActivity.getString(R.string.mx_success_login));
                                baseActivity.stopAutoRefresh();
                                baseActivity.IntentMain();
                            }else {
                                DialogManager.getInstance().showRequestInfo(baseActivity, msg);
                                baseActivity.stopAutoRefresh();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("cccc" + error.getMessage());
                        DialogManager.getInstance().showRequestFail(baseActivity);
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("SESSION_ID", MXApplication.getInstance().getLoginInfo().getRetCode());
                        params.put("USER_ID", MXApplication.getInstance().getLoginInfo().getUserID());
                        params.put("ContextType", "json");
                        return params;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Cookie", mxPreference.getcookie());      //设置cookie
                        return headers;
                    }
                };
        // The timeout is 30000 ms, with one retry and a backoff multiplier of 1.0. The first
        // attempt waits 30 s; on timeout the policy adds 30000 × 1.0, so the retry waits 60 s. The
        // error listener runs only after that, about 90 s in, and the query may reach the server
        // twice.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        queue.add(request);
    }

    /**
     * orderID is final so that the anonymous getParams can read it when Volley builds the body.
     */
    public void getDelOrder(final String orderID){
        StringRequest request =
                new StringRequest(Request.Method.POST, DelOrderUri, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                      String msg= parseDeleteRsp(response);
                        DialogManager.getInstance().dismissProgressDialog();
                        if (msg == MXGLoba.SUCCESS){
                            DialogManager.getInstance().showRequestInfo(baseActivity,baseActivity.getString(R.string.mx_cancel_success));
                            // Calls getorder so the list is queried again and redrawn from the new
                            // reply.
                            baseActivity.getorder();
                        }else {
                            DialogManager.getInstance().showRequestInfo(baseActivity,msg);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("cccc" + error.getMessage());
                        DialogManager.getInstance().showRequestFail(baseActivity);
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String>params=new HashMap<String, String>();
                        params.put("SESSION_ID", MXApplication.getInstance().getLoginInfo().getRetCode());
                        params.put("USER_ID", MXApplication.getInstance().getLoginInfo().getUserID());
                        params.put("ContextType", "json");
                        params.put("ORDER_NO", orderID);
                        return params;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Cookie", mxPreference.getcookie());      //设置cookie
                        return headers;
                    }
                };
        // No retry: a cancel that times out is not posted a second time.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
        queue.add(request);
    }


    /**
     * 撤单
     * @param s
     * @return
     */

    public String parseDeleteRsp(String s) {
        // Expects {"Result":{"RetCode":n,"RetMessage":text}}. RetCode 0 gives MXGLoba.SUCCESS, and
        // any other code, RetCode 3 for example, returns the RetMessage text. Any JSON error or
        // missing key is caught and gives the empty string, which the caller shows as it is.
        try {
            JSONObject root = new JSONObject(s);
            JSONObject result = root.getJSONObject("Result");
            int retCode = result.getInt("RetCode");
            if (retCode == 0) {
                LogUtils.d("撤单成功   : ", s);
                return MXGLoba.SUCCESS;
            } else {
                return result.getString("RetMessage");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 解析委托订单
     * @param s
     * @return
     */
    public String parseOrderRsp(String s) {
        // Reads Result.RetCode first and touches ResultList.WeekOrderList only when it is 0, so a
        // failed query leaves the stored list as it was.
        try {
            JSONObject root = new JSONObject(s);
            LogUtils.d("委托订单  : ", s);
            JSONObject result = root.getJSONObject("Result");
            int retCode = result.getInt("RetCode");
            if (retCode == 0) {
                JSONObject resultList = root.getJSONObject("ResultList");
                ArrayList<OrderInfoData>positionList = MXApplication.getInstance().getOrderPositions();
                // The list is cleared before the array is parsed, so if an element fails to
                // convert, the exception path returns the empty string and the list holds only the
                // entries added up to that point.
                positionList.clear();
                Gson gson = new Gson();
                JSONArray weekOrderList = resultList.getJSONArray("WeekOrderList");
                // An empty WeekOrderList still returns success and leaves the stored list empty,
                // which gives zero rows.
                for (int i = 0; i < weekOrderList.length(); i++) {
                    JSONObject weekOrder = weekOrderList.getJSONObject(i);
                    // Gson maps each element's keys onto OrderInfoData fields by name and ignores
                    // keys that have no matching field.
                    OrderInfoData position = gson.fromJson(weekOrder.toString(), OrderInfoData.class);
                    positionList.add(position);
                }
                return MXGLoba.SUCCESS;
            } else {
                return result.getString("RetMessage");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
