/*
 * Encodes outgoing requests for the market-data socket. One method returns a fixed byte array for
 * a single hard-coded code. The other builders write frames onto a caller-supplied
 * DataOutputStream, each starting with a command byte from Emun followed by fields taken from a
 * write-descriptor object. makeKLineBytes, makeBidDatasBytes and the chart-plus-details
 * makeCommandBytes finish a frame with a byte 13 and an int (2, 0 and 1 respectively); the other
 * builders write no trailer and serve as parts of those frames. Every builder catches and prints
 * IOException itself, so the caller is never told of a failed write and the stream may hold a
 * partial frame.
 */
package com.mx.brarefen.global.datas;

import com.mx.brarefen.global.WriteSocket.BidWrite;
import com.mx.brarefen.global.WriteSocket.ChartDataWtite;
import com.mx.brarefen.global.WriteSocket.CodeWrite;
import com.mx.brarefen.global.WriteSocket.DetailsWrite;
import com.mx.brarefen.global.WriteSocket.KDetailsWrite;
import com.mx.brarefen.global.WriteSocket.KlineWrite;
import com.mx.brarefen.global.utils.Emun;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 发送数据的封装实体类
 */
public class SendMessageContent extends MXData {

    /**
     * Uppercase hex digits indexed by nibble value 0 to 15, in the form encodeHex expects for its
     * toDigits argument.
     */
    private static final char[] DIGITS_UPPER = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    private byte Cmd = 0;
    private int CurPage = 0;
    private byte[] buffer = null;

    /**
     * Builds a fixed 25-byte request for code "600001" without reading sendMessage. Layout: 0 = 6,
     * 1 = 1, 2 = 1, 3-4 = length 6, 5-10 = code bytes, 11-12 = 2, 13-14 = "00", 15 = 1, 16 = 0,
     * 17-20 = start index 0, 21-24 = end index 0.
     */
    public byte[] makeCommandBytes(final SendMessageContent sendMessage) {

        byte curPage[] = new byte[1];
        curPage[0] = 1;

        byte rootPage[] = new byte[1];
        rootPage[0] = 6;

        byte isPush[] = new byte[1];
        isPush[0] = 1;

        byte cmdType[] = new byte[1];
        cmdType[0] = 1;

        byte lenCode[] = null;
        byte arrCode[] = null;
        byte numCode[] = null;
        byte codeLen[] = null;

        // The loop runs exactly once, which matches the "* 1" multiplier in the length calculation
        // below.
        for (int i = 0; i < 1; i++) {
            // 代码长度
            lenCode = shortTobyteArr(6);
            // 代码使用的字节数组
            arrCode = StringToByteArr("600001");
            numCode = shortTobyteArr(2);
            codeLen = StringToByteArr("00");
        }

        byte page[] = new byte[1];
        page[0] = 0;

        // Both indexes are 4-byte big-endian zeros from intToByteArray.
        byte startIndex[] = intToByteArray(0);
        byte endIndex[] = intToByteArray(0);

        // With a 6-byte code and 2-byte lenCode, numCode and codeLen this is (2 + 6 + 2 + 2 + 1) * 1
        // + 3 + 1 + 4 + 4 = 25 bytes.
        int length = (lenCode.length + arrCode.length + numCode.length + codeLen.length + 1)
                * 1 + 3 + 1 + startIndex.length + endIndex.length;

        byte arr[] = new byte[length];
        // 给字符数组赋值命令
        System.arraycopy(rootPage, 0, arr, 0, 1);
        // 写入是否推送 是定阅数据 1 ，取消定阅 0
        System.arraycopy(isPush, 0, arr, 1, 1);
        // 写入小索引0或1
        System.arraycopy(cmdType, 0, arr, 2, 1);
        // The offsets from here on assume lenCode and numCode are 2 bytes each; only arrCode and
        // codeLen shift later positions through their lengths.
        System.arraycopy(lenCode, 0, arr, 3, 2);
        System.arraycopy(arrCode, 0, arr, 5, arrCode.length);
        System.arraycopy(numCode, 0, arr, 5 + arrCode.length, 2);
        System.arraycopy(codeLen, 0, arr, 7 + arrCode.length, codeLen.length);
        // For the default 6-byte code and 2-byte codeLen this lands at 7 + 2 + 6 = 15.
        System.arraycopy(curPage, 0, arr, 7 + codeLen.length + arrCode.length,
                1);

        // 写入当前页0
        System.arraycopy(page, 0, arr, 8 + codeLen.length + arrCode.length, 1);
        System.arraycopy(startIndex, 0, arr,
                9 + codeLen.length + arrCode.length, 4);
        // End index fills bytes 21 to 24, the last four slots of the 25-byte array.
        System.arraycopy(endIndex, 0, arr,
                13 + codeLen.length + arrCode.length, 4);
        return arr;
    }

