/*
 * Abstract base activity whose main-thread handler turns a message with what equal to 1 into a
 * call to the subclass's taskMore(), so background or timer code can post work onto the UI thread.
 * Subclasses also supply setDatas(). An auto-refresh timer and its task are cancelled and cleared
 * either by stopAutoRefresh() or when the activity is destroyed.
 */
package com.mx.brarefen.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends Activity {
	private Timer mRefreshTimer = null;
	private TimerTask mmRefreshTimerTask = null;
	boolean running=false;
	@Override
	public void onResume() {
		super.onResume();
		
	}

	Handler handler = new Handler(Looper.getMainLooper())

	{

		@Override
		public void handleMessage(Message msg)

		{

			// Messages with any other what value skip taskMore() and get only the default
			// handling.
			if (msg.what == 1)

			{
				taskMore();

			}

			super.handleMessage(msg);

		}

	};
	
	public abstract void setDatas();
	
	public abstract void taskMore();
	
	public void getorder(){
		
		
		
	}
	
	
	
	@Override
	public void onDestroy()

	{
		super.onDestroy();

	 
		if (mmRefreshTimerTask != null) {
			mmRefreshTimerTask.cancel();
			mmRefreshTimerTask = null;
		}
		if (mRefreshTimer != null) {
			mRefreshTimer.cancel();
			mRefreshTimer = null;
		}

	}
	public void stopAutoRefresh()

	{
		if (mRefreshTimer != null) {
			mRefreshTimer.cancel();
			mRefreshTimer = null;
		}
		if (mmRefreshTimerTask != null) {
			mmRefreshTimerTask.cancel();
			mmRefreshTimerTask = null;
		}

		running=false;
	}
	public void IntentMain(){
		
	}

}
