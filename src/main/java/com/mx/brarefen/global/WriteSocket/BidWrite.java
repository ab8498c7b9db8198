/*
 * Plain mutable holder for two byte flags, IsDesc and sortby, and an int Start and End pair; all
 * start at 0, and the setters store values as given, with no check that Start is at most End.
 */
package com.mx.brarefen.global.WriteSocket;

import com.mx.brarefen.global.datas.MXData;

public class BidWrite extends MXData {
    private byte IsDesc;
    private int Start;
    private int End;
    private byte sortby;

    public byte getSortby() {
        return sortby;
    }

    public void setSortby(byte sortby) {
        this.sortby = sortby;
    }

    public byte getIsDesc() {
        return IsDesc;
    }

    public void setIsDesc(byte isDesc) {
        IsDesc = isDesc;
    }

    public int getStart() {
        return Start;
    }

    public void setStart(int start) {
        Start = start;
    }

    public int getEnd() {
        return End;
    }

    public void setEnd(int end) {
        End = end;
    }
}