    // K线的写入流
    public void makeKLineBytes(SendMessageContent sendMessage,
            final DataOutputStream out, final CodeWrite codeWrite,
            final ChartDataWtite cahrtWrite, final KlineWrite klineWrite,
            final KDetailsWrite kdetailsWrite) {

        // The order code table, K-line, chart, K-details is the frame order. Each helper catches
        // its own IOException, so a failure in one does not stop the later ones; only the two
        // trailer writes can reach this catch.
        try {
            makeCodeBytes(out, codeWrite);
            makeCKlineBytes(out, klineWrite);
            makeChartBytes(sendMessage, out, cahrtWrite);
            makeCKdetailsBytes(out, kdetailsWrite);

            // 写入读取结束
            out.writeByte(13);
            // 写入当前列表请求
            out.writeInt(2);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // K线定阅
    public void makeCKlineBytes(final DataOutputStream out,
            final KlineWrite klineWrite) {

        // Writes the K-line command, market ID and code as writeUTF strings (2-byte length
        // prefix), the type as a 4-byte int, then a fixed 8-byte zero. writeUTF throws
        // NullPointerException on a null string, which this catch does not handle.
        try {
            out.writeByte(Emun.KlineDataCmd);
            out.writeUTF(klineWrite.getMarketID());
            out.writeUTF(klineWrite.getCode());
            out.writeInt(klineWrite.getType());
            out.writeLong(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 定阅K线图分笔
    public void makeCKdetailsBytes(final DataOutputStream out,
            final KDetailsWrite kdetailsWrite) {

        try {
            // Apart from market and code, the fields are constants rather than values from
            // kdetailsWrite: a zero byte, longs -1 and 50, and an empty string.
            out.writeByte(Emun.KlineDetailsCmd);
            out.writeUTF(kdetailsWrite.getMarketID());
            out.writeUTF(kdetailsWrite.getCode());
            out.writeByte(0x00);
            out.writeLong(-1);
            out.writeLong(50);
            out.writeUTF("");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void makeCodeBytes(final DataOutputStream out,
            final CodeWrite codeWrite) {

        try {
            // The count int is fixed at 1, so exactly one entry follows: code, the string "0",
            // then market ID.
            out.writeByte(Emun.MarketCmd);
            out.writeByte(0x01);
            // 码表大小1
            out.writeInt(1);
            out.writeUTF(codeWrite.getCode());
            out.writeUTF("0");
            out.writeUTF(codeWrite.getMarketID());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入报价列表请求
     * 
     * @param sendMessage
     * @param out
     * @param bidWrite
     */
    public void makeBidDatasBytes(SendMessageContent sendMessage,
            final DataOutputStream out, final BidWrite bidWrite) {

        try {
            // writeByte keeps only the low 8 bits of sortby and isDesc; start and end go out as
            // 4-byte ints. The frame ends with byte 13 and int 0.
            out.writeByte(Emun.BidDataCmd);
            out.writeByte(bidWrite.getSortby());
            out.writeByte(bidWrite.getIsDesc());
            out.writeInt(bidWrite.getStart());
            out.writeInt(bidWrite.getEnd());
            out.writeByte(13);
            // 添加列表请求
            out.writeInt(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入图表数据定阅信息
     */
    public void makeChartBytes(SendMessageContent sendMessage,
            final DataOutputStream out, final ChartDataWtite wtite) {

        try {
            // The count byte keeps only the low 8 bits of getCommidLength, but the loop uses the
            // full value and calls get(i), so the commodity list must hold at least that many
            // entries. Each entry is code, market ID and a byte 1.
            out.writeByte(Emun.ChartTimeCmd);
            // 代码个数
            out.writeByte(wtite.getCommidLength());
            out.writeByte(wtite.getMark());
            // 循环代码和交易所
            for (int i = 0; i < wtite.getCommidLength(); i++) {
                out.writeUTF(wtite.getCommidities().get(i).getCode());
                out.writeUTF(wtite.getCommidities().get(i).getMarketID());
                out.writeByte(1);
            }
            // 图表类型
            out.writeByte(wtite.getType());
            // 日期与时间
            out.writeInt(wtite.getDate());
            out.writeInt(wtite.getTime());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 定阅图表数据（图表+成交明细）
     * 
     * @param sendMessage
     * @param out
     */
    public void makeCommandBytes(SendMessageContent sendMessage,
            final DataOutputStream out, final ChartDataWtite wtite,
            DetailsWrite detailsWrite) {

        // Writes the same chart block as makeChartBytes, then the same details block as
        // makeDetailsBytes, inline; any change to either layout has to be copied here. The frame
        // ends with byte 13 and int 1.
        try {
            // 图表命令
            out.writeByte(Emun.ChartTimeCmd);
            // 代码个数
            out.writeByte(wtite.getCommidLength());
            out.writeByte(wtite.getMark());
            // 循环代码和交易所
            for (int i = 0; i < wtite.getCommidLength(); i++) {
                out.writeUTF(wtite.getCommidities().get(i).getCode());
                out.writeUTF(wtite.getCommidities().get(i).getMarketID());
                out.writeByte(1);
            }
            // 图表类型
            out.writeByte(wtite.getType());
            // 日期与时间
            out.writeInt(wtite.getDate());
            out.writeInt(wtite.getTime());

            // 成交明细命令
            out.writeByte(Emun.DetailsCmd);
            out.writeUTF(detailsWrite.getMarketID());
            out.writeUTF(detailsWrite.getCode());
            out.writeByte(detailsWrite.getType());
            out.writeLong(detailsWrite.getTotalAmount());
            out.writeLong(detailsWrite.getTime());
            out.writeUTF(detailsWrite.getReservedField());
            // 写入读取结束
            out.writeByte(13);
            // 当前列表请求
            out.writeInt(1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Details block with no trailer, in the same field order as the details half of
     * makeCommandBytes.
     */
    public void makeDetailsBytes(SendMessageContent sendMessage,
            final DataOutputStream out, final DetailsWrite detailsWrite) {

        try {
            out.writeByte(Emun.DetailsCmd);
            out.writeUTF(detailsWrite.getMarketID());
            out.writeUTF(detailsWrite.getCode());
            out.writeByte(detailsWrite.getType());
            out.writeLong(detailsWrite.getTotalAmount());
            out.writeLong(detailsWrite.getTime());
            out.writeUTF(detailsWrite.getReservedField());
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 行情心跳写入
     */
    public void marketHeart(SendMessageContent sendMessage,
            final DataOutputStream out) {
        try {
            // The heartbeat is this single command byte with no body.
            out.writeByte(Emun.HeartCmd);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public byte[] StringToByteArr(String str) {
        // getBytes uses the platform default charset; for ASCII text such as "600001" this gives
        // one byte per character, 6 in total.
        return str.getBytes();
    }

    /**
     * Writes two characters per byte, high nibble first: 0x3C with DIGITS_UPPER gives '3' then
     * 'C'. The 0xF0 mask drops the sign extension of negative bytes before the unsigned shift.
     * Empty input yields an empty array, and toDigits needs at least 16 entries.
     */
    protected static char[] encodeHex(final byte[] data,
            final char[] toDigits) {
        final int l = data.length;
        final char[] out = new char[l << 1];
        // two characters form the hex value.
        for (int i = 0, j = 0; i < l; i++) {
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
        return out;
    }

    protected static String encodeHexStr(final byte[] data,
            final char[] toDigits) {
        return new String(encodeHex(data, toDigits));
    }

    /**
     * @return cmd
     */
    public byte getCmd() {
        return Cmd;
    }

    /**
     * @param cmd
     *            要设置的 cmd
     */
    public void setCmd(byte cmd) {
        Cmd = cmd;
    }

    /**
     * @return curPage
     */
    public int getCurPage() {
        return CurPage;
    }

    /**
     * @param curPage
     *            要设置的 curPage
     */
    public void setCurPage(int curPage) {
        this.CurPage = curPage;
    }

    /**
     * Big-endian order, most significant byte first: 258 becomes 00 00 01 02.
     */
    public byte[] intToByteArray(int num) {
        byte[] byteNum = new byte[4];
        byteNum[0] = (byte) ((num >> 24) & 0xFF);
        byteNum[1] = (byte) ((num >> 16) & 0xFF);
        byteNum[2] = (byte) ((num >> 8) & 0xFF);
        byteNum[3] = (byte) (num & 0xFF);
        return byteNum;
    }

    /**
     * Keeps only the low 16 bits, big-endian: 6 becomes 00 06, and any bits above 0xFFFF are lost.
     */
    public byte[] shortTobyteArr(int num) {

        byte[] byteNum = new byte[2];
        byteNum[0] = (byte) ((num >> 8) & 0xFF);
        byteNum[1] = (byte) (num & 0xFF);
        return byteNum;
    }
}
