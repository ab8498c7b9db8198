/*
 * Mutable holder for command, mark and type bytes, an int date and time, and a list of Commidity
 * entries with a separate byte count. It does no encoding itself; each field is set and read back
 * unchanged.
 */
package com.mx.brarefen.global.WriteSocket;

import com.mx.brarefen.global.datas.MXData;

import java.util.ArrayList;

/**
 * 分时图数据发送
 */
public class ChartDataWtite extends MXData {
    private byte CMD;
    /**
     * Not derived from commidities: setCommidities leaves it as it was, and as a byte it wraps
     * above 127 (128 becomes -128).
     */
    private byte CommidLength;
    private byte Mark;
    private ArrayList<Commidity> commidities;
    private byte Type;
    private int Date;
    private int Time;

    public byte getCMD() {
        return CMD;
    }

    public void setCMD(byte CMD) {
        this.CMD = CMD;
    }

    public byte getCommidLength() {
        return CommidLength;
    }

    public void setCommidLength(byte commidLength) {
        CommidLength = commidLength;
    }

    public byte getMark() {
        return Mark;
    }

    public void setMark(byte mark) {
        Mark = mark;
    }

    public ArrayList<Commidity> getCommidities() {
        return commidities;
    }

    public void setCommidities(ArrayList<Commidity> commidities) {
        this.commidities = commidities;
    }

    public byte getType() {
        return Type;
    }

    public void setType(byte type) {
        Type = type;
    }

    public int getDate() {
        return Date;
    }

    public void setDate(int date) {
        Date = date;
    }

    public int getTime() {
        return Time;
    }

    public void setTime(int time) {
        Time = time;
    }


}
