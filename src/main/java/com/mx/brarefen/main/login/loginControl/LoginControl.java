/*
 * Sends the login form as a Volley POST to MXGLoba.MXURI plus /logon and handles the reply
 * asynchronously. While parsing the network response it stores any header value containing the
 * ASP.NET session id in MXPreference; parseLoginRsp then reads the JSON Result object and, on
 * success, stores a LoginInfo on MXApplication. The success callback tells MainActivity to save
 * the credentials and start the next screen, and failures are shown through DialogManager.
 */
package com.mx.brarefen.main.login.loginControl;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Header;
import com.android.volley.NetworkResponse;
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
import com.mx.brarefen.main.MainActivity;
import com.mx.brarefen.main.login.datas.LoginInfo;
import com.mx.brarefen.view.DialogManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LoginControl {
    private RequestQueue queue;
    private MainActivity maActivity;
    private String LoginUri = MXGLoba.MXURI + "/logon";
    private String AccountCostUri = MXGLoba.MXURI + "/GetAccountInfo";

    private String cookie = "";
    private MXPreference preference;

    public LoginControl(MainActivity maActivity) {
        this.maActivity = maActivity;
        // Volley.newRequestQueue creates and starts a new queue, so each LoginControl has its own
        // worker threads.
        queue = Volley.newRequestQueue(maActivity.getActivity());
        preference = new MXPreference();
    }

    public void toLogin(final String username, final String pwd) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, LoginUri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Parsing comes first because parseLoginRsp is what stores LoginInfo on
                        // MXApplication; the user name is then set before startIntent runs.
                        String ret = parseLoginRsp(response);
                        DialogManager.getInstance().dismissProgressDialog();
                        if (ret.equals(MXGLoba.SUCCESS)) {
                            maActivity.saveAccountPWD();
                            MXApplication.getInstance().setUserName(username);
                            maActivity.startIntent();
                            System.out.println("11111111111");
                        } else {
                            DialogManager.getInstance().showRequestInfo(maActivity.getActivity(), ret);
                            DialogManager.getInstance().dismissProgressDialog();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DialogManager.getInstance().showRequestFail(maActivity.getActivity());
                    }
                }) {
            // Keeps the ASP.NET session cookie from the login response
            @Override
            protected Response<String> parseNetworkResponse(
                    NetworkResponse response) {
                List<Header> list = response.allHeaders;
                // Each matching header overwrites the stored value, so when several match, the
                // last one is kept.
                for (int i = 0; i < list.size(); i++) {
                    Header h = list.get(i);

                    String str = h.getValue();
                    if (str.contains("ASP.NET_SessionId")) {
                        preference.setCookie("Cookie", h.getValue());
                    }
                }
                return super.parseNetworkResponse(response);
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // Volley calls getParams to build the form-encoded POST body from these four
                // pairs.
                map.put("LOGONTYPE", "android");
                map.put("USER_ID", username);
                map.put("PASSWORD", pwd);
                map.put("ContextType", "json");
                return map;
            }

        }

                ;
        // 30000 ms first timeout, one retry, multiplier 1.0: on retry Volley adds the timeout
        // times the multiplier, so the second attempt waits 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        queue.add(stringRequest);
    }

    public String parseLoginRsp(String message) {
        try {
            JSONObject js = new JSONObject(message);
            LogUtils.d("登录成功   : ", String.valueOf(message.length()));
            JSONObject root = js.getJSONObject("Result");
            String slogin = root.getString("RetCode");
            // An empty RetCode is treated as failure, and RetMessage is returned for the caller to
            // show; any other RetCode counts as success.
            if (slogin.equals("")) {
                return root.getString("RetMessage");
            }
            LoginInfo loginInfo = new Gson()
                    .fromJson(root.toString(), LoginInfo.class);
            MXApplication.getInstance().setLoginInfo(loginInfo);
            return MXGLoba.SUCCESS;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
