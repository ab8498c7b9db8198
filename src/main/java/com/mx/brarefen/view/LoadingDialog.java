/*
 * A ProgressDialog preset with the given message and made non-cancelable, so the back key cannot
 * close it; code must call dismiss.
 */
package com.mx.brarefen.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框：转圈加提示文字，不可取消
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, String msg) {
        super(context);
        setMessage(msg);
        setCancelable(false);
    }
}
