package stubs;

/*
 * Starts the replacement quote and trading servers on this machine (127.0.0.1) and moves the
 * market on a timer. Run from the repository's root:
 *   java stubs/src/stubs/StubServers.java [quote port] [http port]   (after javac, see README)
 */

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class StubServers {
    public final Market market;
    public final QuoteServer quotes;
    public final TradeServer trade;
    private final Timer timer = new Timer("market", true);

    /** Ports 0 pick free ones; the market ticks every tickMillis. */
    public StubServers(int quotePort, int httpPort, long tickMillis) throws IOException {
        market = new Market("stubs/products.csv", 60);
        quotes = new QuoteServer(market, quotePort);
        trade = new TradeServer(market, "stubs", httpPort);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                market.tickNow();
                quotes.push();
            }
        }, tickMillis, tickMillis);
    }

    public void close() throws IOException {
        timer.cancel();
        quotes.close();
        trade.close();
    }

    public static void main(String[] args) throws IOException {
        StubServers s = new StubServers(args.length > 0 ? Integer.parseInt(args[0]) : 5000,
                args.length > 1 ? Integer.parseInt(args[1]) : 8080, 3000);
        System.out.println("quote server on 127.0.0.1:" + s.quotes.getPort() + ", trading server on http://127.0.0.1:"
                + s.trade.getPort());
    }
}
