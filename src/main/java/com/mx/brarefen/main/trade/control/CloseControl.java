/*
 * Sends a close-order POST for a DelOrder and reports the result on the FirstActivity that owns
 * this object. CloseOpen builds the form fields through PostInfo and a cookie header, and Volley
 * delivers the reply to parseCloseRsp. A success result shows a confirmation and clears the
 * activity's form; any other result is shown as a message.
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
import com.mx.brarefen.MXPreference;
import com.mx.brarefen.R;
import com.mx.brarefen.global.MXGLoba;
import com.mx.brarefen.global.utils.LogUtils;
import com.mx.brarefen.main.FirstActivity;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.trade.datas.DelOrder;
import com.mx.brarefen.view.DialogManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CloseControl {
  private FirstActivity closeActivity;
    private RequestQueue queue;

    private MXPreference mxPreference;
    private String closeOrderUri = MXGLoba.MXURI + "/Closeorder";

    public CloseControl(FirstActivity firstActivity) {
        closeActivity =firstActivity;
        // One Volley queue per controller, created from the owning activity.
        queue = Volley.newRequestQueue(closeActivity);
        mxPreference = new MXPreference();
    }

    public void CloseOpen(final DelOrder closeData) {
        StringRequest request = new StringRequest(Request.Method.POST, closeOrderUri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Parsed before the progress dialog is dismissed, so the dialog stays up
                        // until the outcome is known.
                        String restring = parseCloseRsp(response);
                        DialogManager.getInstance().dismissProgressDialog();
                       if (restring ==MXGLoba.SUCCESS){
                           DialogManager.getInstance().showRequestInfo(closeActivity,closeActivity.getString(R.string.mx_success_close));
                           // Only a success result clears the activity's form; a failure leaves
                           // the entered order in place.
                           closeActivity.CleanUI();
                    }else {
                            // Shows the server's msg text, or the empty string parseCloseRsp
                            // returns when the reply cannot be parsed.
                            DialogManager.getInstance().showRequestInfo(closeActivity,restring);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("cccc" + error.getMessage());
                System.out.println("aaaa");
                DialogManager.getInstance().showRequestFail(closeActivity);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // Read when Volley builds the body, not when CloseOpen is called, so the token
                // current at send time is used.
                map.put("Token", MXApplication.getInstance().getLoginInfo().getToken());
                PostInfo(closeData, map);
                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Cookie", mxPreference.getcookie());
                return headers;
            }
        };
        // 30 s timeout and no retry, so a close is never posted twice.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                0, 1.f));
        queue.add(request);
    }

    /**
     * Returns MXGLoba.SUCCESS when "success" is true, else the "msg" field. Malformed JSON or a
     * missing key ends in the catch and gives "".
     */
    public String parseCloseRsp(String response) {
        try {
            JSONObject mRoot = new JSONObject(response);
            boolean isTrue = mRoot.getBoolean("success");
            if (isTrue) {
                LogUtils.d("平仓成功   : ", response);
                return MXGLoba.SUCCESS;
            } else {
                return mRoot.getString("msg");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends the counts as strings. The new-order pair is added only when getIsNewOrder() is 1.
     * Example: with flag 0 the body holds just Token, OrderId and OrderCount.
     */
    public void PostInfo(DelOrder delinfo, Map<String, String> map) {
        map.put("OrderId", "" + delinfo.getOrderId());
        map.put("OrderCount","" + delinfo.getOrderCount());
        if (delinfo.getIsNewOrder()==1){
            map.put("isNewOrder","" + delinfo.getIsNewOrder());
            map.put("NewOrderQuantity","" + delinfo.getNewOrderQuantity());
        }
    }

}
