/*
 * Fetches trade history for a start-to-end range and passes it to the history screen. getdetails
 * posts the session, user, range and format fields, with the stored cookie, through a Volley
 * queue. The reply handler closes the progress dialog and calls parseDetailsRsp, which refills the
 * application-wide history list, then tells the activity to refresh or shows the returned message.
 * Network errors show a request-failure dialog instead.
 */
package com.mx.brarefen.main.details.control;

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
import com.mx.brarefen.main.details.DetailsUndoActivity;
import com.mx.brarefen.main.details.datas.DetailsData;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName DetailshistyCtrol
 * @Description 历史成交Ctrol
 *          上层使用，进行数据获取
 */
public class DetailshistyCtrol {

    private RequestQueue queue;
    /**
     * Also serves as the Context for the request queue built in the constructor, and as the target
     * of every dialog shown from the callbacks.
     */
    private DetailsUndoActivity detailsActivtiy;

    private MXPreference mxPreference;

    public DetailshistyCtrol(DetailsUndoActivity detailsActivtiy) {
        this.detailsActivtiy = detailsActivtiy;
        queue = Volley.newRequestQueue(detailsActivtiy);
        mxPreference = new MXPreference();
    }

    /**
     * 历史成交查询地址，参数：SESSION_ID、USER_ID、ContextType="json"、Start、End。
     */
    private String DetailsUri = MXGLoba.MXURI + "/HisTradeOrderQuery";

    /**
     * The anonymous request captures start and end and sends them unchanged as Start and End when
     * Volley builds the body.
     */
    public void getdetails(final String start, final String end) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, DetailsUri,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Runs on the main thread through Volley's delivery, so the dialog is
                        // closed first, whatever the outcome of the parse.
                        DialogManager.getInstance().dismissProgressDialog();

                        // The refresh only follows once the parse has refilled the shared history
                        // list.
                        String data = parseDetailsRsp(response);
                        if (data == MXGLoba.SUCCESS) {
                            if (detailsActivtiy != null) {
                                detailsActivtiy.setDatas();
                            }
                        } else {
                            DialogManager.getInstance().showRequestInfo(detailsActivtiy, data);

                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached for network failures and timeouts after the retry; parseDetailsRsp is
                // never called on this path.
                System.out.println("cccc" + error.getMessage());
                DialogManager.getInstance().showRequestFail(detailsActivtiy);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                //获取session_id等信息
                map.put("SESSION_ID", MXApplication.getInstance().getLoginInfo().getRetCode());
                map.put("USER_ID", MXApplication.getInstance().getLoginInfo().getUserID());
                map.put("ContextType", "json");
                map.put("Start", start);
                map.put("End", end);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Cookie", mxPreference.getcookie());
                return map;
            }
        };
        // Uses a 30000 ms first timeout and one retry; with the 1.0 multiplier the retry waits
        // 30000 + 30000 = 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        queue.add(stringRequest);
    }

    /**
     * Uses the same reply shape as the current-trade query, except that the records sit in
     * ResultList.OrderList and fill the history list from MXApplication. Returns SUCCESS,
     * RetMessage for a nonzero RetCode, or an empty string when parsing throws.
     */
    public String parseDetailsRsp(String rsp) {
        try {
            JSONObject object = new JSONObject(rsp);
            LogUtils.d("成交订单  : ", rsp);
            JSONObject object2 = object.getJSONObject("Result");
            if (object2.getInt("RetCode") == 0) {
                object2 = object.getJSONObject("ResultList");
                ArrayList<DetailsData> detailsOrd = MXApplication.getInstance()
                        .getHistroyDetails();
                // Clearing before the loop means a bad element leaves the list holding only the
                // records parsed before it.
                detailsOrd.clear();
                Gson gson = new Gson();
                JSONArray array = object2.getJSONArray("OrderList");
                for (int i = 0; i < array.length(); i++) {
                    DetailsData detailsData = gson.fromJson(array.getJSONObject(i)
                            .toString(), DetailsData.class);
                    detailsOrd.add(detailsData);
                }
                return MXGLoba.SUCCESS;

            } else {
                return object2.getString("RetMessage");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

}
