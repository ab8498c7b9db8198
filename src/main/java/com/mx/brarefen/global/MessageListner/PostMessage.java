package com.mx.brarefen.global.MessageListner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mx.brarefen.global.datas.MessageEvent;

import java.util.ArrayList;

/**
 * 消息推送
 * 用法：调用postMessage为post，事件在主线程分发给所有已注册的监听
 */
public class PostMessage {

    private static PostMessage instance;
    /**
     * Bound to the main looper, so listeners always run on the UI thread, whatever thread posted.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    MessageEvent messageEvent = (MessageEvent) msg.obj;
                    // A null event is dropped without notifying any listener.
                    if (messageEvent == null)
                        return;
                    // Dispatch runs over a copy, so a listener that registers or unregisters
                    // during it leaves the others' turns alone, and an exception from one
                    // listener does not keep the event from the later ones.
                    for (OnMessageListener listener : new ArrayList<OnMessageListener>(MessageingManager.getInstance().getMessageListeners())) {
                        try {
                            listener.onMessageEventThread(messageEvent);
                        } catch (Exception err) {

                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public static PostMessage getInstance() {
        if (instance == null) {
            instance = new PostMessage();
        }
        return instance;
    }

    private PostMessage() {

    }

    /**
     * Can be called from any thread. It queues with what 0, the only code handleMessage
     * dispatches.
     */
    public void postMessage(MessageEvent messageEvent) {
        handler.obtainMessage(0, messageEvent).sendToTarget();
    }

}
