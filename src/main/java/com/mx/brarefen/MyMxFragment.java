/*
 * Base fragment that subscribes itself to the shared message manager only while resumed and
 * unsubscribes in onPause, so a paused fragment gets no messages; subclasses override
 * onMessageEventThread and must still call super in onResume and onPause to keep register and
 * unregister paired.
 */
package com.mx.brarefen;

import android.support.v4.app.Fragment;

import com.mx.brarefen.global.MessageListner.MessageingManager;
import com.mx.brarefen.global.MessageListner.OnMessageListener;
import com.mx.brarefen.global.datas.MessageEvent;

/**
 * 接收行情消息的Fragment基类：显示时注册消息监听，离开时注销
 */
public class MyMxFragment extends Fragment implements OnMessageListener {

    public MyMxFragment() {
        super();
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageingManager.getInstance().regiter(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MessageingManager.getInstance().unRegiter(this);
    }

    /** 子类按需处理消息 */
    @Override
    public void onMessageEventThread(MessageEvent event) {
    }
}
