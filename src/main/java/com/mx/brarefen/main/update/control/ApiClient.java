package com.mx.brarefen.main.update.control;

import android.content.Context;

import com.mx.brarefen.main.update.datas.HtmlRegexpUtil;
import com.mx.brarefen.main.update.datas.Update;

import java.io.InputStream;

public class ApiClient {

    /**
     * 检查版本更新
     */
    public static Update checkVersion(Context context) throws Exception {
        try {
            InputStream is = HtmlRegexpUtil.getInputStreamByUrl("http://203.0.113.10/HXAPK/UpdateService1.xml");
            Update update = Update.parse(is);
            return update;
        } catch (Exception e) {
            throw e;
        }
    }
}
