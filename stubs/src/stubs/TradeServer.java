/*
 * Runs a loopback HttpServer with two handlers. The file handler builds each download fresh while
 * holding the market's lock, gzipping the product table and the day-bar history as big-endian
 * DataOutputStream records. The trade handler decodes the URL-encoded form body and dispatches it
 * while holding this server's lock. A logon checks the password and maps a new random hex id to
 * the account; any other path looks that id up from SESSION_ID, else Token, and Trading.call gets
 * null for an unknown one. A successful logoff drops the id, reset swaps in a fresh Trading, and
 * the down flag makes trade calls answer 503.
 */
package stubs;

/*
 * Stand-in for the HTTP trading server and its file host. Under /trade it answers the form
 * POSTs that the app's controls send, through Trading;
 * under /HXAPK and /Download it serves the gzip product table, the gzip K-line history, the
 * update XML, the home picture (today's gold prices) and the open-account page, built from Market.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

public class TradeServer {
    /** The version the update XML names. */
    public volatile int versionCode = 1;
    public volatile String versionName = "1.0";
    /** While set, the trading calls answer 503, as a server that is down behind its proxy does. */
    public volatile boolean down;
    final Market market;
    private final String dataDir;
    volatile Trading trading;
    /** Session id (the login RetCode, also its token) to its account. */
    public final Map<String, Trading.Account> sessions = new HashMap<>();
    private final HttpServer server;

    public TradeServer(Market market, String dataDir, int port) throws IOException {
        this.market = market;
        this.dataDir = dataDir;
        trading = new Trading(market, dataDir);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/HXAPK/", this::files);
        server.createContext("/Download/", this::files);
        server.createContext("/trade/", this::trade);
        server.start();
    }

    /** Starts the trading state afresh from the data files, as a restart of the server does. */
    public synchronized void reset() throws IOException {
        trading = new Trading(market, dataDir);
        sessions.clear();
        down = false;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void close() {
        server.stop(0);
    }

    private void files(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type = "application/octet-stream";
        synchronized (market) {
            if (path.equals("/HXAPK/stopwatch.gz")) {
                body = gzip(productTable());
            } else if (path.startsWith("/HXAPK/kline/")) {
                String[] f = path.substring("/HXAPK/kline/".length()).replace(".gz", "").split("_");
                body = gzip(history(f[0], f[1]));
            } else if (path.equals("/HXAPK/UpdateService1.xml")) {
                type = "text/xml; charset=utf-8";
                body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><update><versionCode>" + versionCode
                        + "</versionCode><versionName>" + versionName + "</versionName><updateLog>版本 "
                        + versionName + "</updateLog></update>").getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/Download/HKPP.png")) {
                type = "image/png";
                body = banner();
            } else if (path.equals("/Download/wap.aspx")) {
                type = "text/html; charset=utf-8";
                body = "<html><body><h3>在线开户</h3><p>请携带身份证和银行卡到会员单位办理开户。</p></body></html>"
                        .getBytes(StandardCharsets.UTF_8);
            } else {
                ex.sendResponseHeaders(404, -1);
                return;
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        send(ex, body);
    }

    /** The home picture: today's gold prices drawn as a line on a dark banner. */
    private byte[] banner() throws IOException {
        BufferedImage image = new BufferedImage(240, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x1F3A5F));
        g.fillRect(0, 0, 240, 80);
        g.setColor(new Color(0xE0B040));
        List<Market.Tick> ticks = market.products.get("AU01").today();
        double low = ticks.stream().mapToDouble(t -> t.price).min().orElse(0);
        double high = ticks.stream().mapToDouble(t -> t.price).max().orElse(1);
        for (int i = 1; i < ticks.size(); i++) {
            g.drawLine((i - 1) * 240 / ticks.size(), y(ticks.get(i - 1).price, low, high),
                    i * 240 / ticks.size(), y(ticks.get(i).price, low, high));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    private static int y(double price, double low, double high) {
        return (int) (70 - (price - low) / Math.max(0.01, high - low) * 60);
    }

    static void send(HttpExchange ex, byte[] body) throws IOException {
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(data);
        }
        return bytes.toByteArray();
    }

    /** The version, then every product as MessageHandle.StopWatchs reads it. */
    private byte[] productTable() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        QuoteServer.str(out, versionName);
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(market.products.size());
        for (Market.Product p : market.products.values()) {
            out.writeUTF(p.code);
            out.writeUTF(p.market);
            out.writeFloat((float) p.unit);
            out.writeUTF(p.name);
            out.writeInt(0);
            out.writeUTF("");
            out.writeUTF("");
            out.writeInt(0);
            out.writeInt(0);
            out.writeFloat((float) p.yesterBalance);
        }
        return bytes.toByteArray();
    }

    /**
     * Day bars older than those that the quote server sends, as MessageHandle.KLineGZIPDatas
     * reads them; minute periods have none, since an int can't hold their time stamps.
     */
    private byte[] history(String code, String period) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        Market.Product p = market.products.get(code);
        List<Market.Bar> bars = p == null || !period.equals("day") ? List.of() : p.bars(0);
        bars = bars.subList(0, Math.max(0, bars.size() - QuoteServer.LIVE_DAYS));
        out.writeInt(bars.size());
        for (Market.Bar b : bars) {
            out.writeInt((int) b.datetime);
            for (double v : new double[] {b.open, b.high, b.low, b.close, b.money / b.amount}) {
                out.writeFloat((float) v);
            }
            out.writeLong(b.amount);
            out.writeFloat((float) b.money);
            out.writeInt((int) b.amount);
        }
        return bytes.toByteArray();
    }

    private void trade(HttpExchange ex) throws IOException {
        if (down) {
            ex.sendResponseHeaders(503, -1);
            ex.close();
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String path = ex.getRequestURI().getPath().substring("/trade".length());
        String reply;
        synchronized (this) {
            if (path.equals("/logon")) {
                reply = logon(ex, form);
            } else {
                String session = form.containsKey("SESSION_ID") ? form.get("SESSION_ID") : form.get("Token");
                reply = trading.call(path, sessions.get(session), form);
                if (path.equals("/logoff") && reply.contains("\"RetCode\":0")) {
                    sessions.remove(session);
                }
            }
        }
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        send(ex, reply.getBytes(StandardCharsets.UTF_8));
    }

    private String logon(HttpExchange ex, Map<String, String> form) {
        Trading.Account a = trading.accounts.get(form.get("USER_ID"));
        if (a == null || !a.password.equals(form.get("PASSWORD"))) {
            return Json.write(Json.obj("Result", Json.obj("RetCode", "", "RetMessage", "用户名或密码错误")));
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, a);
        ex.getResponseHeaders().add("Set-Cookie", "ASP.NET_SessionId=" + session + "; path=/; HttpOnly");
        return Json.write(Json.obj("Result", Json.obj("RetCode", session, "RetMessage", "登录成功",
                "UserID", a.userId, "token", session)));
    }
}
