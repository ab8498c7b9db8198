/*
 * Answers each trading path from in-memory accounts, skipping data-file lines that are blank or
 * start with #. Funds are derived on demand: available money is the initial fund plus transfers
 * and realised P/L, less new-issue payments, less the margin of holdings at their average price,
 * and less what open orders and applications have frozen. An order that crosses the last price
 * fills there at once, averaging into the holding or realising P/L, and logs a deal under the same
 * number; otherwise it stays open in state 1 until withdrawn (state 5). Applications keep their
 * cost frozen until the allotment query pays it.
 */
package stubs;

/*
 * Part of the trading replacement: the accounts (stubs/accounts.csv), their orders, holdings,
 * deals, funds, bank transfers, passwords and new-issue applications, and the news and
 * announcements (stubs/news.txt, stubs/notices.txt). Every answer is computed from the request,
 * this state and the prices of Market. Orders whose price reaches the current quote fill at it;
 * others stay open until withdrawn. Margin is price x lots x unit x margin rate.
 */

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Trading {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HHmmss");
    final Market market;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, NewIssue> newIssues = new LinkedHashMap<>();
    final List<String[]> news, notices;
    private int sequence = 1000;

    static class Account {
        String userId, password, tradePassword, bank, bankAccount, name;
        double initFund, inOut, realised, spent;
        final Map<String, Holding> holdings = new LinkedHashMap<>();
        final List<Order> orders = new ArrayList<>();
        final List<Order> deals = new ArrayList<>();
        final List<Map<String, Object>> bankOrders = new ArrayList<>();
        final List<Order> applies = new ArrayList<>();
    }

    static class Holding {
        long qty;
        double average;
    }

    /** An order, a deal (State 3, price the fill price) or a new-issue application. */
    static class Order {
        String no, date, time, code;
        int buySell, state;
        double price, frozen;
        long qty;
        Market.Product product;
    }

    static class NewIssue {
        String code, name, start, end;
        double price;
        long amount;
    }

    public Trading(Market market, String dataDir) throws IOException {
        this.market = market;
        for (String[] f : rows(dataDir + "/accounts.csv", ",")) {
            Account a = new Account();
            a.userId = f[0];
            a.password = f[1];
            a.tradePassword = f[2];
            a.initFund = Double.parseDouble(f[3]);
            a.bank = f[4];
            a.bankAccount = f[5];
            a.name = f[6];
            accounts.put(a.userId, a);
        }
        for (String[] f : rows(dataDir + "/newissues.csv", ",")) {
            NewIssue n = new NewIssue();
            n.code = f[0];
            n.name = f[1];
            n.price = Double.parseDouble(f[2]);
            n.start = f[3];
            n.end = f[4];
            n.amount = Long.parseLong(f[5]);
            newIssues.put(n.code, n);
        }
        news = rows(dataDir + "/news.txt", "\\|");
        notices = rows(dataDir + "/notices.txt", "\\|");
    }

    private static List<String[]> rows(String file, String separator) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.isBlank()) {
                rows.add(line.split(separator));
            }
        }
        return rows;
    }

    static String ok(String message) {
        return Json.result(0, message, null, null);
    }

    static String fail(String message) {
        return Json.result(-1, message, null, null);
    }

    static String list(String key, List<?> list) {
        return Json.result(0, "", key, list);
    }

    /** A product by its bare code or by market id + code. */
    Market.Product product(String id) {
        if (id == null) {
            return null;
        }
        Market.Product p = market.products.get(id);
        return p != null || id.length() <= 2 ? p : market.products.get(id.substring(2));
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private String next() {
        return String.valueOf(++sequence);
    }

    double margin(Market.Product p, double price, long qty) {
        return price * qty * p.unit * p.marginRate;
    }

    double goodsFund(Account a) {
        double sum = 0;
        for (Map.Entry<String, Holding> e : a.holdings.entrySet()) {
            sum += margin(market.products.get(e.getKey()), e.getValue().average, e.getValue().qty);
        }
        return sum;
    }

    double frozen(Account a) {
        double sum = 0;
        for (Order o : a.orders) {
            sum += o.state == 1 ? o.frozen : 0;
        }
        for (Order o : a.applies) {
            sum += o.state == 1 ? o.frozen : 0;
        }
        return sum;
    }

    double floating(Account a) {
        double sum = 0;
        for (Map.Entry<String, Holding> e : a.holdings.entrySet()) {
            Market.Product p = market.products.get(e.getKey());
            sum += (p.last().price - e.getValue().average) * e.getValue().qty * p.unit;
        }
        return sum;
    }

    double available(Account a) {
        return a.initFund + a.inOut + a.realised - a.spent - goodsFund(a) - frozen(a);
    }

    public String call(String path, Account a, Map<String, String> form) {
        switch (path) {
            case "/GetNewsTitles":
                return newsTitles();
            case "/GetNewsDetail":
                return article(news, form.get("newsid"), true);
            case "/AnnounceList":
                return announcements();
            case "/Announce":
                return article(notices, form.get("aid"), false);
            default:
                break;
        }
        if (a == null) {
            // As a web server does when its session has expired: the login page instead of data.
            return path.equals("/Closeorder") || path.equals("/EditOrder")
                    ? Json.write(Json.obj("success", false, "msg", "会话已失效，请重新登录"))
                    : "<html><body>登录已超时，请重新登录</body></html>";
        }
        String today = LocalDateTime.now().format(DAY);
        String start = form.getOrDefault("Start", today), end = form.getOrDefault("End", today);
        Predicate<String> inRange = d -> d.compareTo(start) >= 0 && d.compareTo(end) <= 0;
        switch (path) {
            case "/logoff":
                return ok("退出成功");
            case "/sys_time_query":
                return ok(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            case "/GetAccountInfo":
                return list("AccountList", List.of(Json.obj("UserID", a.userId, "Name", a.name)));
            case "/commodity_query":
            case "/GetProducts":
                return commodities();
            case "/GetDataList":
                return ok("");
            case "/order":
                return order(a, form);
            case "/CanBuyAmount":
                return canBuy(a, form);
            case "/holding_query":
                return holdings(a);
            case "/my_weekorder_query": {
                String weekAgo = LocalDateTime.now().minusDays(6).format(DAY);
                return list("WeekOrderList", orders(a.orders, d -> d.compareTo(weekAgo) >= 0));
            }
            case "/order_wd":
                return withdraw(a.orders, form.get("ORDER_NO"));
            case "/tradequery":
                return list("TradeInfoList", deals(a, today::equals));
            case "/HisTradeOrderQuery":
                return list("OrderList", deals(a, inRange));
            case "/hisOrderQuery":
                return list("OrderList", orders(a.orders, inRange));
            case "/Closeorder":
                return close(a, form);
            case "/EditOrder":
                return Json.write(Json.obj("success", false, "msg", "没有要修改的委托"));
            case "/firm_info":
                return funds(a);
            case "/GetBankAccount":
                return list("BankAccountList", List.of(Json.obj("Account", a.bankAccount, "BankName", a.bank,
                        "ClientName", a.name, "ClientId", a.userId, "BankNo", 1)));
            case "/BankTradeIn":
                return transfer(a, form, 1);
            case "/BankTradeOut":
                return transfer(a, form, -1);
            case "/BankOrderQuery": {
                List<Map<String, Object>> records = new ArrayList<>();
                for (Map<String, Object> r : a.bankOrders) {
                    if (inRange.test(r.get("Createdate").toString())) {
                        records.add(r);
                    }
                }
                return list("BankOrderList", records);
            }
            case "/change_password":
            case "/change_Trade_password":
                return password(a, form, path.equals("/change_password"));
            case "/scommodity_query":
                return newIssueList();
            case "/ipo_order":
                return apply(a, form);
            case "/QueryApply":
                return list("OrderList", applications(a, today::equals));
            case "/ipo_order_wd":
                return withdraw(a.applies, form.get("ORDER_NO"));
            case "/ApplyMchInfo":
                allot(a);
                return list("OrderList", allotments(a, today::equals));
            case "/HisQueryApply":
                return list("OrderList", applications(a, inRange));
            case "/HisQueryApplyMch":
                return list("OrderList", allotments(a, inRange));
            default:
                return fail("不支持的请求 " + path);
        }
    }

    private String commodities() {
        List<Object> list = new ArrayList<>();
        for (Market.Product p : market.products.values()) {
            list.add(Json.obj("CommodityID", p.code, "CommodityName", p.name, "CtrtSize", (int) Math.max(1, p.unit),
                    "MarginType", "1", "MarketID", p.market, "Spread", 0.01,
                    "SpreadDown", Market.round(p.yesterBalance * 0.9), "SpreadUp", Market.round(p.yesterBalance * 1.1),
                    "Status", "N", "PrevClear", p.yesterBalance));
        }
        return list("CommodityList", list);
    }

    private Order newOrder(Market.Product p, int buySell, double price, long qty) {
        Order o = new Order();
        LocalDateTime now = LocalDateTime.now();
        o.no = next();
        o.date = now.format(DAY);
        o.time = now.format(TIME);
        o.product = p;
        o.code = p.market + p.code;
        o.buySell = buySell;
        o.price = price;
        o.qty = qty;
        return o;
    }

    private String order(Account a, Map<String, String> form) {
        Market.Product p = product(form.get("COMMODITY_ID"));
        double price = number(form.get("PRICE"));
        long qty = (long) number(form.get("QTY"));
        int buySell = (int) number(form.get("BUY_SELL"));
        if (p == null) {
            return fail("没有该商品");
        }
        if (!(price > 0) || qty <= 0) {
            return fail("价格和数量必须大于0");
        }
        Holding h = a.holdings.get(p.code);
        double quote = p.last().price;
        if (buySell == 1 && margin(p, Math.max(price, quote), qty) > available(a)) {
            return fail("可用资金不足");
        }
        if (buySell == 2 && (h == null || qty > sellable(a, p.code))) {
            return fail("可卖数量不足");
        }
        Order o = newOrder(p, buySell, price, qty);
        a.orders.add(o);
        if (buySell == 1 ? price >= quote : price <= quote) {
            fill(a, o, quote);
        } else {
            o.state = 1;
            o.frozen = buySell == 1 ? margin(p, price, qty) : 0;
        }
        return ok("委托成功");
    }

    private long sellable(Account a, String code) {
        long open = 0;
        for (Order o : a.orders) {
            open += o.state == 1 && o.buySell == 2 && o.product.code.equals(code) ? o.qty : 0;
        }
        Holding h = a.holdings.get(code);
        return h == null ? 0 : h.qty - open;
    }

    /** The order trades at the quote: a buy adds to the holding, a sell realises its P/L. */
    private void fill(Account a, Order o, double quote) {
        o.state = 3;
        Holding h = a.holdings.computeIfAbsent(o.product.code, k -> new Holding());
        if (o.buySell == 1) {
            h.average = (h.average * h.qty + quote * o.qty) / (h.qty + o.qty);
            h.qty += o.qty;
        } else {
            a.realised += (quote - h.average) * o.qty * o.product.unit;
            h.qty -= o.qty;
            if (h.qty == 0) {
                a.holdings.remove(o.product.code);
            }
        }
        Order deal = newOrder(o.product, o.buySell, quote, o.qty);
        deal.no = o.no;
        deal.state = 3;
        a.deals.add(deal);
    }

    private String canBuy(Account a, Map<String, String> form) {
        Market.Product p = product(form.get("COMMODITY_ID"));
        if (p == null) {
            return fail("没有该商品");
        }
        double price = number(form.get("PRICE"));
        double each = margin(p, price > 0 ? price : p.last().price, 1);
        return list("FirmInfoList", List.of(Json.obj("RealFunds", Math.floor(Math.max(0, available(a)) / each))));
    }

    private String holdings(Account a) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Holding> e : a.holdings.entrySet()) {
            Market.Product p = market.products.get(e.getKey());
            Holding h = e.getValue();
            double pl = (p.last().price - h.average) * h.qty * p.unit;
            double cost = h.average * h.qty * p.unit;
            list.add(Json.obj("BuyAverage", Market.round(h.average), "BuyHolding", h.qty,
                    "BuyVHolding", sellable(a, e.getKey()), "Bail", Market.round(margin(p, h.average, h.qty)),
                    "CommodityID", p.market + p.code, "LPRadio", Market.round(pl / cost * 100),
                    "MarketValue", Market.round(p.last().price * h.qty * p.unit), "NewPriceLP", Market.round(pl)));
        }
        return list("HoldingInfoList", list);
    }

    private static List<Object> orders(List<Order> orders, Predicate<String> date) {
        List<Object> list = new ArrayList<>();
        for (Order o : orders) {
            if (date.test(o.date)) {
                list.add(Json.obj("OrderNO", o.no, "CommodityID", o.code, "CommodityName", o.product.name,
                        "BuySell", o.buySell, "Status", o.buySell - 1, "State", o.state, "OrderPrice", o.price,
                        "OrderQuantity", o.qty, "Date", o.date, "time", o.time, "OrderID", o.no,
                        "ProductName", o.product.name, "OrderCount", o.qty, "Deal", o.buySell == 1, "OpenPrice", o.price));
            }
        }
        return list;
    }

    private static List<Object> deals(Account a, Predicate<String> date) {
        List<Object> list = new ArrayList<>();
        for (Order d : a.deals) {
            if (date.test(d.date)) {
                list.add(Json.obj("TradeNO", "T" + d.no, "TradeTime", d.time, "CommodityID", d.code,
                        "BuySell", d.buySell, "TradePrice", d.price, "TradeQuantity", d.qty, "TransferPL", 0,
                        "TransferPrice", d.price, "Comm", 0, "OrderNO", d.no, "Date", d.date, "Time", d.time));
            }
        }
        return list;
    }

    /** An open order or application is withdrawn and what it held back is released. */
    private String withdraw(List<Order> orders, String no) {
        for (Order o : orders) {
            if (o.no.equals(no)) {
                if (o.state != 1) {
                    return fail("该委托已成交或已撤单，不能撤单");
                }
                o.state = 5;
                o.frozen = 0;
                if (o.product == null) {
                    newIssues.get(o.code.substring(2)).amount += o.qty;
                }
                return ok("撤单成功");
            }
        }
        return fail("没有该委托");
    }

    /**
     * Closes OrderCount lots, at the current price, of the holding that the order OrderId opened.
     * A reverse opening (isNewOrder) would need a short position, which these accounts can't hold.
     */
    private String close(Account a, Map<String, String> form) {
        Market.Product p = null;
        for (Order o : a.orders) {
            p = o.no.equals(form.get("OrderId")) ? o.product : p;
        }
        long qty = (long) number(form.get("OrderCount"));
        if ("1".equals(form.get("isNewOrder"))) {
            return Json.write(Json.obj("success", false, "msg", "不支持反手开仓"));
        }
        if (p == null || qty <= 0 || qty > sellable(a, p.code)) {
            return Json.write(Json.obj("success", false, "msg", "可平数量不足"));
        }
        Order o = newOrder(p, 2, p.last().price, qty);
        a.orders.add(o);
        fill(a, o, p.last().price);
        return Json.write(Json.obj("success", true, "msg", "平仓成功"));
    }

    private String funds(Account a) {
        double goods = goodsFund(a), frozen = frozen(a), available = available(a), floating = floating(a);
        double value = 0;
        for (Map.Entry<String, Holding> e : a.holdings.entrySet()) {
            Market.Product p = market.products.get(e.getKey());
            value += p.last().price * e.getValue().qty * p.unit;
        }
        return list("FirmInfoList", List.of(Json.obj("CollectionPL", Market.round(floating),
                "CommodityValue", Market.round(value), "CurrentFund", Market.round(available),
                "CurrentRight", Market.round(available + goods + frozen + floating), "Fee", 0, "GoodsFund", Market.round(goods),
                "InitFund", a.initFund, "InOutFund", a.inOut, "IssueFund", 0, "OrderFrozenFund", Market.round(frozen),
                "RealFund", Market.round(a.realised), "RegWarHoseFee", 0, "TransferPL", 0)));
    }

    /** Money in (sign 1) from the bank or out (sign -1) to it, with the trade password. */
    private String transfer(Account a, Map<String, String> form, int sign) {
        double amount = number(form.get("Price"));
        if (!a.bankAccount.equals(form.get("Account"))) {
            return fail("银行账号不符");
        }
        if (!a.tradePassword.equals(form.get("TradePwd"))) {
            return fail("资金密码错误");
        }
        if (!(amount > 0)) {
            return fail("金额必须大于0");
        }
        if (sign < 0 && amount > available(a)) {
            return fail("可用资金不足");
        }
        a.inOut += sign * amount;
        LocalDateTime now = LocalDateTime.now();
        a.bankOrders.add(Json.obj("bankOrderId", next(), "Createdate", Integer.parseInt(now.format(DAY)),
                "ordertype", sign > 0 ? 102 : 101, "Price", amount, "Status", 3,
                "Remark", (sign > 0 ? "入金 " : "出金 ") + now.format(DateTimeFormatter.ofPattern("HH:mm:ss"))));
        return ok(sign > 0 ? "入金成功" : "出金成功");
    }

    private String password(Account a, Map<String, String> form, boolean login) {
        String old = form.get("OLD_PASSWORD"), fresh = form.get("NEW_PASSWORD");
        if (!(login ? a.password : a.tradePassword).equals(old)) {
            return fail("原密码错误");
        }
        if (fresh == null || fresh.isEmpty()) {
            return fail("新密码不能为空");
        }
        if (login) {
            a.password = fresh;
        } else {
            a.tradePassword = fresh;
        }
        return ok("密码修改成功");
    }

    private String newIssueList() {
        List<Object> list = new ArrayList<>();
        for (NewIssue n : newIssues.values()) {
            list.add(Json.obj("Code", n.code, "ProName", n.name, "price", n.price, "StartDate", n.start,
                    "EndDate", n.end, "Amount", n.amount));
        }
        return list("CommodityList", list);
    }

    private String apply(Account a, Map<String, String> form) {
        String id = form.get("COMMODITY_ID");
        NewIssue n = id == null || id.length() <= 2 ? null : newIssues.get(id.substring(2));
        double price = number(form.get("PRICE"));
        long qty = (long) number(form.get("QTY"));
        String today = LocalDateTime.now().format(DAY);
        if (n == null || today.compareTo(n.start) < 0 || today.compareTo(n.end) > 0) {
            return fail("该商品不在申购期内");
        }
        if (qty <= 0 || qty > n.amount) {
            return fail("申购数量须在1到" + n.amount + "之间");
        }
        if (price != n.price) {
            return fail("申购价格应为" + n.price);
        }
        if (price * qty > available(a)) {
            return fail("可用资金不足");
        }
        Order o = new Order();
        LocalDateTime now = LocalDateTime.now();
        o.no = next();
        o.date = today;
        o.time = now.format(TIME);
        o.code = id;
        o.price = price;
        o.qty = qty;
        o.state = 1;
        o.frozen = price * qty;
        a.applies.add(o);
        n.amount -= qty;
        return ok("申购成功");
    }

    /** Every open application is allotted in full; its money is paid. */
    private void allot(Account a) {
        for (Order o : a.applies) {
            if (o.state == 1) {
                o.state = 3;
                o.frozen = 0;
                a.spent += o.price * o.qty;
            }
        }
    }

    private List<Object> applications(Account a, Predicate<String> date) {
        List<Object> list = new ArrayList<>();
        for (Order o : a.applies) {
            if (date.test(o.date)) {
                list.add(Json.obj("OrderNO", o.no, "Date", o.date, "Time", o.time, "CommodityID", o.code,
                        "CommodityName", newIssues.get(o.code.substring(2)).name, "OrderPrice", o.price,
                        "OrderQuantity", o.qty, "TotalMoney", o.price * o.qty, "Status", o.state));
            }
        }
        return list;
    }

    private List<Object> allotments(Account a, Predicate<String> date) {
        List<Object> list = new ArrayList<>();
        for (Order o : a.applies) {
            if (o.state == 3 && date.test(o.date)) {
                list.add(Json.obj("OrderNO", o.no, "Date", o.date, "Time", o.time, "CommodityID", o.code,
                        "CommodityName", newIssues.get(o.code.substring(2)).name, "OrderPrice", o.price,
                        "MQuantity", o.qty, "TotalMoney", o.price * o.qty, "Comm", 0));
            }
        }
        return list;
    }

    /** A date as the JavaScript literal the news and notice parsers unwrap. */
    private static Object date(int daysAgo) {
        long ms = LocalDateTime.now().minusDays(daysAgo).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        return new Json.Raw("new Date(" + ms + ")");
    }

    private String newsTitles() {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < news.size(); i++) {
            list.add(Json.obj("Id", news.get(i)[0], "Time", date(i), "Title", news.get(i)[1]));
        }
        return Json.write(Json.obj("success", true, "content", list));
    }

    private String announcements() {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < notices.size(); i++) {
            list.add(Json.obj("Id", notices.get(i)[0], "Title", notices.get(i)[1], "Date", date(i)));
        }
        return Json.write(Json.obj("success", true, "content", list));
    }

    /** A news article (body in msg) or an announcement (content object with MsgBody). */
    private String article(List<String[]> items, String id, boolean isNews) {
        for (int i = 0; i < items.size(); i++) {
            String[] f = items.get(i);
            if (f[0].equals(id)) {
                return Json.write(isNews ? Json.obj("success", true, "msg", f[2])
                        : Json.obj("success", true, "content", Json.obj("Id", f[0], "Title", f[1], "Date", date(i), "MsgBody", f[2])));
            }
        }
        return Json.write(Json.obj("success", false, "msg", "没有该内容"));
    }
}
