package com.mx.brarefen.main;

import com.mx.brarefen.global.MessageListner.MessageingManager;

/**
 * The real application for the tests. Robolectric calls onTerminate after every test, which a
 * device never does; MXApplication's ends the process with System.exit, so here it only stops the
 * quote socket and drops the message listeners that the process held.
 */
public class TestMXApplication extends MXApplication {
    @Override
    public void onTerminate() {
        if (getMxSocket() != null) {
            getMxSocket().stopSocket();
        }
        MessageingManager.getInstance().getMessageListeners().clear();
    }
}
