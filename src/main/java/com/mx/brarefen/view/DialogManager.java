/*
 * Central helper for the app's dialogs. It keeps at most one loading dialog at a time in a shared
 * field, closing any earlier one before showing a new one. Info messages appear as an AlertDialog
 * when the context is a live Activity, and as a Toast otherwise. showRequestFail combines closing
 * the loading dialog with the standard failure message. These calls touch views, so they belong on
 * the main thread.
 */
package com.mx.brarefen.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.mx.brarefen.R;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.view.listen.OnDialogListener;

/**
 * 对话框管理：同一时间只有一个加载框；提示信息在界面上弹框，没有界面时改为Toast
 */
public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();
    /**
     * The current loading dialog, or null when there is none; every caller shares it through the
     * singleton.
     */
    private LoadingDialog progressDialog;

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void showProgressDialog(Context context, String msg) {
        // Closing the previous dialog first keeps only one on screen; if this context cannot show
        // one, the old dialog is still gone and nothing replaces it.
        dismissProgressDialog();
        if (isShowable(context)) {
            progressDialog = new LoadingDialog(context, msg);
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog had already closed, so a later dismiss does nothing.
        progressDialog = null;
    }

    public void showRequestInfo(Context context, String msg) {
        if (isShowable(context)) {
            new AlertDialog.Builder(context).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
        } else {
            // A non-Activity or finishing context cannot host a dialog, so the message becomes a
            // short Toast.
            showToast(context, msg);
        }
    }

    /** 请求失败：关闭加载框并提示 */
    public void showRequestFail(Context context) {
        dismissProgressDialog();
        showRequestInfo(context, MXApplication.getInstance().getString(R.string.request_fail));
    }

    public void showToast(Context context, String msg) {
        // A null context falls back to the application, so the toast still shows.
        Toast.makeText(context == null ? MXApplication.getInstance() : context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(Context context, int resId) {
        // The string resource is resolved against the same fallback context before delegating.
        showToast(context, (context == null ? MXApplication.getInstance() : context).getString(resId));
    }

    /** 确认框；showCancel 为 true 时带取消按钮 */
    public void showDialog(Context context, String msg, boolean showCancel, final OnDialogListener listener) {
        // Both button handlers call the listener directly, so it must not be null; onThread is not
        // called from here.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOk();
                    }
                });
        if (showCancel) {
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onCancel();
                }
            });
        }
        builder.show();
    }

    private boolean isShowable(Context context) {
        // Dialogs need an Activity window, and a finishing Activity is excluded so nothing is
        // attached to a closing screen.
        return context instanceof Activity && !((Activity) context).isFinishing();
    }
}
