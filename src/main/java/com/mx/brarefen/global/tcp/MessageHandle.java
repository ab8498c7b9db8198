/*
 * Decodes binary server messages from a DataInputStream into model objects, stores them in the
 * MXApplication singleton and posts one event code per message type. Each public method handles
 * one message layout and must read its fields in exactly the order the server writes them, since
 * nothing on the wire marks field boundaries and one missed read shifts every later value. Strings
 * come in three forms: readUTF with its own length, a signed short byte count followed by bytes
 * decoded by utfToString, and a short byte count whose bytes utfToNull turns into decimal digits.
 * Several handlers clear and refill lists owned by MXApplication in place, and each handler posts
 * its event only after the store, so listeners read the new data.
 */
package com.mx.brarefen.global.tcp;

import com.mx.brarefen.global.MXGLoba;
import com.mx.brarefen.global.MessageListner.PostMessage;
import com.mx.brarefen.global.datas.MessageEvent;
import com.mx.brarefen.global.datas.Product;
import com.mx.brarefen.global.socket.BidData;
import com.mx.brarefen.global.socket.BillDataV;
import com.mx.brarefen.global.socket.BillDataVO;
import com.mx.brarefen.global.socket.ChartDataV;
import com.mx.brarefen.global.socket.DetailsALL;
import com.mx.brarefen.global.socket.KDetailsData;
import com.mx.brarefen.global.socket.KLineMinute;
import com.mx.brarefen.global.socket.MinDataV;
import com.mx.brarefen.global.socket.StopWatch;
import com.mx.brarefen.global.socket.TradeMarket;
import com.mx.brarefen.global.socket.TradeTime;
import com.mx.brarefen.global.socket.Versions;
import com.mx.brarefen.global.utils.Emun;
import com.mx.brarefen.global.utils.Utils;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.chart.data.ChartData;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Holds no fields; all decoded results go to the MXApplication singleton, so one instance can
 * serve every message type.
 */
public class MessageHandle {

    /**
     * The version string is a signed 16-bit byte count followed by that many bytes, decoded by
     * utfToString before VersionCmd is posted.
     */
    public void Versions(DataInputStream inputStream) throws IOException {
        Versions versions = new Versions();
        short length = inputStream.readShort();
        String version = utfToString(inputStream, length);
        versions.setVersion(version);
        PostMessage(Emun.VersionCmd);
    }

    public void StopWatchs(DataInputStream inputStream) throws IOException {
        // Two leading ints are read and discarded only to move the stream to the record count.
        inputStream.readInt();
        inputStream.readInt();

        int count = inputStream.readInt();
        StopWatch stopWatch;
        // The application's list is cleared and refilled in place, so code holding this same list
        // sees the new records; an exception partway through leaves it partly filled.
        ArrayList<StopWatch> stopWatches = MXApplication.getInstance().getStopWatchs();
        stopWatches.clear();
        for (int i = 0; i < count; i++) {

            stopWatch = new StopWatch();
            stopWatch.setCode(inputStream.readUTF());
            stopWatch.setMarket(inputStream.readUTF());
            stopWatch.setfUnit(inputStream.readFloat());
            stopWatch.setName(inputStream.readUTF());
            stopWatch.setStatus(inputStream.readInt());
            stopWatch.setIndustry(inputStream.readUTF());
            stopWatch.setRegion(inputStream.readUTF());
            int length = inputStream.readInt();
            stopWatch.setPyNameLength(length);
            // A negative count throws IOException before any name is read; zero yields an empty
            // array.
            checkLength(length);
            ArrayList<String> pyNames = new ArrayList<>();
            for (int j = 0; j < length; j++) {
                // Each name is a short byte count plus bytes, rendered by utfToNull as decimal
                // values, so bytes 1 and 2 become "12".
                pyNames.add(utfToNull(inputStream, inputStream.readShort()));
            }
            stopWatch.setPyName(pyNames.toArray(new String[0]));
            int tradeSecNoLength = inputStream.readInt();
            stopWatch.setTradeSecNoLength(tradeSecNoLength);
            // readInts grows its array as values arrive instead of trusting the count up front.
            stopWatch.setTradeSecNo(readInts(inputStream, tradeSecNoLength));
            stopWatch.setmPrice(inputStream.readFloat());
            stopWatches.add(stopWatch);
        }

        PostMessage(Emun.WatchsCmd);
    }

