/*
 * Opens an HTTP GET to the given URL and returns the response body stream, which the caller must
 * close. A failed connection or error status surfaces as an IOException from getInputStream.
 */
package com.mx.brarefen.main.update.datas;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET 取得网页内容
 */
public class HtmlRegexpUtil {
    /**
     * Milliseconds, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 10000;

    public static InputStream getInputStreamByUrl(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        return connection.getInputStream();
    }
}
