/*
 * Callbacks for a confirmation dialog's OK and cancel buttons, plus an onThread hook.
 */
package com.mx.brarefen.view.listen;

/**
 * 确认对话框的回调
 */
public interface OnDialogListener {
    void onOk();

    void onCancel();

    void onThread();
}
