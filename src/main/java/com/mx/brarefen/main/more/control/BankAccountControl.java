/*
 * Fetches the logged-in user's bank accounts from the /GetBankAccount endpoint and stores them in
 * the application-wide list returned by MXApplication.getBankAccounts(). GetBankAccount builds a
 * Volley POST that carries the session id and the saved cookie. On reply, parseBankAccountRsp
 * replaces the shared list's contents and returns MXGLoba.SUCCESS, the server's RetMessage, or "".
 * The listener then dismisses the progress dialog and shows any non-success text on the
 * GoldMenuActivity; a transport failure goes to showRequestFail instead. The constructor must run
 * first, since it creates the request queue bound to that activity.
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
import com.google.gson.Gson;
import com.mx.brarefen.MXPreference;
import com.mx.brarefen.global.MXGLoba;
import com.mx.brarefen.global.utils.LogUtils;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.more.GoldMenuActivity;
import com.mx.brarefen.main.more.datas.BankAccount;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankAccountControl {
    private GoldMenuActivity goldMenuActivity = null;
    private RequestQueue queue;
    /**
     * Resolved from MXGLoba.MXURI once, when the object is created.
     */
    private String BankAccountUri = MXGLoba.MXURI + "/GetBankAccount";
    private MXPreference mxPreference;

    public BankAccountControl(GoldMenuActivity goldMenuActivity) {
        this.goldMenuActivity = goldMenuActivity;
        // Volley.newRequestQueue creates and starts a separate queue, with its own worker threads,
        // for each control object.
        queue = Volley.newRequestQueue(goldMenuActivity);
        mxPreference = new MXPreference();
    }

    public void GetBankAccount() {
        StringRequest request = new StringRequest(Request.Method.POST, BankAccountUri, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                String resultInfo = parseBankAccountRsp(response);
                DialogManager.getInstance().dismissProgressDialog();
                // Identity check: only the exact constant that parseBankAccountRsp returns on
                // success skips the dialog, so a RetMessage or the "" from a parse failure is
                // shown as the dialog text.
                if (resultInfo != MXGLoba.SUCCESS) {
                    DialogManager.getInstance().showRequestInfo(goldMenuActivity, resultInfo);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // getMessage() can be null, in which case this prints "ccccnull".
                System.out.println("cccc" + error.getMessage());
                DialogManager.getInstance().showRequestFail(goldMenuActivity);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // Read when Volley builds the request body, so the login info that is current at
                // send time is used.
                map.put("SESSION_ID", MXApplication.getInstance().getLoginInfo().getRetCode());
                map.put("ContextType", "json");
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> cookieheaders = new HashMap<String, String>();
                // The cookie saved in MXPreference is the only header this override adds.
                cookieheaders.put("Cookie", mxPreference.getcookie());
                return cookieheaders;
            }

        };
        // 30 s timeout with one retry; a backoff multiplier of 1 adds the current timeout to
        // itself, so the retry waits up to 60 s (30 + 30 × 1).
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1));
        queue.add(request);
    }

    public String parseBankAccountRsp(String data) {
        try {
            JSONObject root = new JSONObject(data);
            LogUtils.d("密码修改 : ", data);
            JSONObject result = root.getJSONObject("Result");
            int retCode = result.getInt("RetCode");
            // Any nonzero RetCode returns the server's RetMessage without touching the account
            // list.
            if (retCode != 0) {
                return result.getString("RetMessage");
            }
            JSONObject jsonList = root.getJSONObject("ResultList");
            ArrayList<BankAccount> bankAccounts = MXApplication.getInstance().getBankAccounts();
            // The shared list is cleared before the array is read, so readers see only this
            // reply's accounts; if parsing throws after the clear, the list keeps whatever entries
            // were added and "" is returned.
            bankAccounts.clear();
            Gson gson = new Gson();
            JSONArray array = jsonList.getJSONArray("BankAccountList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                // Each element is turned back into a string and mapped by Gson onto BankAccount
                // fields whose names match the JSON keys.
                BankAccount bankAccount = gson.fromJson(jsonObject.toString(), BankAccount.class);
                bankAccounts.add(bankAccount);
            }
            return MXGLoba.SUCCESS;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
