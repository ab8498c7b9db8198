/*
 * Keeps one shared list of OnMessageListener objects, created lazily by getInstance; PostMessage
 * reads it through getMessageListeners and calls each listener, in registration order, on the main
 * thread.
 */
package com.mx.brarefen.global.MessageListner;

import java.util.ArrayList;

/**
 * 消息通知管理类
 */
public class MessageingManager {
    private static MessageingManager instance;
    private ArrayList<OnMessageListener> messageListeners = new ArrayList<OnMessageListener>();

    /**
     * Returns the live list, not a copy. PostMessage dispatches over a copy of it.
     */
    public ArrayList<OnMessageListener> getMessageListeners() {
        return messageListeners;
    }

    private MessageingManager() {

    }


    public static MessageingManager getInstance() {
        if (instance == null) {
            instance = new MessageingManager();
        }
        return instance;
    }

    /**
     * Adds without a duplicate check, so a listener registered twice is called twice per event;
     * each unRegiter call removes one matching entry.
     */
    public void regiter(OnMessageListener m) {
        if (messageListeners == null) {
            messageListeners = new ArrayList<OnMessageListener>();
        }
        messageListeners.add(m);
    }

    public void unRegiter(OnMessageListener m) {
        if (messageListeners == null) {
            messageListeners = new ArrayList<OnMessageListener>();
        }
        messageListeners.remove(m);
    }
}
