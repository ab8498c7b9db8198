/*
 * Sends an edit of an existing order to the server and reports the outcome on a FirstActivity.
 * EditOpen builds a POST to MXURI plus /EditOrder that carries the login token and the order
 * fields, with the value from MXPreference.getcookie as a Cookie header. The reply goes through
 * parseCloseRsp and the progress dialog is dismissed. The activity then either shows a
 * change-success message and calls CleanUI, or shows the returned text.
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
import com.mx.brarefen.MXPreference;
import com.mx.brarefen.R;
import com.mx.brarefen.global.MXGLoba;
import com.mx.brarefen.global.utils.LogUtils;
import com.mx.brarefen.main.FirstActivity;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.ordersearch.datas.EditOrder;
import com.mx.brarefen.view.DialogManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EditOrderControl {
    private FirstActivity closeActivity;
    private RequestQueue queue;
    private MXPreference mxPreference;
    /**
     * Built when the instance is constructed, so a later change to MXGLoba.MXURI does not reach an
     * existing instance.
     */
    private String EditOrderUri = MXGLoba.MXURI + "/EditOrder";

    public EditOrderControl(FirstActivity closeActivity) {
        this.closeActivity = closeActivity;
        queue = Volley.newRequestQueue(closeActivity);
        mxPreference = new MXPreference();
    }

    public void EditOpen(final EditOrder editOrder) {

        StringRequest request =
                new StringRequest(Request.Method.POST, EditOrderUri, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        String msg = parseCloseRsp(response);
                        DialogManager.getInstance().dismissProgressDialog();
                        // This is a reference comparison, so it is true only when parseCloseRsp
                        // returns the MXGLoba.SUCCESS object itself, as its success branch does; a
                        // server msg with the same text takes the else branch.
                        if (msg == MXGLoba.SUCCESS) {
                            DialogManager.getInstance().showRequestInfo(closeActivity, closeActivity.getString(R.string.mx_succes_change));
                            closeActivity.CleanUI();
                        } else {
                            // When the reply fails to parse, msg is the empty string and is shown
                            // as it is.
                            DialogManager.getInstance().showRequestInfo(closeActivity, msg);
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

                        Map<String, String> params = new HashMap<String, String>();
                        params.put("Token", MXApplication.getInstance().getLoginInfo().getToken());
                        // The order and the changes to it, under its field names.
                        params.put("OrderId", "" + editOrder.getOrderId());
                        params.put("OrderType", "" + editOrder.getOrderType());
                        params.put("OpenPrice", "" + editOrder.getOpenPrice());
                        params.put("Loss", "" + editOrder.getLoss());
                        params.put("Profit", "" + editOrder.getProfit());
                        params.put("OrderCount", "" + editOrder.getOrderCount());
                        return params;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Cookie", mxPreference.getcookie());      //设置cookie
                        return headers;
                    }
                };
        // 30 s timeout and no retry, so an edit is never posted twice and the error listener runs
        // after about 30 s.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
        // The queue was created for this instance in the constructor, so each EditOrderControl
        // sends through its own queue.
        queue.add(request);
    }

    /**
     * 解析数据
     *
     * @param s
     * @return
     */
    public String parseCloseRsp(String s) {
        // Reads the reply as a JSON object with a boolean success field. For example,
        // {"success":false,"msg":"x"} returns x, and success true returns MXGLoba.SUCCESS. Invalid
        // JSON or a missing field is caught and yields the empty string.
        try {
            JSONObject jsonObject = new JSONObject(s);
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                LogUtils.d("修改成功   : ", s);
                return MXGLoba.SUCCESS;
            } else {
                return jsonObject.getString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
