/*
 * Socket event callbacks for connection success, each incoming message as a DataInputStream, a
 * connection error naming the socket, and host resolution failure.
 */
package com.mx.brarefen.global.listeners;

import com.mx.brarefen.global.tcp.MXSocket;

import java.io.DataInputStream;

public interface MXSocketListener {

    void connectSuccess();

    void byteMessage(DataInputStream in);

    /**
     * 连接错误
     */
    void connectError(MXSocket mxSocket);

    /**
     * host DNS解析错误
     */
    void hostError();

}
