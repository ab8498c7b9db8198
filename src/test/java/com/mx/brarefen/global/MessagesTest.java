/*
 * Checks the byte layout of the quote subscribe packet and how a posted MessageEvent reaches the
 * registered listeners. The listener test clears MessageingManager's shared list before and after
 * it runs, because that list lives as long as the process does, not as long as one test.
 */
package com.mx.brarefen.global;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mx.brarefen.global.MessageListner.MessageingManager;
import com.mx.brarefen.global.MessageListner.OnMessageListener;
import com.mx.brarefen.global.MessageListner.PostMessage;
import com.mx.brarefen.global.datas.MessageEvent;
import com.mx.brarefen.global.datas.SendMessageContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The quote messages that the app builds and the events that it hands to its screens. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void subscribePacketPutsEachFieldAfterTheCode() {
        byte[] packet = new SendMessageContent().makeCommandBytes(null);
        // Built with a null argument, the packet is 25 bytes long. The code 600001 sits at offsets
        // 5 to 10, and the six field bytes follow at offsets 11 to 16.
        assertEquals(25, packet.length);
        assertArrayEquals("600001".getBytes(), Arrays.copyOfRange(packet, 5, 11));
        assertArrayEquals(new byte[] {0, 2, '0', '0', 1, 0}, Arrays.copyOfRange(packet, 11, 17));
    }

    @Test
    public void everyListenerGetsTheEventWhenOneLeavesOrFailsDuringIt() {
        List<String> got = new ArrayList<>();
        MessageingManager.getInstance().getMessageListeners().clear();
        MessageingManager.getInstance().regiter(new OnMessageListener() {
            @Override
            public void onMessageEventThread(MessageEvent event) {
                // The listener unregisters itself and then throws during delivery, so the test
                // checks that the second listener is still reached after both.
                MessageingManager.getInstance().unRegiter(this);
                got.add("leaves");
                throw new IllegalStateException();
            }
        });
        MessageingManager.getInstance().regiter(event -> got.add("stays"));
        MessageEvent event = new MessageEvent();
        event.setRetCode(5);
        PostMessage.getInstance().postMessage(event);
        // The recorded order is read only after the main looper has run its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("leaves", "stays"), got);
        MessageingManager.getInstance().getMessageListeners().clear();
    }
}
