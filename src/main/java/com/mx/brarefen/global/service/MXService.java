/*
 * An IntentService that starts the quote TCP connection on a background thread, once from onCreate
 * and again whenever a client calls startSocket through the binder. startTCPSocket interrupts a
 * still-live earlier starter thread, builds TcpData from the MXGLoba host and quote port, and
 * starts a new thread. That thread registers the MXConnect on the application, calls start, and
 * then calls the optional callback. onHandleIntent is empty, so intents add no work.
 */
package com.mx.brarefen.global.service;

import com.mx.brarefen.global.MXGLoba;
import android.app.IntentService;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.mx.brarefen.global.datas.TcpData;
import com.mx.brarefen.global.listeners.OnServiceCallBack;
import com.mx.brarefen.global.tcp.net.MXConnect;
import com.mx.brarefen.main.MXApplication;

public class MXService extends IntentService {

    private String TAG = "MTPService";

    private Thread thread;

    private MXConnect mxConnect;

    public MXService() {
        super("");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        startTCPSocket(null);
    }

    private void startTCPSocket(final OnServiceCallBack onServiceCallBack) {
        // Interrupt only sets a flag, so the earlier thread can still be inside start when the new
        // one begins.
        if (thread != null && thread.isAlive() && !thread.isInterrupted()) {
            thread.interrupt();
        }
        // On a later binder call with a socket already present, the earlier MXConnect stays in the
        // field and the new thread registers and starts it again.
        if (MXApplication.getInstance().getMxSocket() == null) {
            mxConnect = new MXConnect();
        }
        TcpData quotesTcpConnectData = new TcpData();
        quotesTcpConnectData.setHost(MXGLoba.HOST);
        quotesTcpConnectData.setPort(MXGLoba.QUOTE_PORT);
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The connect object is registered on the application before start is called. A
                // service made while the application already holds a socket has none and keeps it.
                if (mxConnect != null) {
                    MXApplication.getInstance().setMxConnect(mxConnect);
                    mxConnect.start(quotesTcpConnectData);
                }
                if (onServiceCallBack != null) {
                    // Runs after start returns, on the background thread rather than the main
                    // thread, and also when mxConnect is null.
                    onServiceCallBack.load();
                }
            }
        });
        thread.start();
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new MyBinder, and every instance calls back into this service's
        // startTCPSocket.
        return new MyBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    public class MyBinder extends Binder {
        public void startSocket(OnServiceCallBack onServiceCallBack) {
            startTCPSocket(onServiceCallBack);
        }
    }
}
