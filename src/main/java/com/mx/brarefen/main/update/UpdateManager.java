/*
 * Checks for a newer app version without blocking the caller. A new thread fetches the server's
 * update info through ApiClient.checkVersion, compares its version code with the installed
 * package's, and picks a message. The message is posted to a main-looper Handler, so
 * DialogManager.showRequestInfo runs on the UI thread. With isShowMsg false, only a newer version
 * produces a message; with it true, the up-to-date and failure cases show one too.
 */
package com.mx.brarefen.main.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.update.control.ApiClient;
import com.mx.brarefen.main.update.datas.Update;
import com.mx.brarefen.view.DialogManager;

/**
 * 检查新版本：在后台读取服务器的更新信息，与本机版本号比较。
 * 有新版本时提示；isShowMsg 为 true 时，已是最新或检查失败也提示。
 */
public class UpdateManager {
    /**
     * Single shared instance; its handler is bound to the main looper when created, so each post
     * runs on the UI thread whichever thread calls checkAppUpdate.
     */
    private static final UpdateManager INSTANCE = new UpdateManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UpdateManager getUpdateManager() {
        return INSTANCE;
    }

    public void checkAppUpdate(final Context ctx, final boolean isShowMsg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String msg;
                try {
                    Update update = ApiClient.checkVersion(ctx);
                    // Strictly greater: equal codes count as up to date, e.g. server 12 against
                    // installed 12 gives no new-version message.
                    if (update.getVersionCode() > MXApplication.getInstance().getPackageInfo().versionCode) {
                        msg = "发现新版本 " + update.getVersionName() + "\n" + update.getUpdateLog();
                    } else {
                        msg = isShowMsg ? "已是最新版本" : null;
                    }
                } catch (Exception e) {
                    // Any failure while fetching or comparing ends here, including a
                    // NullPointerException if checkVersion returned null.
                    msg = isShowMsg ? "检查更新失败" : null;
                }
                final String result = msg;
                // A null result means there is nothing to show, so no dialog is posted.
                if (result != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().showRequestInfo(ctx, result);
                        }
                    });
                }
            }
        }).start();
    }
}
