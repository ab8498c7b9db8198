/*
 * Sends password changes for the logged-in user and reports the outcome on the ChangeWordActivity.
 * getChangePsw posts to /change_password and getAccoutChangePsw posts to /change_Trade_password.
 * Both send the same fields (session id, user id, old and new password) with the saved cookie, and
 * both use parseChangePswRsp to read the reply. A RetCode of 0 shows the change_success string,
 * any other outcome shows the server message or an empty text, and a transport error shows the
 * request-fail dialog. Each listener dismisses the progress dialog before it shows the result.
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
import com.mx.brarefen.main.more.ChangeWordActivity;
import com.mx.brarefen.view.DialogManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangeWordControl {
    /**
     * Holds the ChangeWordActivity passed to the constructor; it serves as the context for every
     * dialog and for the change_success string.
     */
    private ChangeWordActivity saleTodayActivity = null;
    private RequestQueue queue;
    /**
     * Endpoint used by getChangePsw.
     */
    private String ChangePasswordUri = MXGLoba.MXURI + "/change_password";
    /**
     * Endpoint used by getAccoutChangePsw; the request fields are the same as for the other
     * endpoint.
     */
    private String accout_Pswd = MXGLoba.MXURI + "/change_Trade_password";
    private MXPreference mxPreference;

    public ChangeWordControl(ChangeWordActivity changeWordActivity) {
        this.saleTodayActivity = changeWordActivity;
        queue = Volley.newRequestQueue(changeWordActivity);
        mxPreference = new MXPreference();
    }

    public void getChangePsw(String oldPswd, String newPwd) {
        // Final copies let the anonymous request subclass read both passwords when Volley later
        // calls getParams.
        final String start = oldPswd;
        final String end = newPwd;
        StringRequest request = new StringRequest(Request.Method.POST, ChangePasswordUri, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String resultInfo = parseChangePswRsp(response);
                DialogManager.getInstance().dismissProgressDialog();
                // Identity test against the constant that parseChangePswRsp returns on success.
                // A server message or "" goes to the else branch and is shown as it is.
                if (resultInfo == MXGLoba.SUCCESS) {
                    // The success text is fetched through the activity, so it is looked up only
                    // when the field is non-null.
                    if (saleTodayActivity != null) {
                        DialogManager.getInstance().showRequestInfo(saleTodayActivity,saleTodayActivity.getString(R.string.change_success));
                    }
                } else {
                    DialogManager.getInstance().showRequestInfo(saleTodayActivity,resultInfo);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("cccc" + error.getMessage());
                // Called for timeouts and HTTP or network errors; the reply body is not parsed in
                // this case.
                DialogManager.getInstance().showRequestFail(saleTodayActivity);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // SESSION_ID comes from the login info's getRetCode() and USER_ID from
                // getUserID(), both read when the body is built.
                map.put("SESSION_ID", MXApplication.getInstance().getLoginInfo().getRetCode());
                map.put("USER_ID", MXApplication.getInstance().getLoginInfo().getUserID());
                map.put("ContextType", "json");
                // NEW_PASSWORD and OLD_PASSWORD are sent exactly as passed in.
                map.put("NEW_PASSWORD", end);
                map.put("OLD_PASSWORD", start);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> cookieheaders = new HashMap<String, String>();
                cookieheaders.put("Cookie", mxPreference.getcookie());
                return cookieheaders;
            }
        };
        // 30 s timeout and no retry: a change that times out is not posted again with the old
        // password that it may already have replaced.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1));
        queue.add(request);

    }

    /**
     * 交易密码
     */
    public void getAccoutChangePsw(String oldPswd, String newPwd) {
        // Same flow as getChangePsw: same parameter names, same parser and same dialogs, with only
        // the endpoint different.
        final String start = oldPswd;
        final String end = newPwd;
        StringRequest request = new StringRequest(Request.Method.POST, accout_Pswd, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String resultInfo = parseChangePswRsp(response);
                DialogManager.getInstance().dismissProgressDialog();
                // Same identity test against MXGLoba.SUCCESS as in getChangePsw.
                if (resultInfo == MXGLoba.SUCCESS) {
                    if (saleTodayActivity != null) {
                        DialogManager.getInstance().showRequestInfo(saleTodayActivity,saleTodayActivity.getString(R.string.change_success));
                    }
                } else {
                    DialogManager.getInstance().showRequestInfo(saleTodayActivity,resultInfo);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("cccc" + error.getMessage());
                DialogManager.getInstance().showRequestFail(saleTodayActivity);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("SESSION_ID", MXApplication.getInstance().getLoginInfo().getRetCode());
                map.put("USER_ID", MXApplication.getInstance().getLoginInfo().getUserID());
                map.put("ContextType", "json");
                map.put("NEW_PASSWORD", end);
                map.put("OLD_PASSWORD", start);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> cookieheaders = new HashMap<String, String>();
                cookieheaders.put("Cookie", mxPreference.getcookie());
                return cookieheaders;
            }
        };
        // A timeout here ends in onErrorResponse and the request-fail dialog; Volley does not
        // resend the request.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1));
        queue.add(request);

    }


    /**
     * Returns MXGLoba.SUCCESS when Result.RetCode is 0, Result.RetMessage for any other code, and
     * "" if the text is not JSON or lacks those keys; for example,
     * {"Result":{"RetCode":5,"RetMessage":"m"}} returns "m", while {"Result":{"RetCode":0}}
     * returns SUCCESS.
     */
    public String parseChangePswRsp(String data) {
        try {
            JSONObject root = new JSONObject(data);
            // The raw reply is logged before any key is read, so even unreadable replies reach the
            // log.
            LogUtils.d("密码修改 : ", data);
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
