/*
 * Carries a pushed packet's function code, command byte, product count and Product list, set field
 * by field; Count is not tied to the list's size, and the list stays null until setContent.
 */
package com.mx.brarefen.global.datas;

import com.mx.brarefen.global.utils.Utils;

import java.util.ArrayList;

/**
 * tcp推送数据
 */
public class PushTcpData extends MXData {
    public static final int PACKAGE_LENGTH_START = 19;
    public static final int PACKAGE_LENGTH_END = 5;
    public static final int PACKAGE_LENGTH = 24;
    private byte FunCode;
    private byte Cmd;
    private int Count = 0;
    private ArrayList<Product> content = null;

    public byte getFunCode() {
        return FunCode;
    }

    public void setFunCode(byte funCode) {
        FunCode = funCode;
    }

    /**
     * Returns the byte widened to int with sign extension, so a byte 0xFF reads as -1, not 255.
     */
    public int getCmd() {
        return Cmd;
    }

    public void setCmd(byte cmd) {
        Cmd = cmd;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }


    public ArrayList<Product> getContent() {
        return content;
    }

    public void setContent(ArrayList<Product> content) {
        this.content = content;
    }

    /**
     * Reads exactly bytes[0] to bytes[3]: fewer than four arguments throw
     * ArrayIndexOutOfBoundsException, and any extra ones are ignored.
     */
    private int bytesToInt(byte... bytes) {
        byte[] src = new byte[4];
        src[0] = bytes[0];
        src[1] = bytes[1];
        src[2] = bytes[2];
        src[3] = bytes[3];
        return Utils.bytesToInt(src, 0);
    }
}
