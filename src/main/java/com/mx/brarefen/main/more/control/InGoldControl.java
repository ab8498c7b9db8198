/*
 * Submits a /BankTradeIn request for the logged-in user and shows the result on the
 * InGoldActivity. getBankTradeIn posts the account, the gold value under the key Price and the
 * trade password, together with the session id and the saved cookie. parseBankTradeInRsp reduces
 * the reply to MXGLoba.SUCCESS, the server's RetMessage, or "" when the reply can't be read. On
 * success the in_gold_success string is shown, otherwise the returned text; a transport error
 * shows the request-fail dialog.
 */
package com.mx.brarefen.main.more.control;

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
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.more.view.InGoldActivity;
import com.mx.brarefen.view.DialogManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *@desc 入金
 */
public class InGoldControl {
    /**
     * Context for all dialogs; the success string is read from it only when it is non-null.
     */
    private InGoldActivity inGoldActivity = null;
    private RequestQueue queue;
    /**
     * Endpoint address, built from MXGLoba.MXURI when the object is created.
     */
    private String BankTradeIn = MXGLoba.MXURI + "/BankTradeIn";
    private MXPreference mxPreference;

    public InGoldControl(InGoldActivity INactivity) {
        this.inGoldActivity = INactivity;
        queue = Volley.newRequestQueue(inGoldActivity);
        mxPreference = new MXPreference();
    }

    /**
     * All three arguments are final so the anonymous request subclass can put them into the body;
     * they are sent as given.
     */
    public void getBankTradeIn(final String account, final String gold, final String paswd) {
        StringRequest request = new StringRequest(Request.Method.POST, BankTradeIn, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                String resultInfo = parseBankTradeInRsp(response);
                DialogManager.getInstance().dismissProgressDialog();
                // Identity test against the constant the parser returns; any other string,
                // including "", goes to the else branch.
                if (resultInfo == MXGLoba.SUCCESS) {
                    if (inGoldActivity != null) {
                        DialogManager.getInstance().showRequestInfo(inGoldActivity,inGoldActivity.getString(R.string.in_gold_success));
                    }
                } else {
                    DialogManager.getInstance().showRequestInfo(inGoldActivity,resultInfo);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("cccc" + error.getMessage());
                DialogManager.getInstance().showRequestFail(inGoldActivity);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // The session id is taken from the login info's getRetCode() at the time the body
                // is built.
                map.put("SESSION_ID", MXApplication.getInstance().getLoginInfo().getRetCode());
                map.put("ContextType", "json");
                map.put("Account", account);
                // The gold argument is sent under the key Price.
                map.put("Price", gold);
                map.put("TradePwd", paswd);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> cookieheaders = new HashMap<String, String>();
                cookieheaders.put("Cookie", mxPreference.getcookie());
                return cookieheaders;
            }

        };
        // 30 s timeout and no retry, so a deposit that the server is still booking is not posted
        // twice.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1));
        queue.add(request);
    }

    /**
     * Three outcomes: the SUCCESS constant for RetCode 0, RetMessage for a nonzero code, and ""
     * after any exception while reading the JSON.
     */
    public String parseBankTradeInRsp(String data) {
        try {
            JSONObject root = new JSONObject(data);
            LogUtils.d("出金成功 : ", data);
            JSONObject result = root.getJSONObject("Result");
            int retCode = result.getInt("RetCode");
            if (retCode != 0) {
                return result.getString("RetMessage");
            }
            return MXGLoba.SUCCESS;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