    /**
     * Reads len bytes and concatenates their signed decimal values.
     */
    private String utfToNull(DataInputStream in, int len) {
        String s = "";

        int i = 0;

        try {
            while (i < len) {
                // readByte is signed, so bytes above 0x7F appear as negative numbers: 0x41 then
                // 0xFF give "65-1". If the stream ends early the IOException is caught and the
                // digits read so far are returned.
                int c = in.readByte();
                s = s + c;
                i++;
            }
        } catch (UnsupportedEncodingException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Guards arrays sized from wire counts, turning a negative count into an IOException that
     * callers already declare instead of a NegativeArraySizeException.
     */
    private static void checkLength(int count) throws IOException {
        if (count < 0) {
            throw new IOException("Negative array length: " + count);
        }
    }

    /**
     * Reads count ints, growing the array as data arrives.
     */
    private static int[] readInts(DataInputStream in, int count) throws IOException {
        checkLength(count);
        // Starting at no more than 16 slots means a huge count costs memory only as values really
        // arrive; an early stream end makes readInt throw EOFException before a large array
        // exists.
        int[] values = new int[Math.min(count, 16)];
        for (int j = 0; j < count; j++) {
            if (j == values.length) {
                // Capacity doubles and is capped at count, computed in long so 2 * j cannot
                // overflow; for count 40 the array goes 16, then 32 at j 16, then 40 at j 32.
                values = Arrays.copyOf(values, (int) Math.min((long) count, 2L * j));
            }
            values[j] = in.readInt();
        }
        return values;
    }

    /**
     * Reads count floats as doubles, growing the array as data arrives.
     */
    private static double[] readFloats(DataInputStream in, int count) throws IOException {
        checkLength(count);
        // Same growth scheme as readInts; each 32-bit float is widened to double when stored.
        double[] values = new double[Math.min(count, 16)];
        for (int j = 0; j < count; j++) {
            if (j == values.length) {
                values = Arrays.copyOf(values, (int) Math.min((long) count, 2L * j));
            }
            values[j] = in.readFloat();
        }
        return values;
    }
    public void bidMarket(DataInputStream inputStream) throws IOException {
        Map<String, Product> markets = MXApplication.getInstance().getMapMarket();
        // A type of 1 selects the extended record layout with order-book arrays and reserve
        // totals; any other value reads only the common fields.
        byte type = inputStream.readByte();
        int num = inputStream.readInt();
        for (int i = 0; i < num; i++) {
            Product product = new Product();
            product.setMarketID(inputStream.readUTF());
            product.setCode(inputStream.readUTF());
            product.setYyyyMMdd(inputStream.readInt());
            product.setHhmmss(inputStream.readInt());
            product.setClosePrice(inputStream.readFloat());
            product.setOpenPrice(inputStream.readFloat());
            product.setHighPrice(inputStream.readFloat());
            product.setLowPrice(inputStream.readFloat());
            product.setCurPrice(inputStream.readFloat());
            product.setTotalAmount(inputStream.readLong());
            product.setTotalMoney(inputStream.readDouble());
            product.setCurAmount(inputStream.readInt());
            product.setConsignRate(inputStream.readFloat());
            product.setAmountRate(inputStream.readFloat());
            product.setBalancePrice(inputStream.readFloat());
            product.setReserveCount(inputStream.readInt());
            product.setYesterBalancePrice(inputStream.readFloat());
            product.setReserveChange(inputStream.readInt());
            if(type == 1){
                product.setInAmount(inputStream.readInt());
                product.setOutAmount(inputStream.readInt());

                // The four arrays each carry their own count, which is stored on the product as
                // well as used to size the read.
                int count;
                count = inputStream.readInt();
                product.setBuyAmountLength(count);
                int[] buyAmount = readInts(inputStream, count);
                product.setBuyAmount(buyAmount);

                count = inputStream.readInt();
                product.setSellAmountLength(count);
                int[] sellAmount = readInts(inputStream, count);
                product.setSellAmount(sellAmount);

                count = inputStream.readInt();
                product.setBuyPriceLength(count);
                double[] buyPrice = readFloats(inputStream, count);
                product.setBuyPrice(buyPrice);

                count = inputStream.readInt();
                product.setSellPriceLength(count);
                double[] sellPrice = readFloats(inputStream, count);
                product.setSellPrice(sellPrice);

                product.setExpStr(inputStream.readUTF());
                product.setReserveTatolCount(inputStream.readLong());
                product.setReserveMoney(inputStream.readDouble());
                product.setReserveTatolMoney(inputStream.readDouble());
            }


            // Products are keyed by code, so a repeated code overwrites the earlier one, and the
            // map is not cleared, so products missing from this message keep their old values.
            markets.put(product.getCode(), product);
        }
        MXApplication.getInstance().setMapMarket(markets);
        PostMessage(Emun.MarketCmd);
    }

    public void PriceRank(DataInputStream inputStream) throws IOException {
        ArrayList<BidData> bidDatas = MXApplication.getInstance().getBidDatas();
        ArrayList<BidData> updateDatas = MXApplication.getInstance().getupdateDatas();
        int num = inputStream.readInt();

        // Counts above 1000 return at once, leaving the records unread in the stream and posting
        // no event.
        if(num>1000){

            return;
        }
        // When querybid equals 1 the message is taken as the full list and replaces bidDatas;
        // otherwise it is read into updateDatas to patch existing entries.
        if(MXGLoba.querybid==1){
            MXGLoba.querybid+=0.1;
            bidDatas.clear();
             for (int i = 0; i < num; i++) {
                BidData data = new BidData();
                int length;
                length = inputStream.readShort();
                data.setMarketID(utfToString(inputStream, length));
                length = inputStream.readShort();
                data.setCode(utfToString(inputStream, length));
                data.setYesterBalancePrice(inputStream.readFloat());
                data.setClosePrice(inputStream.readFloat());
                data.setOpenPrice(inputStream.readFloat());
                data.setHighPrice(inputStream.readFloat());
                data.setLowPrice(inputStream.readFloat());
                data.setCurPrice(inputStream.readFloat());
                data.setTotalAmount(inputStream.readLong());
                data.setTotalMoney(inputStream.readDouble());
                data.setCurAmount(inputStream.readInt());
                data.setConsignRate(inputStream.readFloat());
                data.setAmountRate(inputStream.readFloat());
                data.setBalancePrice(inputStream.readFloat());
                data.setReserveCount(inputStream.readInt());
                data.setBuyAmount(inputStream.readInt());
                data.setSellAmount(inputStream.readInt());
                data.setBuyPrice(inputStream.readFloat());
                data.setSellPrice(inputStream.readFloat());
                length = inputStream.readShort();
                data.setExpStr(utfToString(inputStream, length));
                data.setReserveTatolCount(inputStream.readLong());
                data.setReserveMoney(inputStream.readDouble());
                data.setReserveTatolMoney(inputStream.readDouble());
                bidDatas.add(data);
            }
        }else{
            // updateDatas is cleared only in this branch, so after a full load it still holds the
            // previous update's entries, and the merge below applies those too.
            updateDatas.clear();
            for (int i = 0; i < num; i++) {
                BidData data = new BidData();
                int length;
                length = inputStream.readShort();
                data.setMarketID(utfToString(inputStream, length));
                length = inputStream.readShort();
                data.setCode(utfToString(inputStream, length));
                data.setYesterBalancePrice(inputStream.readFloat());
                data.setClosePrice(inputStream.readFloat());
                data.setOpenPrice(inputStream.readFloat());
                data.setHighPrice(inputStream.readFloat());
                data.setLowPrice(inputStream.readFloat());
                data.setCurPrice(inputStream.readFloat());
                data.setTotalAmount(inputStream.readLong());
                data.setTotalMoney(inputStream.readDouble());
                data.setCurAmount(inputStream.readInt());
                data.setConsignRate(inputStream.readFloat());
                data.setAmountRate(inputStream.readFloat());
                data.setBalancePrice(inputStream.readFloat());
                data.setReserveCount(inputStream.readInt());
                data.setBuyAmount(inputStream.readInt());
                data.setSellAmount(inputStream.readInt());
                data.setBuyPrice(inputStream.readFloat());
                data.setSellPrice(inputStream.readFloat());
                length = inputStream.readShort();
                data.setExpStr(utfToString(inputStream, length));
                data.setReserveTatolCount(inputStream.readLong());
                data.setReserveMoney(inputStream.readDouble());
                data.setReserveTatolMoney(inputStream.readDouble());
                updateDatas.add(data);
            }
        }


        // For each existing entry the first update with the same code replaces it; updates whose
        // code is not already in bidDatas are dropped, and the list order is kept.
        for (int i = 0; i <bidDatas.size() ; i++) {

            for (int j = 0; j <updateDatas.size() ; j++) {
                if(bidDatas.get(i).getCode().equals(updateDatas.get(j).getCode())){
                    bidDatas.set(i,updateDatas.get(j));
                    break;
                }
            }

        }

        // Every entry, new or replaced, carries its name from the product table.
        Utils.getHASBidDatas(bidDatas);
        MXApplication.getInstance().setBidDatas(bidDatas);
        PostMessage(Emun.BidDataCmd);
    }

    /**
     * Builds a one-instrument intraday series: market and code strings, three skipped header
     * fields, then a count of fixed 28-byte points.
     */
    public void chartData(DataInputStream inputStream) throws IOException {
        ChartDataV chartData = new ChartDataV();
        ArrayList<MinDataV> minDataVs = chartData.getMinDataVs();
        minDataVs.clear();
        int length;
        length = inputStream.readShort();
        chartData.setMarketID(utfToString(inputStream, length));
        length = inputStream.readShort();
        chartData.setCode(utfToString(inputStream, length));
        // A byte and two ints after the code are read and discarded to reach the point count.
        inputStream.readByte();
        inputStream.readInt();
        inputStream.readInt();
        int num = inputStream.readInt();
        for (int i = 0; i < num; i++) {
            MinDataV data = new MinDataV();
            data.setDate(inputStream.readInt());
            data.setTime(inputStream.readInt());
            data.setCurPrice(inputStream.readFloat());
            data.setTatolAmount(inputStream.readLong());
            data.setAvePrice(inputStream.readFloat());
            data.setReserveCount(inputStream.readInt());
            minDataVs.add(data);
        }
        chartData.setMinDataVs(minDataVs);

        MXApplication.getInstance().setChartDatas(chartData);
        PostMessage(Emun.ChartTimeCmd);
    }

    /**
     * The header carries date and time as 64-bit longs, while each record below holds them as
     * 32-bit ints.
     */
    public void DetailsData(DataInputStream inputStream) throws IOException {
        DetailsALL detailsall = new DetailsALL();
        int length;
        length = inputStream.readShort();
        detailsall.setMarketID(utfToString(inputStream, length));
        length = inputStream.readShort();
        detailsall.setCode(utfToString(inputStream, length));
        detailsall.setBiaoshi(inputStream.readByte());
        detailsall.setDate(inputStream.readLong());
        detailsall.setTime(inputStream.readLong());
        length = inputStream.readShort();
        detailsall.setNullString(utfToString(inputStream, length));
        // Each trade record ends with a readUTF string, so its length is variable and every
        // preceding field must be read to stay aligned.
        int num = inputStream.readInt();
        ArrayList<BillDataV> billDataVs = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            BillDataV billData = new BillDataV();
            billData.setDate(inputStream.readInt());
            billData.setTime(inputStream.readInt());
            billData.setReserveCount(inputStream.readInt());
            billData.setBuyPrice(inputStream.readFloat());
            billData.setCurPrice(inputStream.readFloat());
            billData.setSellPrice(inputStream.readFloat());
            billData.setTatolAmount(inputStream.readLong());
            billData.setTatolMoney(inputStream.readDouble());
            billData.setOpenAmount(inputStream.readInt());
            billData.setCloseAmount(inputStream.readInt());
            billData.setBalancePrice(inputStream.readFloat());
            billData.setTradeCode(inputStream.readUTF());
            billDataVs.add(billData);
        }
        detailsall.setBillDataVs(billDataVs);

        MXApplication.getInstance().setDetailsall(detailsall);
        PostMessage(Emun.DetailsCmd);
    }

    public void MarketTime(DataInputStream inputStream) throws IOException {
        String marketID;
        int length;
        // tradeMarkets is appended to without being cleared, so repeated messages add more
        // entries, while tradeTimes is cleared and rebuilt each time.
        ArrayList<TradeMarket> tradeMarkets = MXApplication.getInstance().getTradeMarkets();
        ArrayList<TradeTime> tradeTimes = MXApplication.getInstance().getTradeTimes();
        tradeTimes.clear();
        int count;
        count = inputStream.readInt();
        for (int i = 0; i < count; i++) {
            TradeMarket tradeMarket = new TradeMarket();
            length = inputStream.readShort();
            marketID = utfToString(inputStream, length);
            tradeMarket.setMarketid(marketID);
            tradeMarkets.add(tradeMarket);
        }
        // The trade-time section follows right after the market ids and has its own count.
        count = inputStream.readInt();
        for (int i = 0; i < count; i++) {
            TradeTime tradeTime = new TradeTime();
            tradeTime.setOrderid(inputStream.readInt());
            tradeTime.setBegindate(inputStream.readInt());
            tradeTime.setBegintime(inputStream.readInt());
            tradeTime.setEnddate(inputStream.readInt());
            tradeTime.setEndtime(inputStream.readInt());
            tradeTime.setTradeDate(inputStream.readInt());
            tradeTime.setStatus(inputStream.readInt());
            tradeTimes.add(tradeTime);
        }
        MXApplication.getInstance().setTradeTimes(tradeTimes);
        PostMessage(Emun.TradeTimeCmd);
    }

    /**
     * Unlike KLineGZIPDatas, this layout starts with market, code, a short start page and an int
     * type before the bar count.
     */
    public void KLineDatas(DataInputStream inputStream) throws IOException {
        KLineMinute kLineMinute = new KLineMinute();
        int length;
        length = inputStream.readShort();
        kLineMinute.setMarketid(utfToString(inputStream, length));
        length = inputStream.readShort();
        kLineMinute.setCode(utfToString(inputStream, length));
        kLineMinute.setStarpage(inputStream.readShort());
        kLineMinute.setType(inputStream.readInt());
        int size = inputStream.readInt();
        ArrayList<ChartData> chartDatas = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ChartData data = new ChartData();
            // The 64-bit timestamp is stored as its decimal string, so 202401011030L becomes
            // "202401011030".
            data.setDatetime(inputStream.readLong()+"");
            data.setHigh(inputStream.readFloat());
            data.setLow(inputStream.readFloat());
            data.setOpen(inputStream.readFloat());
            data.setClose(inputStream.readFloat());
            data.setTatolAmount(inputStream.readLong());
            data.setTatolMoney(inputStream.readDouble());
            data.setBalancePrice(inputStream.readFloat());
            data.setKreserveCount(inputStream.readLong());
            chartDatas.add(data);
        }
        kLineMinute.setkLineDatas(chartDatas);

        MXApplication.getInstance().setkLineMinute(kLineMinute);
        PostMessage(Emun.KlineDataCmd);
    }

