/*
 * Single callback that MXService runs on its starter thread after the connection start-up returns.
 */
package com.mx.brarefen.global.listeners;

public interface OnServiceCallBack {

    void load();
}
