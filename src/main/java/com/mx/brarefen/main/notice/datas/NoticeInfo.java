/*
 * Holds one notice with its message body as four strings; it declares no constructor, so an
 * instance starts with every field null and is filled only through the setters.
 */
package com.mx.brarefen.main.notice.datas;

import com.mx.brarefen.global.datas.MXData;

public class NoticeInfo extends MXData {

    private String Id;
    private String Title;
    private String Date;
    /**
     * The one field here that Notice does not have.
     */
    private String MsgBody;


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getMsgBody() {
        return MsgBody;
    }

    public void setMsgBody(String msgBody) {
        MsgBody = msgBody;
    }
}
