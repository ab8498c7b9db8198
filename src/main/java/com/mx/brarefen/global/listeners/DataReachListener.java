/*
 * Callback pair reporting whether a connection attempt succeeded or failed.
 */
package com.mx.brarefen.global.listeners;

/**
 * 数据返回验证监听
 */
public interface DataReachListener {

    void onConnectSuccess();

    void onConnectError();

}
