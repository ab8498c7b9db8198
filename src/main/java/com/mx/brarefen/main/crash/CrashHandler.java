/*
 * Replaces the default uncaught-exception handler and writes crash details before ending the
 * process. init saves the previous handler and installs this singleton. On a crash, a separate
 * thread appends the device model, the Android release, the exception message and each stack frame
 * to a file on external storage. The crashing thread waits on a latch for that write and then
 * exits.
 */
package com.mx.brarefen.main.crash;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.mx.brarefen.main.MXApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.concurrent.CountDownLatch;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Never read in the code shown.
	 */
	public static final boolean DEBUG = true;
	private static CrashHandler INSTANCE;
	private Context context;
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private MXApplication app;

	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
	/**
	 * Set once when the singleton is created, so every crash in this process appends to the same
	 * file, named for the time the handler was created.
	 */
	String time = df.format(System.currentTimeMillis());

	private CrashHandler() {

	}

	/**
	 * Creates the single instance on the first call and returns that same instance afterwards.
	 */
	public static CrashHandler getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CrashHandler();
		}
		return INSTANCE;
	}

	public void init(Context context, MXApplication app) {
		this.app = app;
		this.context = context;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException always returns true, so the else branch runs: the process exits with
		// status 0 and the saved default handler is not called.
		if (!handleException(ex) && mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			System.exit(0);
		}
	}

	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return true;
		}
		final StackTraceElement[] stack = ex.getStackTrace();
		final String message = ex.getMessage();
		// The process ends only once the file is written.
		final CountDownLatch written = new CountDownLatch(1);

		new Thread() {
			public void run() {
				Looper.prepare();

				File file = new File(Environment.getExternalStorageDirectory(), time);
				Log.e("path" + Environment.getExternalStorageDirectory(), time);
				try {
					FileOutputStream outputStream = new FileOutputStream(file, true);
					outputStream.write(getBuild().getBytes());
					outputStream.write("\r".getBytes());
					outputStream.write(getVersionInfo().getBytes());
					outputStream.write("\n".getBytes());
					// String.valueOf writes "null" when the exception has no message.
					outputStream.write(String.valueOf(message).getBytes());
					outputStream.write("\n".getBytes());
					for (int i = 0; i < stack.length; i++) {
						outputStream.write(stack[i].toString().getBytes());
						outputStream.write("\n".getBytes());
					}
					outputStream.flush();
					outputStream.close();

				} catch (Exception e) {
				}
				// The countdown runs even when the write fails. It comes before Looper.loop(),
				// which does not return, so the waiting crash thread is still released.
				written.countDown();

				Looper.loop();
			}
		}.start();
		try {
			written.await();
		} catch (InterruptedException e) {
		}
		return true;
	}

	private String getBuild() {
		return Build.MODEL;
	}

	private String getVersionInfo() {
		return Build.VERSION.RELEASE;
	}

}