    /**
     * This layout has no market or code header and stores the result in a separate slot, so it
     * does not replace the series set by KLineDatas.
     */
    public void KLineGZIPDatas(DataInputStream inputStream) throws IOException {
        KLineMinute kLineMinute = new KLineMinute();
        int size = inputStream.readInt();
        ArrayList<ChartData> chartDatas = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ChartData data = new ChartData();
            // Field order and widths differ from KLineDatas: an int timestamp, open before high,
            // balance price before amount, money as a float and reserve count as an int.
            data.setDatetime(inputStream.readInt()+"");
            data.setOpen(inputStream.readFloat());
            data.setHigh(inputStream.readFloat());
            data.setLow(inputStream.readFloat());
            data.setClose(inputStream.readFloat());
            data.setBalancePrice(inputStream.readFloat());
            data.setTatolAmount(inputStream.readLong());
            data.setTatolMoney(inputStream.readFloat());
            data.setKreserveCount(inputStream.readInt());
            chartDatas.add(data);
        }
        kLineMinute.setkLineDatas(chartDatas);

        MXApplication.getInstance().setKlineGizMinute(kLineMinute);
        PostMessage(Emun.KlineDataGzip);
    }

    /**
     * The header carries a byte flag and two 64-bit positions, followed by a count of trade
     * records.
     */
    public void KDetailsDatas(DataInputStream inputStream) throws IOException {
        KDetailsData kDetailsData = new KDetailsData();
        int length;
        length = inputStream.readShort();
        kDetailsData.setMarketID(utfToString(inputStream, length));
        length = inputStream.readShort();
        kDetailsData.setCode(utfToString(inputStream, length));
        kDetailsData.setIsKLineCal(inputStream.readByte());
        kDetailsData.setStartPos(inputStream.readLong());
        kDetailsData.setEndPos(inputStream.readLong());
        int size = inputStream.readInt();

        ArrayList<BillDataVO> billDataVOs = new ArrayList<>();
        billDataVOs.clear();
        for (int i = 0; i < size; i++) {
            BillDataVO data = new BillDataVO();
            data.setDate(inputStream.readInt());
            data.setTime(inputStream.readInt());
            data.setNumber(inputStream.readLong());
            data.setReserveCount(inputStream.readInt());
            data.setBuyPrice(inputStream.readFloat());
            data.setCurPrice(inputStream.readFloat());
            data.setSellPrice(inputStream.readFloat());
            data.setTatolAmount(inputStream.readLong());
            data.setTatolMoney(inputStream.readDouble());
            data.setOpenAmount(inputStream.readInt());
            data.setCloseAmount(inputStream.readInt());
            data.setBalancePrice(inputStream.readFloat());
            // The trade code here is a short byte count rendered as decimal digits by utfToNull,
            // not a readUTF string as in DetailsData.
            data.setTradeCode(utfToNull(inputStream,inputStream.readShort()));
            billDataVOs.add(data);
        }
        kDetailsData.setBillDataVOs(billDataVOs);
        MXApplication.getInstance().setkDetailsData(kDetailsData);
        PostMessage(Emun.KlineDetailsCmd);
    }

    /**
     * Reads len bytes from the stream and decodes them with the default charset.
     */
    private String utfToString(DataInputStream in, int len) {
        try {
            // A negative len from the stream makes this array allocation throw, and that exception
            // is not among those caught below.
            byte[] b = new byte[len];
            in.readFully(b);
            // Decoding uses the platform default charset, so the resulting text depends on where
            // the code runs.
            return new String(b);
        } catch (UnsupportedEncodingException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On a failed read an empty string is returned and the caller carries on from wherever the
        // stream stopped.
        return "";
    }
    /**
     * Wraps the code in a MessageEvent and hands it to the PostMessage singleton; each handler
     * calls this as its last step.
     */
    public void PostMessage(int res){
        MessageEvent event = new MessageEvent();
        event.setRetCode(res);
        PostMessage.getInstance().postMessage(event);
    }
}
