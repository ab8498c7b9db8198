package stubs;

/*
 * Stand-in for the trading company's market data: the products of stubs/products.csv whose
 * prices move by a random walk. Every tick is kept, and the minute, K and depth data that the
 * quote and trading replacements send are built from these ticks.
 */

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Market {
    /** Trading session, HHmm. */
    public static final int OPEN = 900, CLOSE = 1500;
    public final Map<String, Product> products = new LinkedHashMap<>();
    private final Random random = new Random(7);

    public static class Tick {
        public final long datetime; // yyyyMMddHHmm
        public final double price;
        public final long amount;

        Tick(long datetime, double price, long amount) {
            this.datetime = datetime;
            this.price = price;
            this.amount = amount;
        }
    }

    /** One bar: datetime, open, high, low, close, volume, turnover. */
    public static class Bar {
        public long datetime, amount;
        public double open, high, low, close, money;
    }

    public static class Product {
        public String code, market, name;
        public double yesterBalance, unit, marginRate;
        public final List<Tick> ticks = new ArrayList<>();

        public Tick last() {
            return ticks.get(ticks.size() - 1);
        }

        /** Ticks of the last trading day. */
        public List<Tick> today() {
            long day = last().datetime / 10000;
            int i = ticks.size();
            while (i > 0 && ticks.get(i - 1).datetime / 10000 == day) {
                i--;
            }
            return ticks.subList(i, ticks.size());
        }

        public double open() {
            return today().get(0).price;
        }

        public double high() {
            return today().stream().mapToDouble(t -> t.price).max().orElse(0);
        }

        public double low() {
            return today().stream().mapToDouble(t -> t.price).min().orElse(0);
        }

        public long volume() {
            return today().stream().mapToLong(t -> t.amount).sum();
        }

        public double money() {
            return today().stream().mapToDouble(t -> t.price * t.amount).sum();
        }

        /** Bid (side 0) or ask (side 1) price of depth level 0..4, one price step apart. */
        public double depthPrice(int side, int level) {
            double step = Math.max(0.01, Math.round(last().price * 0.0002 * 100) / 100.0);
            return round(last().price + (side == 0 ? -step : step) * (level + 1));
        }

        public int depthAmount(int side, int level) {
            return (int) (10 + (last().amount * (level + 1) + side * 7) % 90);
        }

        /**
         * Bars of the given length in minutes (1, 5) or, for 0, days; each bar holds the ticks
         * whose time falls in it.
         */
        public List<Bar> bars(int minutes) {
            List<Bar> bars = new ArrayList<>();
            Bar bar = null;
            for (Tick t : ticks) {
                long key = minutes == 0 ? t.datetime / 10000 : t.datetime - t.datetime % 100 + t.datetime % 100 / minutes * minutes;
                if (bar == null || bar.datetime != key) {
                    bar = new Bar();
                    bar.datetime = key;
                    bar.open = bar.high = bar.low = t.price;
                    bars.add(bar);
                }
                bar.high = Math.max(bar.high, t.price);
                bar.low = Math.min(bar.low, t.price);
                bar.close = t.price;
                bar.amount += t.amount;
                bar.money += t.price * t.amount;
            }
            return bars;
        }
    }

    public Market(String file, int days) throws IOException {
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (line.startsWith("#") || line.isBlank()) {
                continue;
            }
            String[] f = line.split(",");
            Product p = new Product();
            p.code = f[0];
            p.market = f[1];
            p.name = f[2];
            p.yesterBalance = Double.parseDouble(f[3]);
            p.unit = Double.parseDouble(f[4]);
            p.marginRate = Double.parseDouble(f[5]);
            products.put(p.code, p);
        }
        // History: one tick a minute through the session of each weekday, today up to now.
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        for (int d = days; d >= 0; d--) {
            LocalDateTime day = now.minusDays(d);
            if (day.getDayOfWeek().getValue() > 5) {
                continue;
            }
            for (int m = OPEN / 100 * 60; m <= CLOSE / 100 * 60; m++) {
                LocalDateTime t = day.withHour(m / 60).withMinute(m % 60);
                if (!t.isAfter(now)) {
                    tick(stamp(t));
                }
            }
        }
        // Yesterday's settlement is the last price before today.
        for (Product p : products.values()) {
            for (Tick t : p.ticks) {
                if (t.datetime / 10000 < stamp(now) / 10000) {
                    p.yesterBalance = t.price;
                }
            }
        }
        for (Product p : products.values()) {
            if (p.ticks.isEmpty()) {
                p.ticks.add(new Tick(stamp(now), p.yesterBalance, 1));
            }
        }
    }

    public static long stamp(LocalDateTime t) {
        return Long.parseLong(String.format("%04d%02d%02d%02d%02d", t.getYear(), t.getMonthValue(),
                t.getDayOfMonth(), t.getHour(), t.getMinute()));
    }

    /** Every product moves by up to 0.1% and trades a few lots at the new price. */
    public synchronized void tick(long datetime) {
        for (Product p : products.values()) {
            double base = p.ticks.isEmpty() ? p.yesterBalance : p.last().price;
            double price = round(base * (1 + (random.nextDouble() - 0.5) * 0.002));
            p.ticks.add(new Tick(datetime, price, 1 + random.nextInt(20)));
        }
    }

    public synchronized void tickNow() {
        tick(stamp(LocalDateTime.now()));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
