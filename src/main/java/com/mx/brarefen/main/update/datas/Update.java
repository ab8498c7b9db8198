/*
 * Parses the server's update XML from a stream with a pull parser, filling versionCode,
 * versionName and updateLog from elements of those names wherever they occur and ignoring other
 * tags. If a tag repeats, the last one wins. The stream is closed in the finally block whether or
 * not parsing succeeds.
 */
package com.mx.brarefen.main.update.datas;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * 版本更新信息，解析自服务器的更新XML：
 * &lt;update&gt;&lt;versionCode/&gt;&lt;versionName/&gt;&lt;updateLog/&gt;&lt;/update&gt;
 */
public class Update {
    private int versionCode;
    /**
     * Default empty strings mean a missing element yields "" rather than null; a missing
     * versionCode stays 0.
     */
    private String versionName = "";
    private String updateLog = "";

    public static Update parse(InputStream inputStream) throws Exception {
        Update update = new Update();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            // nextText moves the parser to the element's end tag, so next() resumes after that
            // element.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("versionCode".equals(name)) {
                    // Non-numeric text throws NumberFormatException, which leaves parse after the
                    // stream is closed.
                    update.versionCode = Integer.parseInt(parser.nextText().trim());
                } else if ("versionName".equals(name)) {
                    update.versionName = parser.nextText().trim();
                } else if ("updateLog".equals(name)) {
                    update.updateLog = parser.nextText().trim();
                }
            }
        } finally {
            inputStream.close();
        }
        return update;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateLog() {
        return updateLog;
    }
}
