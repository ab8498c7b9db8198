package com.mx.brarefen.global.MessageListner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mx.brarefen.global.datas.MessageEvent;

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
                    // An exception from one listener ends this event's delivery, so later
                    // listeners in the list do not receive it.
                    try {
                        // The size is read again on each pass, so a listener registered during
                        // dispatch also gets this event.
                        for (int i = 0; i < MessageingManager.getInstance().getMessageListeners().size(); i++) {
                            MessageingManager.getInstance().getMessageListeners().get(i).onMessageEventThread(messageEvent);
                        }
                    } catch (Exception err) {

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
