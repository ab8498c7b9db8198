package com.mx.brarefen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.mx.brarefen.global.MXGLoba;
import com.mx.brarefen.global.MessageListner.MessageingManager;
import com.mx.brarefen.global.service.MXService;
import com.mx.brarefen.global.tcp.MXSocket;
import com.mx.brarefen.main.MXApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as a device would: the service that MXApplication started is created, and the
 * main looper is idled while the app waits for its servers.
 */
public final class AppRun {

    /**
     * Creates the MXService that MXApplication.onCreate asked for, as the system does. Robolectric
     * keeps static fields from test to test, so what a new process would start with is reset first.
     */
    public static void startServices() {
        servicesStarted = true;
        MXGLoba.querybid = 1;
        MessageingManager.getInstance().getMessageListeners().clear();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (MXService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(MXService.class, intent).create();
            }
        }
    }

    private static boolean servicesStarted;

    /**
     * Ends the quote connection that startServices began, as the end of the app's process would,
     * and runs what the app's threads still hand to the main looper, so that neither reaches the
     * next test's application.
     */
    public static void stopServices() throws Exception {
        if (servicesStarted) {
            servicesStarted = false;
            MXApplication app = MXApplication.getInstance();
            waitFor(() -> app.getMxSocket() != null, 5000);
            if (app.getMxSocket() != null) {
                stopQuotes(app.getMxSocket());
            }
        }
        for (int quiet = 0, i = 0; quiet < 4 && i < 60; i++) {
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Closes a quote socket for good: its reader thread ends without reconnecting. */
    public static void stopQuotes(MXSocket socket) throws ReflectiveOperationException {
        java.lang.reflect.Field current = MXSocket.class.getDeclaredField("thread");
        current.setAccessible(true);
        Thread reader = (Thread) current.get(socket);
        current.set(socket, null);
        if (reader != null) {
            reader.interrupt();
        }
        socket.stopSocket();
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds, for up to ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(condition, 10000);
    }

    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        for (long i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Waits until the quote socket is connected and the first quote list has arrived. */
    public static boolean waitForQuotes() throws InterruptedException {
        return waitFor(() -> MXApplication.getInstance().getMxSocket() != null
                && MXApplication.getInstance().getMxSocket().getMySocket().isConnected()
                && !MXApplication.getInstance().getBidDatas().isEmpty()
                && !MXApplication.getInstance().getStopWatchs().isEmpty());
    }

    /** A private field of the app's own, as the screen holds it. */
    public static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Draws the activity's window, as it is laid out half a second later, into target/NAME.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
