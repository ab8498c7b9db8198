/*
 * Data holder for one news item's body text: a single string field with its getter and setter.
 */
package com.mx.brarefen.main.news.datas;

import com.mx.brarefen.global.datas.MXData;

/**
 * 资讯正文
 */
public class NewsInfo extends MXData {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
