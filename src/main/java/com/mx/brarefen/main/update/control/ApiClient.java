/*
 * Fetches the update descriptor XML from a path under MXGLoba.HTTP and passes its stream to
 * Update.parse, which builds the returned Update; any failure propagates to the caller.
 */
package com.mx.brarefen.main.update.control;

import com.mx.brarefen.global.MXGLoba;
import android.content.Context;

import com.mx.brarefen.main.update.datas.HtmlRegexpUtil;
import com.mx.brarefen.main.update.datas.Update;

import java.io.InputStream;

public class ApiClient {

    /**
     * 检查版本更新
     */
    public static Update checkVersion(Context context) throws Exception {
        InputStream is = HtmlRegexpUtil.getInputStreamByUrl(MXGLoba.HTTP + "/HXAPK/UpdateService1.xml");
        return Update.parse(is);
    }
}
