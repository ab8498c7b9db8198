/*
 * Called on the main thread for each posted event; exceptions it throws are swallowed.
 */
package com.mx.brarefen.global.MessageListner;

import com.mx.brarefen.global.datas.MessageEvent;

public interface OnMessageListener {
    void onMessageEventThread(MessageEvent event);
}
