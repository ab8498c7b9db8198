/*
 * Socket lifecycle callbacks keyed by a string tag naming the connection. Incoming messages are
 * delivered either as raw bytes or as text, and errors pass the socket that failed.
 */
package com.mx.brarefen.global.listeners;

import com.mx.brarefen.global.tcp.MXSocket;

public interface NetDataCallBackListener {

    /**
     * Socket连接
     */
    void open(String tag);

    /**
     * Socket关闭
     */
    void close(String tag);

    /**
     * Socket接收到消息
     */
    void message(String tag, byte[] message);

    void message(String tag, String msg);

    /**
     * Socket错误
     */
    void error(String tag, MXSocket mxSocket);

}
