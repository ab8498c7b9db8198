/*
 * Holds one notice as three strings (id, title and date), filled either through the three-argument
 * constructor or through the setters after the no-argument constructor.
 */
package com.mx.brarefen.main.notice.datas;

import com.mx.brarefen.global.datas.MXData;

public class Notice extends MXData{

    private String Id;
    private String Title;
    private String Date;

    public Notice(String Id,String Title,String Date){
        this.Id=Id;
        this.Title=Title;
        this.Date=Date;
    }
    /**
     * Leaves all three fields null until the setters are called.
     */
    public Notice(){}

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
}
