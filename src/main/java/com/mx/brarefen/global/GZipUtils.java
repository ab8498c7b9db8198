/*
 * Fetches gzip files over HTTP and hands the decompressed stream to MessageHandle parsers. Each
 * call opens its own stream and closes it through try-with-resources, even when parsing throws.
 * The methods do network I/O, so call them off the UI thread.
 */
package com.mx.brarefen.global;

import com.mx.brarefen.global.tcp.MessageHandle;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 * 下载并解压服务器的gzip数据，交给MessageHandle解析
 */
public class GZipUtils {
    /** 商品码表：版本号后接商品列表 */
    private static final String WATCHS_URL = MXGLoba.HTTP + "/HXAPK/stopwatch.gz";

    /** 解压商品码表，填充 MXApplication 的商品名称表 */
    public static void uncompress() throws IOException {
        try (DataInputStream in = open(WATCHS_URL)) {
            MessageHandle handle = new MessageHandle();
            // Both parsers read the same stream in turn, so the version header must be consumed
            // before the product list.
            handle.Versions(in);
            handle.StopWatchs(in);
        }
    }

    /** 下载K线历史，解析后发出事件23 */
    public static void getKlineDats(String url) throws IOException {
        try (DataInputStream in = open(url)) {
            new MessageHandle().KLineGZIPDatas(in);
        }
    }

    private static DataInputStream open(String url) throws IOException {
        return new DataInputStream(new GZIPInputStream(new URL(url).openStream()));
    }
}
