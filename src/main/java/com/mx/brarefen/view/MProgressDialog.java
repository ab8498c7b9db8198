/*
 * Wraps one LoadingDialog, created at construction, so the same dialog can be shown and closed
 * many times. Both methods check isShowing first, so a repeated show or close does nothing.
 */
package com.mx.brarefen.view;

import android.content.Context;

/**
 * 可反复显示和关闭的加载对话框
 */
public class MProgressDialog {
    private final LoadingDialog dialog;

    public MProgressDialog(Context context, String msg) {
        dialog = new LoadingDialog(context, msg);
    }

    public void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void closeDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
