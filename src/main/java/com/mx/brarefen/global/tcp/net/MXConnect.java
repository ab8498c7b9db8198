/*
 * Opens a TCP connection from host and port data. start builds a new MXSocket from the TcpData
 * host and port and connects it, printing any exception's stack trace and returning normally. The
 * NetDataCallBackListener callbacks for open, close, error and both message forms have empty
 * bodies, so nothing received through them is acted on.
 */
package com.mx.brarefen.global.tcp.net;

import com.mx.brarefen.global.datas.TcpData;
import com.mx.brarefen.global.listeners.NetDataCallBackListener;
import com.mx.brarefen.global.tcp.MXSocket;

public class MXConnect implements NetDataCallBackListener {


    private MXSocket mXSocket;


    public void start(TcpData data) {

        initPools(data);
    }


    private void initPools(TcpData data) {

        // Each call to start replaces the held socket with a new one.
        mXSocket = new MXSocket(data.getHost(), data.getPort());
        try {
            mXSocket.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void close(String threadName) {

    }

    @Override
    public void error(String threadName, MXSocket mxSocket) {

    }

    @Override
    public void open(String threadName) {

    }

    @Override
    public void message(String threadName, byte[] message) {

    }

    @Override
    public void message(String threadName, String message) {

    }


}
