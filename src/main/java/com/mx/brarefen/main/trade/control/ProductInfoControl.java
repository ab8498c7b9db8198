/*
 * Fetches the commodity list with a POST and refills MXApplication's shared OpenProduct list.
 * getProductInfo sends the session fields and cookie header, and parseProductRsp checks
 * Result.RetCode before replacing the list from ResultList.CommodityList. A network failure shows
 * the request-fail dialog, and a missing login triggers the login screen instead of session
 * fields.
 */
package com.mx.brarefen.main.trade.control;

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
import com.mx.brarefen.main.TradeMainActivty;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductInfoControl {
    private String GetProductUri = MXGLoba.MXURI + "/commodity_query";
    private RequestQueue queue;
    private MXPreference mxPreference;

    public ProductInfoControl() {
        // Built from the application object, so the queue belongs to no activity.
        queue = Volley.newRequestQueue(MXApplication.getInstance());
        mxPreference = new MXPreference();
    }

    public void getProductInfo() {
        StringRequest request = new StringRequest(Request.Method.POST, GetProductUri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The status string is ignored here; only the refilled shared list matters
                        // to callers.
                        parseProductRsp(response);
                        DialogManager.getInstance().dismissProgressDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("cccc" + error.getMessage());
                System.out.println("aaaa");
                // Passes null because this controller holds no activity.
                DialogManager.getInstance().showRequestFail(null);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // Without login info, the login screen opens and the request still goes out with
                // an empty body.
                if (MXApplication.getInstance().getLoginInfo()==null){
                    TradeMainActivty.showLogin(MXApplication.getInstance());
                }else{
                    map.put("SESSION_ID", MXApplication.getInstance().getLoginInfo().getRetCode());
                    map.put("USER_ID", MXApplication.getInstance().getLoginInfo().getUserID());
                    map.put("ContextType", "json");
                }

                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Cookie", mxPreference.getcookie());
                return headers;
            }
        };
        // 30 s timeout with one retry and backoff multiplier 1: the retry waits 30000 + 30000 × 1
        // = 60000 ms, so the request may reach the server twice.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                1, 1.f));
        queue.add(request);
    }

    public String parseProductRsp(String response) {
        try {
            JSONObject root = new JSONObject(response);
            LogUtils.d("全部商品请求成功   : ", response);
            JSONObject result = root.getJSONObject("Result");
            int retCode = result.getInt("RetCode");
            // A nonzero code returns RetMessage and leaves the shared list untouched.
            if (retCode != 0) {
                return result.getString("RetMessage");
            }
            JSONObject resultList = root.getJSONObject("ResultList");
            ArrayList<OpenProduct> openProducts = MXApplication.getInstance().getOpenProducts();
            // The list is emptied before parsing, so an exception in the loop leaves only the
            // products added before it failed.
            openProducts.clear();
            Gson gson = new Gson();
            JSONArray commodityList = resultList.getJSONArray("CommodityList");
            for (int i = 0; i < commodityList.length(); i++){
                // Each entry is turned back into a string so Gson can map it by field name onto
                // OpenProduct.
                OpenProduct openProduct = gson.fromJson(commodityList.getJSONObject(i).toString(), OpenProduct.class);
                openProducts.add(openProduct);
            }
            return MXGLoba.SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
