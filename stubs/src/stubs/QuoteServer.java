/*
 * One accept thread hands each connection to its own daemon thread. That thread first sends the
 * session, quote-list and quote messages, then reads commands until the stream fails. Each message
 * is built into a byte array while the Market is locked, so a tick cannot change prices partway
 * through one. Client.send is synchronized, so a push from another thread never interleaves with
 * an answer. A client whose write or read fails is dropped from the list.
 */
package stubs;

/*
 * Stand-in for the TCP quote server (MXService/MXSocket connect to it). It reads the client's
 * command blocks (0x04, 0x05, 0x06, 0x07, 0x15, 0x16, closed by 0x0D and a list id; a lone 0x00
 * is the heartbeat) and answers with messages 4, 5, 6, 7, 8, 21 and 22 laid out as
 * MessageHandle reads them, all computed from the ticks of Market. On every tick it pushes the
 * quote list, the quotes with depth and the subscribed product's minutes.
 */

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class QuoteServer {
    /** Day bars sent over TCP; older ones come from the gzip K-line history. */
    public static final int LIVE_DAYS = 30;
    private final Market market;
    private final ServerSocket server;
    private final List<Client> clients = new CopyOnWriteArrayList<>();

    public QuoteServer(Market market, int port) throws IOException {
        this.market = market;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "quote-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void close() throws IOException {
        server.close();
        for (Client c : clients) {
            c.socket.close();
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Client c = new Client(server.accept());
                clients.add(c);
                Thread t = new Thread(c, "quote-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** A new tick: every client gets the list, the quotes and its subscribed minutes. */
    public void push() {
        for (Client c : clients) {
            c.send(quoteList());
            c.send(quotes(null));
            if (c.chartCode != null) {
                c.send(minutes(c.chartCode));
            }
        }
    }

    private class Client implements Runnable {
        final Socket socket;
        final OutputStream out;
        volatile String chartCode;
        String code;
        int klineType;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            out = socket.getOutputStream();
        }

        synchronized void send(byte[] message) {
            try {
                out.write(message);
                out.flush();
            } catch (IOException e) {
                clients.remove(this);
            }
        }

        @Override
        public void run() {
            send(sessions());
            send(quoteList());
            send(quotes(null));
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    int cmd = in.readUnsignedByte();
                    switch (cmd) {
                        case 0x00:
                            break;
                        case 0x04:
                            in.readByte();
                            for (int n = in.readInt(); n > 0; n--) {
                                code = in.readUTF();
                                in.readUTF();
                                in.readUTF();
                            }
                            break;
                        case 0x05:
                            in.readFully(new byte[10]);
                            break;
                        case 0x06:
                            int count = in.readByte();
                            in.readByte();
                            for (int n = 0; n < count; n++) {
                                code = in.readUTF();
                                in.readUTF();
                                in.readByte();
                            }
                            in.readFully(new byte[9]);
                            chartCode = code;
                            break;
                        case 0x15:
                            in.readUTF();
                            code = in.readUTF();
                            klineType = in.readInt();
                            in.readLong();
                            break;
                        case 0x07:
                        case 0x16:
                            in.readUTF();
                            code = in.readUTF();
                            in.readFully(new byte[17]);
                            in.readUTF();
                            break;
                        case 0x0D:
                            answer(in.readInt());
                            break;
                        default:
                            throw new IOException("unknown command " + cmd);
                    }
                }
            } catch (IOException e) {
                clients.remove(this);
            }
        }

        private void answer(int listId) {
            if (!market.products.containsKey(code) && listId != 0) {
                return;
            }
            if (listId == 0) {
                send(quoteList());
            } else if (listId == 1) {
                send(quotes(code));
                send(minutes(code));
                send(details(code));
            } else if (listId == 2) {
                send(quotes(code));
                send(kBars(code, klineType));
                send(minutes(code));
                send(kDetails(code));
            }
        }
    }

    interface Body {
        void write(DataOutputStream out) throws IOException;
    }

    private byte[] message(int cmd, Body body) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeByte(cmd);
            synchronized (market) {
                body.write(out);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** A string as MessageHandle.utfToString reads it: a short length, then the bytes. */
    static void str(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.writeShort(b.length);
        out.write(b);
    }

    static int date(long datetime) {
        return (int) (datetime / 10000);
    }

    /** HHmmss of a yyyyMMddHHmm stamp. */
    static int time(long datetime) {
        return (int) (datetime % 10000) * 100;
    }

    byte[] sessions() {
        return message(8, out -> {
            out.writeInt(1);
            str(out, "01");
            int day = date(market.products.values().iterator().next().last().datetime);
            out.writeInt(1);
            for (int v : new int[] {1, day, Market.OPEN, day, Market.CLOSE, day, 1}) {
                out.writeInt(v);
            }
        });
    }

    byte[] quoteList() {
        return message(5, out -> {
            out.writeInt(market.products.size());
            for (Market.Product p : market.products.values()) {
                str(out, p.market);
                str(out, p.code);
                out.writeFloat((float) p.yesterBalance);
                prices(out, p);
                out.writeInt(p.depthAmount(0, 0));
                out.writeInt(p.depthAmount(1, 0));
                out.writeFloat((float) p.depthPrice(0, 0));
                out.writeFloat((float) p.depthPrice(1, 0));
                str(out, "");
                out.writeLong(p.volume());
                out.writeDouble(p.money());
                out.writeDouble(p.money());
            }
        });
    }

    /**
     * The part that quotes of both kinds share: close, open, high, low and latest price, volume,
     * turnover, last volume, two rates, average price and open interest.
     */
    private static void prices(DataOutputStream out, Market.Product p) throws IOException {
        for (double v : new double[] {p.last().price, p.open(), p.high(), p.low(), p.last().price}) {
            out.writeFloat((float) v);
        }
        out.writeLong(p.volume());
        out.writeDouble(p.money());
        out.writeInt((int) p.last().amount);
        out.writeFloat(0);
        out.writeFloat(1);
        out.writeFloat((float) (p.money() / Math.max(1, p.volume())));
        out.writeInt((int) p.volume());
    }

    /** Quotes with five depth levels, of one product or, for null, of all. */
    byte[] quotes(String code) {
        return message(4, out -> {
            out.writeByte(1);
            List<Market.Product> list = code == null ? List.copyOf(market.products.values()) : List.of(market.products.get(code));
            out.writeInt(list.size());
            for (Market.Product p : list) {
                out.writeUTF(p.market);
                out.writeUTF(p.code);
                out.writeInt(date(p.last().datetime));
                out.writeInt(time(p.last().datetime));
                prices(out, p);
                out.writeFloat((float) p.yesterBalance);
                out.writeInt((int) p.last().amount);
                out.writeInt((int) (p.volume() / 2));
                out.writeInt((int) (p.volume() - p.volume() / 2));
                for (int side = 0; side < 2; side++) {
                    out.writeInt(5);
                    for (int level = 0; level < 5; level++) {
                        out.writeInt(p.depthAmount(side, level));
                    }
                }
                for (int side = 0; side < 2; side++) {
                    out.writeInt(5);
                    for (int level = 0; level < 5; level++) {
                        out.writeFloat((float) p.depthPrice(side, level));
                    }
                }
                out.writeUTF("");
                out.writeLong(p.volume());
                out.writeDouble(p.money());
                out.writeDouble(p.money());
            }
        });
    }

    /** Today's minutes: price, volume and the running average price. */
    byte[] minutes(String code) {
        return message(6, out -> {
            Market.Product p = market.products.get(code);
            str(out, p.market);
            str(out, p.code);
            out.writeByte(0);
            out.writeInt(0);
            out.writeInt(0);
            List<Market.Bar> bars = minuteBars(p);
            out.writeInt(bars.size());
            double money = 0;
            long amount = 0;
            for (Market.Bar b : bars) {
                money += b.money;
                amount += b.amount;
                out.writeInt(date(b.datetime));
                out.writeInt(time(b.datetime));
                out.writeFloat((float) b.close);
                out.writeLong(b.amount);
                out.writeFloat((float) (money / amount));
                out.writeInt((int) amount);
            }
        });
    }

    private static List<Market.Bar> minuteBars(Market.Product p) {
        List<Market.Bar> bars = p.bars(1);
        long day = p.last().datetime / 10000;
        return bars.subList((int) bars.stream().filter(b -> b.datetime / 10000 < day).count(), bars.size());
    }

    /** The last ten trades. */
    byte[] details(String code) {
        return message(7, out -> {
            Market.Product p = market.products.get(code);
            str(out, p.market);
            str(out, p.code);
            out.writeByte(1);
            out.writeLong(date(p.last().datetime));
            out.writeLong(time(p.last().datetime));
            str(out, "");
            List<Market.Tick> ticks = p.ticks.subList(Math.max(0, p.ticks.size() - 10), p.ticks.size());
            out.writeInt(ticks.size());
            for (Market.Tick t : ticks) {
                out.writeInt(date(t.datetime));
                out.writeInt(time(t.datetime));
                trade(out, p, t);
                out.writeUTF(p.code);
            }
        });
    }

    /**
     * The part of a trade that both detail messages share: open interest, bid, price, ask,
     * volume, turnover, volumes bought and sold, and average price.
     */
    private static void trade(DataOutputStream out, Market.Product p, Market.Tick t) throws IOException {
        out.writeInt((int) p.volume());
        out.writeFloat((float) (t.price - 0.01));
        out.writeFloat((float) t.price);
        out.writeFloat((float) (t.price + 0.01));
        out.writeLong(t.amount);
        out.writeDouble(t.amount * t.price);
        out.writeInt((int) (t.amount / 2));
        out.writeInt((int) (t.amount - t.amount / 2));
        out.writeFloat((float) t.price);
    }

    /** K bars of type 1 (one minute), 5 (five minutes) or 0 (days), the latest ones. */
    byte[] kBars(String code, int type) {
        return message(21, out -> {
            Market.Product p = market.products.get(code);
            str(out, p.market);
            str(out, p.code);
            out.writeShort(1);
            out.writeInt(type);
            List<Market.Bar> bars = p.bars(type);
            bars = bars.subList(Math.max(0, bars.size() - (type == 0 ? LIVE_DAYS : 200)), bars.size());
            out.writeInt(bars.size());
            for (Market.Bar b : bars) {
                out.writeLong(b.datetime);
                for (double v : new double[] {b.high, b.low, b.open, b.close}) {
                    out.writeFloat((float) v);
                }
                out.writeLong(b.amount);
                out.writeDouble(b.money);
                out.writeFloat((float) (b.money / b.amount));
                out.writeLong(b.amount);
            }
        });
    }

    /** The last trade, as the K page's trade details. */
    byte[] kDetails(String code) {
        return message(22, out -> {
            Market.Product p = market.products.get(code);
            str(out, p.market);
            str(out, p.code);
            out.writeByte(0);
            out.writeLong(-1);
            out.writeLong(50);
            Market.Tick t = p.last();
            out.writeInt(1);
            out.writeInt(date(t.datetime));
            out.writeInt(time(t.datetime));
            out.writeLong(1);
            trade(out, p, t);
            out.writeShort(1);
            out.writeByte(1);
        });
    }
}
