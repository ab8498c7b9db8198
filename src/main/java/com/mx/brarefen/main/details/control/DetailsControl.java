/*
 * Fetches the current trade list from the server and hands it to the details screen. getdetails
 * posts the session, user and format fields, with the stored cookie, through a Volley queue. On
 * reply it closes the progress dialog and calls parseDetailsRsp, which refills the
 * application-wide trade list; the activity is then told to refresh, or a dialog shows the
 * returned message. The MXApplication list is the shared state: every successful parse clears and
 * refills it.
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
import com.mx.brarefen.main.BaseActivity;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.details.DetailsActivity;
import com.mx.brarefen.main.details.datas.DetailsData;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName DetailsControl
 * @Description 查询成交信息
 */
public class DetailsControl {

    private String DetailsUri = MXGLoba.MXURI + "/tradequery";
    private RequestQueue queue;
    private BaseActivity detailsActivtiy;
    private MXPreference mxPreference;

    /**
     * Leaves queue and mxPreference null, so getdetails only works on an instance built with the
     * activity constructor.
     */
    public DetailsControl() {
        super();

    }

    public DetailsControl(DetailsActivity detailsActivtiy) {
        this.detailsActivtiy = detailsActivtiy;
        queue = Volley.newRequestQueue(detailsActivtiy);
        mxPreference = new MXPreference();
    }

    /**
     * Expects a body with a Result object holding RetCode and RetMessage. When RetCode is 0, a
     * ResultList object holds a TradeInfoList array, and Gson maps each element to DetailsData.
     * Returns MXGLoba.SUCCESS on success, RetMessage for any nonzero code, and an empty string
     * when the body is not JSON or a field is missing.
     */
    public String parseDetailsRsp(String rsp) {
        try {
            JSONObject object = new JSONObject(rsp);
            LogUtils.d("成交订单  : ", rsp);
            JSONObject object2 = object.getJSONObject("Result");
            if (object2.getInt("RetCode") == 0) {
                object2 = object.getJSONObject("ResultList");
                ArrayList<DetailsData> detailsOrd = MXApplication.getInstance()
                        .getDetailsOrd();
                // The shared list is cleared before parsing, so an element that fails partway
                // leaves the list holding only the items read before it.
                detailsOrd.clear();
                Gson gson = new Gson();
                JSONArray array = object2.getJSONArray("TradeInfoList");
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

    public void getdetails() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, DetailsUri,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this callback on the main thread, so the dialog and the
                        // activity can be touched directly.
                        DialogManager.getInstance().dismissProgressDialog();

                        String data=parseDetailsRsp(response);
                        // The activity refresh only runs after the parse above has refilled the
                        // shared list.
                        if (data == MXGLoba.SUCCESS){
                            if (detailsActivtiy!=null){
                                detailsActivtiy.setDatas();
                            }
                        } else {
                            DialogManager.getInstance().showRequestInfo(detailsActivtiy, data);

                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("cccc" + error.getMessage());
                DialogManager.getInstance().showRequestFail(detailsActivtiy);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // SESSION_ID takes the value of getRetCode from the login info. Volley reads it
                // when it builds the body, so the login info must already be set.
                map.put("SESSION_ID", MXApplication.getInstance().getLoginInfo().getRetCode());
                map.put("USER_ID", MXApplication.getInstance().getLoginInfo().getUserID());
                map.put("ContextType", "json");
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // The stored cookie is sent as the Cookie header on every request.
                map.put("Cookie", mxPreference.getcookie());
                return map;
            }
        };
        // Sets a 30000 ms timeout and one retry. For the retry, Volley adds the current timeout
        // times the 1.0 multiplier, so the retry waits 30000 + 30000 = 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        queue.add(stringRequest);

    }

}
