/*
 * Mutable holder for a message number, which reads 0 until setRetCode is called.
 */
package com.mx.brarefen.global.datas;

/**
 * 消息事件，retCode为消息号（行情命令号）
 */
public class MessageEvent {
    private int retCode;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
}
