// Part of the replacement server standing in for the app's backend (tests and the start):
// the stock detail pages. Quotes come from Market, ratings from Ratings; the fiscal years, the
// statements, holders, dividends, news and filings are derived from a stock's entries in the
// securities file (shares, annual EPS, dividend) and its simulated closes. Words and labels are
// in detail.json next to this class.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StockApi implements Router.Api {
    static final String PRICE_ERROR = "0045";
    static final String NOT_TRADING_DAY = "0046";
    private static final DateTimeFormatter SHOWN_EN = DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US);
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final String[] RATIO = {"BasicEPS", "NetAssetPS", "OperCashFlowPS", "MainIncomePS",
            "EarningBeforeTaxRatio", "ROE", "OperatingRevenueGR1Yh", "NetProfitGR1Y"};
    /** The statement lines per market (A and HK share theirs) and category. */
    private static final Map<String, String[]> LINES = Map.of(
            "RATIO", RATIO,
            "INCOME", new String[]{"OperatingIncome", "OperExpenses", "EarningBeforeTax", "BasicEPS"},
            "BALANCE", new String[]{"TotalAsset", "TotalLiability", "MinorityInterests", "TotalIntATotalLiab"},
            "CASHFLOW", new String[]{"NetCashFlowFromOperate", "NetInvestCashFlow", "NetFinanceCashFlow", "EndPeriodCE"},
            "US_RATIO", new String[]{"V_PE", "V_PB", "V_TotalAsset", "P_EBITMargin", "P_NetProfitMargin",
                    "P_CashfOpPerShare", "O_EPS"},
            "US_INCOME", new String[]{"TotalOpRevenue", "GrossProfit", "NetIncome", "BasicEPS"},
            "US_BALANCE", new String[]{"TotalAsset", "TotalLiability", "TotalSholdersEquity"},
            "US_CASHFLOW", new String[]{"OpActivityNetCash", "CashFlowFromInvestments", "CashFlowFromFinancing"});

    private static final class Words {
        Map<String, Map<String, String>> labels;
        Map<String, Map<String, Map<String, String>>> ratings;
        Map<String, Map<String, String>> words;
        List<String> holders;
        Map<String, Double> rates;
    }

    private final Words words = Reply.GSON.fromJson(Securities.read("detail.json"), Words.class);
    private final byte[] chart = Securities.read("chart.html").getBytes(StandardCharsets.UTF_8);
    private final Securities securities;
    private final Market market;
    private final Ratings ratings;
    private final Lists lists;
    private final WatchlistApi watchlists;
    private final HomeApi home;

    StockApi(Securities securities, Market market, Ratings ratings, Lists lists, WatchlistApi watchlists, HomeApi home) {
        this.securities = securities;
        this.market = market;
        this.ratings = ratings;
        this.lists = lists;
        this.watchlists = watchlists;
        this.home = home;
    }

    @Override
    public void routes(Router router) {
        router.add("GET", "/api/v3/ch/st/pr", Router.Access.SESSION, of("securityId", this::price));
        router.add("GET", "/api/v3/ch/sc/ch/tb", Router.Access.STATIC, of("securityId", this::miniChart));
        router.add("GET", "/api/v3/ch/st/inf", Router.Access.SESSION, of("secid", this::quote));
        router.add("GET", "/api/v3/ch/st/wm", Router.Access.SESSION, of("secid", this::wisdom));
        router.add("GET", "/api/v3/ch/us/si/wl", Router.Access.SESSION, of("securityId", this::inSystemLists));
        router.add("GET", "/api/v3/ch/us/si/cl", Router.Access.SESSION, of("securityId", this::inMyLists));
        router.add("POST", "/api/v3/ch/MSGlobal/user/securityInCustomList", Router.Access.SESSION, of("securityId", this::holdings));
        router.add("POST", "/api/v3/ch/MSGlobal/user/customListGetSymbolPrice", Router.Access.SESSION, this::closeOn);
        router.add("POST", "/api/v3/ch/MSGlobal/user/postCustomListStockInfo", Router.Access.SESSION, this::setHolding);
        router.add("POST", "/api/v3/ch/MSLocal/{marketId}/portfolio/commentaryList", Router.Access.SESSION, of("securityId", this::commentary));
        router.add("GET", "/api/v3/ch/st/pf", Router.Access.SESSION, of("securityId", this::profile));
        router.add("GET", "/api/v3/ch/st/idt", Router.Access.SESSION, this::indicators);
        router.add("GET", "/api/ch/st/esa", Router.Access.SESSION, of("secid", (request, security) -> earnings(request, security, false)));
        router.add("GET", "/api/ch/st/esq", Router.Access.SESSION, of("secid", (request, security) -> earnings(request, security, true)));
        router.add("GET", "/api/v3/ch/st/nsl", Router.Access.SESSION, of("secid", this::news));
        router.add("GET", "/api/v3/ch/st/dcl", Router.Access.SESSION, of("secid", this::disclosures));
        router.add("GET", "/stock/{id}.html", Router.Access.STATIC, this::page);
        router.add("GET", "/stock/{id}.pdf", Router.Access.STATIC, this::pdf);
        for (String[] path : new String[][]{{"fid", "INCOME"}, {"fbd", "BALANCE"}, {"frd", "RATIO"}, {"fcd", "CASHFLOW"}}) {
            router.add("GET", "/api/v3/ch/{marketId}/st/" + path[0], Router.Access.SESSION,
                    request -> statement(request, "securityId", path[1]));
        }
        router.add("GET", "/api/v3/ch/st/hkfd", Router.Access.SESSION, request -> statement(request, "secid", null));
        router.add("GET", "/api/v3/ch/st/usfd", Router.Access.SESSION, request -> statement(request, "secid", null));
        router.add("POST", "/api/v3/ch/MSLocal/{marketId}/stock/ownershipSummary", Router.Access.SESSION, this::ownership);
        router.add("GET", "/api/v3/ch/st/mons", Router.Access.SESSION, this::holders);
        router.add("GET", "/api/v3/ch/st/ites", Router.Access.SESSION, of("secid", this::dividends));
        router.add("POST", "/api/v3/ch/MSGlobal/stock/industryRankByRLST", Router.Access.SESSION, request -> industry(request, "rlst"));
        router.add("POST", "/api/v3/ch/MSGlobal/stock/industryRankByDGRT", Router.Access.SESSION, request -> industry(request, "dgrt"));
        router.add("GET", "/api/v3/v2/ch/us/ckln", Router.Access.SESSION, this::checkList);
        router.add("GET", "/chart/draw/{page}.html", Router.Access.STATIC, request ->
                Reply.raw(200, "text/html; charset=utf-8", chart));
        router.add("GET", "/chart/bars", Router.Access.STATIC, of("secid", this::bars));
    }

    /** q:secid. The daily closes of the last half year, oldest first (the chart page draws them). */
    private Reply bars(Request request, Securities.Security security) {
        LocalDate day = Ratings.day(market.quote(security, now()));
        List<Double> closes = new ArrayList<>();
        for (double close : ratings.closes(security, day, 125)) {
            closes.add(Math.round(close * 100) / 100.0);
        }
        return Reply.json(Reply.map("secid", security.secid, "closes", closes));
    }

    private Securities.Security security(Request request, String name) {
        return securities.get(request.text(name));
    }

    private interface SecurityHandler {
        Reply handle(Request request, Securities.Security security) throws Exception;
    }

    /** A handler of the security that the request names in the parameter idName; a bad request when there is none. */
    private Router.Handler of(String idName, SecurityHandler handler) {
        return request -> {
            Securities.Security security = security(request, idName);
            return security == null ? Reply.error(Reply.BAD_REQUEST) : handler.handle(request, security);
        };
    }

    private String word(String key, String lang) {
        return Lists.text(words.words.get(key), lang);
    }

    private String label(String key, String lang) {
        return Lists.text(words.labels.get(key), lang);
    }

    /** A date as the app shows it in its language (the holding editor parses it back). */
    private static String shown(LocalDate day, String lang) {
        return day.format(lang.equals("en") ? SHOWN_EN : SHOWN);
    }

    private static String number(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String pct(double value) {
        return String.format(Locale.ROOT, "%.2f%%", value);
    }

    /** An amount in the language's units, with its sign. */
    private static String amount(double value, String lang) {
        return (value < 0 ? "-" : "") + Market.volumeLocal(Math.abs(value), lang);
    }

    /**
     * q:securityId, q:frequency (Daily, Weekly, Monthly), q:endDate (yyyy-MM-dd, today when absent).
     * A small PNG: the line of the last 60 closes (days, weeks or months) up to endDate.
     */
    private Reply miniChart(Request request, Securities.Security security) throws Exception {
        LocalDate end = day(request.text("endDate"));
        end = end != null ? end : LocalDate.now();
        String frequency = String.valueOf(request.text("frequency"));
        double[] closes = new double[60];
        for (int i = 0; i < closes.length; i++) {
            long back = closes.length - 1 - i;
            closes[i] = market.close(security, "Weekly".equals(frequency) ? end.minusWeeks(back)
                    : "Monthly".equals(frequency) ? end.minusMonths(back) : end.minusDays(back));
        }
        double low = Arrays.stream(closes).min().getAsDouble();
        double high = Arrays.stream(closes).max().getAsDouble();
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 40, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(closes[closes.length - 1] >= closes[0] ? java.awt.Color.RED : java.awt.Color.GREEN.darker());
        for (int i = 1; i < closes.length; i++) {
            graphics.drawLine((i - 1) * 2, y(closes[i - 1], low, high), i * 2, y(closes[i], low, high));
        }
        graphics.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return Reply.raw(200, "image/png", png.toByteArray());
    }

    private static int y(double close, double low, double high) {
        return high > low ? (int) Math.round(38 - (close - low) / (high - low) * 36) : 20;
    }

    private long now() {
        return System.currentTimeMillis();
    }

    // Quotes and ratings -------------------------------------------------------------------

    /** q:securityId, q:lang. The snapshot (FundamentalModel). */
    private Reply price(Request request, Securities.Security security) {
        String lang = request.lang();
        Market.Quote quote = market.quote(security, now());
        Ratings.Row row = ratings.row(security, now(), lang);
        Securities.Security industry = securities.get(security.industry);
        return Reply.ok(Reply.map(
                "securityId", Long.parseLong(security.secid),
                "name", security.name(lang),
                "symbol", security.symbol,
                "status", quote.status,
                "timezone", Market.zone(security.market()).getId(),
                "currency", security.currency,
                "price", Market.price(quote.last),
                "change", Market.signed(quote.change()),
                "changeRatio", Market.percent(quote.changePct()),
                "high", Market.price(quote.high),
                "low", Market.price(quote.low),
                "open", Market.price(quote.open),
                "prevClose", Market.price(quote.prevClose),
                "volume", Market.volumeLocal(quote.volume, lang),
                "turnover", Market.volumeLocal(quote.volume * quote.last, lang),
                "marketCapital", Market.volumeLocal(security.shares * quote.last, lang),
                "totalShares", Market.volumeLocal(security.shares, lang),
                "pe", row.number.containsKey("pe") ? number(row.number.get("pe")) : "--",
                "pb", security.shares > 0 ? number(quote.last / bookValue(security)) : "--",
                "volumeToAvgVol50", row.shown.getOrDefault("vol1vsavol1", "--"),
                "industryName", industry != null ? industry.name(lang) : ""));
    }

    /** q:secid, q:lang. The quote of the detail header (MarketPriceModelV2); priceTime in seconds. */
    private Reply quote(Request request, Securities.Security security) {
        String lang = request.lang();
        Market.Quote quote = market.quote(security, now());
        Ratings.Row row = ratings.row(security, now(), lang);
        Securities.Security industry = securities.get(security.industry);
        Map<String, Object> data = Reply.map(
                "name", security.name(lang),
                "symbol", security.symbol,
                "secType", security.type,
                "status", quote.status,
                "priceTime", String.valueOf(quote.priceTime / 1000),
                "price", Market.price(quote.last),
                "priceChange", Market.signed(quote.change()),
                "priceChangePct", Market.percent(quote.changePct()),
                "priceHigh", Market.price(quote.high),
                "priceLow", Market.price(quote.low),
                "priceOpen", Market.price(quote.open),
                "prevClose", Market.price(quote.prevClose),
                "volume", Market.volumeLocal(quote.volume, lang),
                "volVsAvol", row.shown.getOrDefault("vol1vsavol1", ""),
                "turnover", Market.volumeLocal(quote.volume * quote.last, lang),
                "mktcap", security.shares > 0 ? Market.volumeLocal(security.shares * quote.last, lang) : "",
                "totalShares", security.shares > 0 ? Market.volumeLocal(security.shares, lang) : "",
                "hi1yr_pct", row.shown.get("hi1yr_pct"),
                "lo1yr_pct", row.shown.get("lo1yr_pct"),
                "pe", row.number.containsKey("pe") ? number(row.number.get("pe")) : "",
                "pb", security.shares > 0 ? number(quote.last / bookValue(security)) : "",
                "industryName", industry != null ? industry.name(lang) : "",
                "events", new ArrayList<>());
        return Reply.ok(Reply.map("data", data, "status", quote.status, "timezone", Market.zone(security.market()).getId()));
    }

    /**
     * q:secid, q:lang. The stock's five ratings: the number shown (Flag, RelativeValue1), its place
     * on a 0-100 bar (relativeValue) and what it measures.
     */
    private Reply wisdom(Request request, Securities.Security security) {
        String lang = request.lang();
        List<Map<String, Object>> data = new ArrayList<>();
        if ("STOCK".equals(security.type)) {
            Ratings.Row row = ratings.row(security, now(), lang);
            int groups = (int) securities.all().stream()
                    .filter(s -> s.market() == security.market() && "INDUSTRY".equals(s.type)).count();
            int rank = (int) (double) row.number.get("grprnk");
            String letter = (String) row.shown.get("accdis");
            Object[][] items = {
                    {"DGRT", row.shown.get("dgrt"), row.number.get("dgrt")},
                    {"epsRating", row.shown.get("epsrank"), row.number.get("epsrank")},
                    {"rsRating", row.shown.get("rlst"), row.number.get("rlst")},
                    {"groupRank", rank + "/" + groups, 100.0 * (groups - rank + 1) / Math.max(1, groups)},
                    {"accDis", letter, 100.0 - 22 * Ratings.LETTERS.indexOf(letter)}};
            for (Object[] item : items) {
                Map<String, Map<String, String>> texts = words.ratings.get((String) item[0]);
                data.add(Reply.map(
                        "ratingKey", item[0],
                        "title", Lists.text(texts.get("title"), lang),
                        "flag", String.valueOf(item[1]),
                        "value", String.valueOf(item[1]),
                        "RelativeValue1", String.valueOf(item[1]),
                        "relativeValue", (int) Math.round((double) item[2]),
                        "desc", Lists.text(texts.get("desc"), lang),
                        "conclude", ""));
            }
        }
        return Reply.ok(Reply.map("data", data));
    }

    // Lists holding the stock, holdings ------------------------------------------------------

    /** q:securityId, q:lang. The system lists of the stock's market that hold it now. */
    private Reply inSystemLists(Request request, Securities.Security security) {
        String lang = request.lang();
        List<Map<String, Object>> data = new ArrayList<>();
        for (Lists.Group group : lists.groups(security.market())) {
            if (group.key.equals("ScreenList")) {
                continue;
            }
            for (String key : group.lists) {
                Lists.Definition definition = lists.definition(key);
                for (Ratings.Row row : lists.members(definition, security.market(), now(), lang)) {
                    if (row.security == security) {
                        boolean held = row.number.containsKey("since") && key.equals("WONPORTFOLIO");
                        LocalDate day = held ? LocalDate.parse(security.portfolio)
                                : Ratings.day(market.quote(security, now()));
                        data.add(Reply.map("listId", key, "listName", Lists.text(definition.name, lang), "inList", "1",
                                "dateAdded", shown(day, lang),
                                "ratio", held ? Market.percent(row.number.get("since")) : row.shown.get("pchg0pct")));
                    }
                }
            }
        }
        return Reply.ok(Reply.map("data", data));
    }

    /** q:securityId, q:lang. The caller's lists that hold the stock, with the change since it was added. */
    private Reply inMyLists(Request request, Securities.Security security) {
        List<Map<String, Object>> data = new ArrayList<>();
        double last = market.quote(security, now()).last;
        for (State.CustomList list : watchlists.of(request)) {
            if (list.secids.contains(security.secid)) {
                String[] holding = watchlists.holding(list, security);
                data.add(Reply.map("listId", String.valueOf(list.id), "listName", list.name, "inList", "1",
                        "dateAdded", shown(LocalDate.parse(holding[0]), request.lang()),
                        "ratio", Market.percent((last / Double.parseDouble(holding[1]) - 1) * 100)));
            }
        }
        return Reply.ok(Reply.map("data", data));
    }

    /** f:securityId, f:lang. Table ListId, ListName, DateAdded (as shown), PriceAdded of the lists holding it. */
    private Reply holdings(Request request, Securities.Security security) {
        List<List<String>> table = Reply.table("ListId", "ListName", "DateAdded", "PriceAdded");
        for (State.CustomList list : watchlists.of(request)) {
            if (list.secids.contains(security.secid)) {
                String[] holding = watchlists.holding(list, security);
                table.add(Arrays.asList(String.valueOf(list.id), list.name,
                        shown(LocalDate.parse(holding[0]), request.lang()), holding[1]));
            }
        }
        return Reply.ok(Reply.map("data", table));
    }

    private static LocalDate day(String text) {
        try {
            return text == null ? null : LocalDate.parse(text.trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** f:securityId, f:tradeDate (yyyy-MM-dd). The close on that weekday. */
    private Reply closeOn(Request request) {
        Securities.Security security = security(request, "securityId");
        LocalDate day = day(request.param("tradeDate"));
        if (security == null || day == null || day.isAfter(LocalDate.now(Market.zone(security.market())))) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        if (!Market.weekday(day)) {
            return Reply.error(NOT_TRADING_DAY);
        }
        return Reply.ok(Reply.map("price", Market.price(market.close(security, day))));
    }

    /**
     * f:securityId, f:listId, f:dateAdded (yyyy-MM-dd), f:priceAdded. Sets the stock's holding in
     * one of the caller's lists that holds it: 0045 for a price of 0 or less, 0046 for a weekend.
     */
    private Reply setHolding(Request request) {
        Securities.Security security = security(request, "securityId");
        State.CustomList list = watchlists.find(request, request.text("listId"));
        LocalDate day = day(request.param("dateAdded"));
        if (security == null || list == null || !list.secids.contains(security.secid) || day == null) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        double price;
        try {
            price = Double.parseDouble(request.param("priceAdded"));
        } catch (RuntimeException e) {
            return Reply.error(PRICE_ERROR);
        }
        if (!(price > 0)) {
            return Reply.error(PRICE_ERROR);
        }
        if (!Market.weekday(day)) {
            return Reply.error(NOT_TRADING_DAY);
        }
        list.holdings.put(security.secid, new String[]{day.toString(), Market.price(price)});
        return Reply.ok();
    }

    /**
     * p:marketId, f:securityId, f:lang. The model portfolio's notes on a stock it holds, newest
     * first (table Content, PostDate): the purchase, then a review on the first weekday of each
     * month since.
     */
    private Reply commentary(Request request, Securities.Security security) {
        String lang = request.lang();
        List<List<String>> table = Reply.table("Content", "PostDate");
        LocalDate bought = day(security.portfolio);
        LocalDate today = LocalDate.now(Market.zone(security.market()));
        if (bought != null && !bought.isAfter(today)) {
            Ratings.Row row = ratings.row(security, now(), lang);
            double buy = market.close(security, bought);
            List<List<String>> rows = new ArrayList<>();
            rows.add(Arrays.asList(String.format(word("bought", lang), Market.price(buy), security.name(lang),
                    (int) (double) row.number.get("dgrt"), (int) (double) row.number.get("rlst")), bought.toString()));
            for (LocalDate day = bought.withDayOfMonth(1).plusMonths(1); day.isBefore(today); day = day.plusMonths(1)) {
                LocalDate session = Market.weekday(day) ? day : Market.previousWeekday(day).plusDays(3);
                double close = market.close(security, session);
                rows.add(Arrays.asList(String.format(word("held", lang), security.name(lang), Market.price(close),
                        Market.percent((close / buy - 1) * 100)), session.toString()));
            }
            for (int i = rows.size() - 1; i >= 0; i--) {
                table.add(rows.get(i));
            }
        }
        return Reply.ok(Reply.map("data", table, "overview", ""));
    }

    // Company, fiscal years -------------------------------------------------------------------

    /** The last fiscal year: the year before the current one. EPS entries end with it. */
    private static int lastYear(Securities.Security security) {
        return LocalDate.now(Market.zone(security.market())).getYear() - 1;
    }

    /** Net margin from 8% to 20%, fixed per stock by its id. */
    private static double margin(Securities.Security security) {
        return 0.08 + Long.parseLong(security.secid) % 7 / 50.0;
    }

    /** Equity per share: eight years of the last earnings (an ROE of 12.5%). */
    private static double bookValue(Securities.Security security) {
        return security.eps.length == 0 ? 1 : Math.max(0.01, security.eps[security.eps.length - 1] * 8);
    }

    /** The figures of fiscal year i (an index into eps) as the statement keys name them. */
    private Map<String, Double> figures(Securities.Security security, int i) {
        double eps = security.eps[i];
        double netIncome = eps * security.shares;
        double revenue = netIncome / margin(security);
        double ebt = netIncome / 0.8;
        double equity = netIncome * 8;
        double assets = equity * 2.2;
        double operatingCash = netIncome * 1.15;
        double growth = i > 0 ? (eps / security.eps[i - 1] - 1) * 100 : Double.NaN;
        double close = market.close(security, LocalDate.of(lastYear(security) - (security.eps.length - 1 - i), 12, 31));
        Map<String, Double> f = new LinkedHashMap<>();
        f.put("BasicEPS", eps);
        f.put("O_EPS", eps);
        f.put("NetAssetPS", equity / security.shares);
        f.put("OperCashFlowPS", operatingCash / security.shares);
        f.put("P_CashfOpPerShare", operatingCash / security.shares);
        f.put("MainIncomePS", revenue / security.shares);
        f.put("EarningBeforeTaxRatio", ebt / revenue * 100);
        f.put("P_EBITMargin", ebt / revenue * 100);
        f.put("P_NetProfitMargin", netIncome / revenue * 100);
        f.put("ROE", netIncome / equity * 100);
        f.put("OperatingRevenueGR1Yh", growth);
        f.put("NetProfitGR1Y", growth);
        f.put("V_PE", close / eps);
        f.put("V_PB", close / (equity / security.shares));
        f.put("OperatingIncome", revenue);
        f.put("TotalOpRevenue", revenue);
        f.put("GrossProfit", revenue * (margin(security) + 0.25));
        f.put("OperExpenses", revenue - ebt);
        f.put("EarningBeforeTax", ebt);
        f.put("NetIncome", netIncome);
        f.put("TotalAsset", assets);
        f.put("V_TotalAsset", assets);
        f.put("TotalLiability", assets - equity);
        f.put("MinorityInterests", equity * 0.03);
        f.put("TotalSholdersEquity", equity);
        f.put("TotalIntATotalLiab", assets);
        f.put("NetCashFlowFromOperate", operatingCash);
        f.put("OpActivityNetCash", operatingCash);
        f.put("NetInvestCashFlow", -netIncome * 0.6);
        f.put("CashFlowFromInvestments", -netIncome * 0.6);
        f.put("NetFinanceCashFlow", -security.dividend * security.shares - netIncome * 0.2);
        f.put("CashFlowFromFinancing", -security.dividend * security.shares - netIncome * 0.2);
        f.put("EndPeriodCE", assets * 0.1);
        return f;
    }

    /** A statement figure as shown: per-share and ratio keys as numbers or percents, else an amount. */
    private static String figure(String key, double value, String lang) {
        if (Double.isNaN(value)) {
            return "";
        }
        if (key.endsWith("Ratio") || key.equals("ROE") || key.startsWith("P_") && !key.endsWith("PerShare")
                || key.contains("GR1Y")) {
            return pct(value);
        }
        return key.endsWith("PS") || key.endsWith("EPS") || key.endsWith("PerShare") || key.startsWith("V_P")
                ? number(value) : amount(value, lang);
    }

    /** q:securityId, q:lang. The company profile. */
    private Reply profile(Request request, Securities.Security security) {
        String lang = request.lang();
        Securities.Security industry = securities.get(security.industry);
        String industryName = industry != null ? industry.name(lang) : "";
        String board = String.join(", ", security.boards);
        return Reply.ok(Reply.map("data", Reply.map(
                "companyName", security.name(lang),
                "companyNameEN", security.name("en"),
                "description", String.format(word("profile", lang), security.name(lang), industryName, security.mic,
                        Market.volumeLocal(security.shares, lang)),
                "mainBusiness", industryName,
                "industryCodeWON", security.industry,
                "industryNameWON", industryName,
                "industryNameGICS", industryName,
                "boardNames", board,
                "country", security.market() == 3 ? "US" : "CN")));
    }

    /** q:securityId, q:lang. The indicators (header: labels, data: values, additional: growth words). */
    private Reply indicators(Request request) {
        Securities.Security security = security(request, "securityId");
        if (security == null || security.eps.length == 0) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        String lang = request.lang();
        Ratings.Row row = ratings.row(security, now(), lang);
        double[] eps = security.eps;
        int n = eps.length;
        double growth = Math.pow(eps[n - 1] / eps[0], 1.0 / Math.max(1, n - 1)) - 1;
        double worst = Double.MAX_VALUE;
        for (int i = 1; i < n; i++) {
            worst = Math.min(worst, eps[i] / eps[i - 1] - 1);
        }
        double last = market.quote(security, now()).last;
        Map<String, Double> f = figures(security, n - 1);
        Map<String, String> values = new LinkedHashMap<>();
        values.put("UpDownRatio", number(Ratings.LETTERS.length() - Ratings.LETTERS.indexOf((String) row.shown.get("accdis"))));
        values.put("BookValue", number(bookValue(security)));
        values.put("Alpha", pct((double) row.number.get("pchgm")));
        values.put("Beta", number(security.volatility / 0.012));
        values.put("ROE", pct(f.get("ROE")));
        values.put("DebtRatio", pct(f.get("TotalLiability") / f.get("TotalAsset") * 100));
        values.put("DividendYield", pct(security.dividend / last * 100));
        values.put("CashFlowPerShare", number(f.get("OperCashFlowPS")));
        values.put("EPSGrowthRate3Yr", pct(growth * 100));
        values.put("EPSGrowthRate5Yr", pct(growth * 100));
        values.put("EPSGrowthRateStability3Yr", pct(worst * 100));
        values.put("EPSGrowthRateStability5Yr", pct(worst * 100));
        values.put("PERange5Yr", number(last / eps[n - 1] * 0.8) + " - " + number(last / eps[0]));
        Map<String, String> header = new LinkedHashMap<>();
        for (String key : values.keySet()) {
            header.put(key, label(key, lang));
        }
        Map<String, String> additional = new LinkedHashMap<>();
        for (String key : new String[]{"3Yr", "5Yr", "EPSGrowthRate", "EPSGrowthRateStability"}) {
            additional.put(key, label(key, lang));
        }
        return Reply.ok(Reply.map("header", header, "data", values, "desc", new LinkedHashMap<>(), "additional", additional));
    }

    /**
     * q:secid, q:lang. EPS per fiscal year (annual: EPS, the year's high and low close) or per half
     * year (quarter: EPS, sales and their change), once in the stock's currency and once in CNY
     * (or HKD for A-shares): the currency toggle.
     */
    private Reply earnings(Request request, Securities.Security security, boolean halves) {
        String lang = request.lang();
        List<Map<String, Object>> data = new ArrayList<>();
        String other = security.currency.equals("CNY") ? "HKD" : "CNY";
        for (String currency : new String[]{security.currency, other}) {
            double rate = words.rates.get(security.currency) / words.rates.get(currency);
            List<Map<String, Object>> rows = new ArrayList<>();
            int n = security.eps.length;
            for (int i = n - 1; i >= 0; i--) {
                int year = lastYear(security) - (n - 1 - i);
                double eps = security.eps[i] * rate;
                if (halves) {
                    // Each year earns 48% in the first half and 52% in the second.
                    double sales = figures(security, i).get("OperatingIncome") * rate;
                    double first = eps * 0.48;
                    double before = i > 0 ? security.eps[i - 1] * rate * 0.52 : Double.NaN;
                    rows.add(Reply.map("date", year + "-12-31", "eps", number(eps - first), "currency", currency,
                            "epsChainRatio", pct((0.52 / 0.48 - 1) * 100), "sales", amount(sales * 0.52, lang),
                            "salesChainRatio", pct((0.52 / 0.48 - 1) * 100), "is_cv", 0));
                    rows.add(Reply.map("date", year + "-06-30", "eps", number(first), "currency", currency,
                            "epsChainRatio", i > 0 ? pct((first / before - 1) * 100) : "",
                            "sales", amount(sales * 0.48, lang),
                            "salesChainRatio", i > 0 ? pct((first / before - 1) * 100) : "", "is_cv", 0));
                } else {
                    double[] closes = ratings.closes(security, LocalDate.of(year, 12, 31), Ratings.YEAR);
                    double high = Arrays.stream(closes).max().orElse(0) * rate;
                    double low = Arrays.stream(closes).min().orElse(0) * rate;
                    rows.add(Reply.map("year", String.valueOf(year), "eps", number(eps), "yearHigh", number(high),
                            "yearLow", number(low), "isEstimated", false));
                }
            }
            Map<String, Object> header = halves
                    ? Reply.map("date", label("date", lang), "eps", label("eps", lang), "epsChainRatio", label("chain", lang),
                    "sales", label("sales", lang), "salesChainRatio", label("chain", lang), "currency", currency)
                    : Reply.map("year", label("year", lang), "eps", label("eps", lang), "yearHigh", label("yearHigh", lang),
                    "yearLow", label("yearLow", lang), "change", label("change", lang), "currency", currency,
                    "isEstimated", "");
            data.add(Reply.map("header", header, "data", rows));
        }
        return Reply.ok(Reply.map("data", data));
    }

    // News and filings -----------------------------------------------------------------------

    /** A stock's news: a close report for each of the last ten sessions and a results report per fiscal year. */
    private List<String[]> newsItems(Securities.Security security, String base, String lang) {
        List<String[]> items = new ArrayList<>();
        Market.Quote quote = market.quote(security, now());
        // From the last session that has closed.
        LocalDate day = quote.status.equals("O") ? Market.previousWeekday(Ratings.day(quote)) : Ratings.day(quote);
        for (int i = 0; i < 10; i++, day = Market.previousWeekday(day)) {
            double close = market.close(security, day);
            double change = (close / market.close(security, Market.previousWeekday(day)) - 1) * 100;
            items.add(new String[]{security.secid + "-" + day, String.format(word(change >= 0 ? "closeUp" : "closeDown", lang),
                    security.name(lang), pct(Math.abs(change)), Market.price(close)), day + " 16:30:00",
                    base + "stock/" + security.secid + "-" + day + ".html"});
        }
        for (int i = security.eps.length - 1; i >= 0; i--) {
            int year = lastYear(security) - (security.eps.length - 1 - i);
            items.add(new String[]{security.secid + "-" + year, String.format(word("results", lang), security.name(lang),
                    year, number(security.eps[i])), (year + 1) + "-03-28 18:00:00",
                    base + "stock/" + security.secid + "-" + year + ".pdf"});
        }
        return items;
    }

    /** q:secid, q:pageNumber, q:pageSize, q:lang. */
    private Reply news(Request request, Securities.Security security) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (String[] item : page(newsItems(security, request.baseUrl(), request.lang()), request, "pageSize")) {
            data.add(Reply.map("newsId", item[0], "title", item[1], "pubDate", item[2],
                    "sourceName", word("source", request.lang()), "sourceLink", item[3]));
        }
        return Reply.ok(Reply.map("data", data));
    }

    /** A stock's filings: per fiscal year the annual report (PDF) and, with a dividend, its notice (a page). */
    private List<String[]> filings(Securities.Security security, String base, String lang) {
        List<String[]> items = new ArrayList<>();
        for (int i = security.eps.length - 1; i >= 0; i--) {
            int year = lastYear(security) - (security.eps.length - 1 - i);
            if (security.dividend > 0) {
                items.add(new String[]{security.secid + "-D" + year, String.format(word("dividendNotice", lang),
                        security.name(lang), year), (year + 1) + "-04-20 19:00:00",
                        base + "stock/" + security.secid + "-D" + year + ".html"});
            }
            items.add(new String[]{security.secid + "-R" + year, String.format(word("report", lang), security.name(lang), year),
                    (year + 1) + "-03-28 18:00:00", base + "stock/" + security.secid + "-R" + year + ".PDF"});
        }
        return items;
    }

    /** q:secid, q:pageNumber, q:entriesPerPage, q:lang. */
    private Reply disclosures(Request request, Securities.Security security) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (String[] item : page(filings(security, request.baseUrl(), request.lang()), request, "entriesPerPage")) {
            data.add(Reply.map("disclosureId", item[0], "title", item[1], "pubDate", item[2], "rawUrl", item[3]));
        }
        return Reply.ok(Reply.map("data", data));
    }

    private static List<String[]> page(List<String[]> items, Request request, String sizeName) {
        int size = Math.max(1, request.intParam(sizeName, 30));
        int from = Math.min(items.size(), (Math.max(1, request.intParam("pageNumber", 1)) - 1) * size);
        return items.subList(from, Math.min(items.size(), from + size));
    }

    /** The title of a news item or filing by its id ("<secid>-<rest>"), null when there is none. */
    private String title(String id, String lang) {
        Securities.Security security = securities.get(id.substring(0, Math.max(0, id.indexOf('-'))));
        if (security == null) {
            return null;
        }
        List<String[]> items = newsItems(security, "", lang);
        items.addAll(filings(security, "", lang));
        for (String[] item : items) {
            if (item[0].equals(id)) {
                return item[1];
            }
        }
        return null;
    }

    /** A news item or notice as a plain page. */
    private Reply page(Request request) {
        String title = title(request.pathParams.get("id"), request.lang());
        if (title == null) {
            return Reply.raw(404, "text/plain", new byte[0]);
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1></body></html>";
        return Reply.raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A report as a one-page PDF that holds its title (ASCII only, as the standard fonts have no CJK). */
    private Reply pdf(Request request) {
        String title = title(request.pathParams.get("id").replace(".PDF", ""), "en");
        if (title == null) {
            return Reply.raw(404, "text/plain", new byte[0]);
        }
        String text = "BT /F1 18 Tf 72 720 Td (" + title.replaceAll("[^ -~]", "?").replaceAll("([()\\\\])", "\\\\$1") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return Reply.raw(200, "application/pdf", pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    // Statements, holders, dividends ---------------------------------------------------------

    /**
     * p:marketId with q:securityId and the category of the path (A-shares), or q:secid and
     * q:category (RATIO, INCOME, BALANCE, CASHFLOW; Hong Kong and US). fiscalTypes, the line names
     * and the lines of each fiscal year, newest first.
     */
    private Reply statement(Request request, String idName, String category) {
        Securities.Security security = security(request, idName);
        String kind = category != null ? category : request.text("category");
        String[] keys = kind == null ? null : LINES.get((security != null && security.market() == 3 ? "US_" : "") + kind);
        if (security == null || keys == null || security.eps.length == 0) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        String lang = request.lang();
        List<Map<String, Object>> names = new ArrayList<>();
        for (String key : keys) {
            names.add(Reply.map("titleKey", key, "titleName", label(key, lang)));
        }
        List<Map<String, Object>> years = new ArrayList<>();
        int n = security.eps.length;
        for (int i = n - 1; i >= 0; i--) {
            int year = lastYear(security) - (n - 1 - i);
            Map<String, Double> figures = figures(security, i);
            Map<String, String> values = new LinkedHashMap<>();
            for (String key : keys) {
                values.put(key, figure(key, figures.get(key), lang));
            }
            years.add(Reply.map("FiscalName", year + " " + label("Annual", lang), "FiscalPeriod", year + "-12-31", "data", values));
        }
        return Reply.ok(Reply.map("fiscalTypes", Reply.map("A", label("Annual", lang)), "name", names,
                "data", Reply.map("A", years)));
    }

    /** The stake of the i-th largest holder at a quarter end, in shares: fixed by the stock, moving a little each quarter. */
    private static double stake(Securities.Security security, int holder, LocalDate quarter) {
        long seed = Long.parseLong(security.secid) * 31 + holder;
        double base = security.shares * 0.12 / (holder + 1);
        return Math.floor(base * (1 + ((seed * 7919 + quarter.toEpochDay() / 90 * (holder + 3)) % 11 - 5) / 100.0));
    }

    /** The last four quarter ends before today, newest first. */
    private static List<LocalDate> quarters(Securities.Security security) {
        LocalDate today = LocalDate.now(Market.zone(security.market()));
        LocalDate end = today.withDayOfMonth(1).minusMonths((today.getMonthValue() - 1) % 3).minusDays(1);
        List<LocalDate> quarters = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            quarters.add(end);
            end = end.plusDays(1).minusMonths(3).minusDays(1);
        }
        return quarters;
    }

    private List<Map<String, String>> holderRows(Securities.Security security, LocalDate quarter, double part, String lang) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < words.holders.size(); i++) {
            double shares = stake(security, i, quarter) * part;
            double before = stake(security, i, quarter.plusDays(1).minusMonths(3).minusDays(1)) * part;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("name", words.holders.get(i));
            row.put("holdingShares", Market.volumeLocal(shares, lang));
            row.put("holdingSharesChg", amount(shares - before, lang));
            row.put(security.market() == 3 ? "pctOfPort" : "holdingSharesRatio", pct(shares / security.shares * 100));
            rows.add(row);
        }
        return rows;
    }

    /**
     * q:secid, q:lang. The ten largest holders: for A and HK per quarter end (main: of all shares,
     * mainFloat: of the float, taken as 70%); for US one flat list.
     */
    private Reply holders(Request request) {
        Securities.Security security = security(request, "secid");
        if (security == null || security.shares <= 0) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        String lang = request.lang();
        Map<String, String> header = new LinkedHashMap<>();
        for (String key : new String[]{"name", "holdingShares", "pctOfPort", "holdingSharesChg"}) {
            header.put(key, label(key, lang));
        }
        header.put("proportion", label("holdingSharesChg", lang));
        List<LocalDate> quarters = quarters(security);
        if (security.market() == 3) {
            return Reply.ok(Reply.map("data", Reply.map("header", header, "data", holderRows(security, quarters.get(0), 1, lang))));
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (LocalDate quarter : quarters) {
            data.add(Reply.map("fiscalDate", quarter.toString(), "main", holderRows(security, quarter, 1, lang),
                    "mainFloat", holderRows(security, quarter, 0.7, lang)));
        }
        return Reply.ok(Reply.map("data", Reply.map("header", header, "data", data)));
    }

    /** p:marketId, f:securityId, f:lang. Table Name, Value: total shares, float, holder count, shares per holder. */
    private Reply ownership(Request request) {
        Securities.Security security = security(request, "securityId");
        if (security == null || security.shares <= 0) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        String lang = request.lang();
        double holders = Math.floor(security.avgVolume * 3 / 100) ;
        List<List<String>> table = Reply.table("Name", "Value", "FiscalPeriod");
        String quarter = quarters(security).get(0).toString();
        table.add(Arrays.asList(label("totalShares", lang), Market.volumeLocal(security.shares, lang), quarter));
        table.add(Arrays.asList(label("floatShares", lang), Market.volumeLocal(security.shares * 0.7, lang), quarter));
        table.add(Arrays.asList(label("holders", lang), Market.volumeLocal(holders, lang), quarter));
        table.add(Arrays.asList(label("sharesPerHolder", lang), Market.volumeLocal(security.shares / holders, lang), quarter));
        return Reply.ok(Reply.map("data", table));
    }

    /** q:secid, q:lang. A dividend per fiscal year, in proportion to that year's EPS; none without a dividend. */
    private Reply dividends(Request request, Securities.Security security) {
        String lang = request.lang();
        List<Map<String, Object>> data = new ArrayList<>();
        int n = security.eps.length;
        for (int i = n - 1; i >= 0 && security.dividend > 0; i--) {
            int year = lastYear(security) - (n - 1 - i);
            double dividend = security.dividend * security.eps[i] / security.eps[n - 1];
            LocalDate declared = LocalDate.of(year + 1, 4, 20);
            String desc = security.market() == 1 ? String.format(word("dividendA", lang), number(dividend * 10))
                    : String.format(word("dividend", lang), security.currency, number(dividend));
            data.add(Reply.map("fiscalPeriod", year + "-12-31", "desc", desc, "divOrDeclareDate", declared.toString(),
                    "exDate", declared.plusDays(45).toString(), "exRegisterDate", declared.plusDays(44).toString(),
                    "divDate", declared.plusDays(60).toString(), "assReportType", label("Annual", lang)));
        }
        Map<String, Object> header = new LinkedHashMap<>();
        for (String key : new String[]{"fiscalPeriod", "desc", "divOrDeclareDate", "exDate", "exRegisterDate", "divDate"}) {
            header.put(key, label(key, lang));
        }
        return Reply.ok(Reply.map("data", Reply.map("header", header, "data", data)));
    }

    // Industry, check list ------------------------------------------------------------------------

    /**
     * f:industryCode (an INDUSTRY secid), f:securityId, f:lang. The stocks of the industry ranked by
     * RS rating (rlst) or composite (dgrt): table SecurityId, Symbol, Name, MIC, RankNumber, RsRating, DgRating.
     */
    private Reply industry(Request request, String by) {
        String code = request.text("industryCode");
        Securities.Security industry = securities.get(code);
        if (industry == null || !"INDUSTRY".equals(industry.type)) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        List<Ratings.Row> rows = lists.rows(industry.market(),
                security -> "STOCK".equals(security.type) && code.equals(security.industry), now(), request.lang());
        rows.sort((a, b) -> Double.compare(b.number.get(by), a.number.get(by)));
        List<List<String>> table = Reply.table("SecurityId", "Symbol", "Name", "MIC", "RankNumber", "RsRating", "DgRating");
        for (int i = 0; i < rows.size(); i++) {
            Ratings.Row row = rows.get(i);
            table.add(Arrays.asList(row.security.secid, row.security.symbol, (String) row.shown.get("name"), row.security.mic,
                    String.valueOf(i + 1), String.valueOf(row.shown.get("rlst")), String.valueOf(row.shown.get("dgrt"))));
        }
        return Reply.ok(Reply.map("data", table));
    }

    /**
     * q:secid, q:lang, q:ids (JSON array text of screen ids). The market's screens, and for each
     * asked screen the stock checked against its criteria (figure, bounds, pass).
     */
    private Reply checkList(Request request) {
        Securities.Security security = security(request, "secid");
        String ids = request.text("ids");
        if (security == null || ids == null) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        String lang = request.lang();
        Ratings.Row row = ratings.row(security, now(), lang);
        List<Map<String, Object>> checks = new ArrayList<>();
        JsonElement parsed = JsonParser.parseString(ids);
        for (JsonElement id : parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray()) {
            Lists.Definition definition = lists.definition(id.getAsString());
            if (definition == null) {
                continue;
            }
            List<Map<String, Object>> check = new ArrayList<>();
            int passed = 0;
            for (Lists.Criterion criterion : definition.criteria) {
                boolean pass = Lists.passes(criterion, row);
                passed += pass ? 1 : 0;
                String name = lists.label(criterion.field, lang);
                Object value = row.shown.get(criterion.field);
                Double number = row.number.get(criterion.field);
                check.add(Reply.map(
                        "indicatorName", name != null ? name : label(criterion.field, lang),
                        "passDesc", (criterion.gte != null ? "≥ " + criterion.gte : "")
                                + (criterion.gte != null && criterion.lte != null ? ", " : "")
                                + (criterion.lte != null ? "≤ " + criterion.lte : ""),
                        "value", value != null ? String.valueOf(value) : number != null ? number(number) : "--",
                        "isPassed", pass));
            }
            checks.add(Reply.map("id", definition.key, "name", Lists.text(definition.name, lang),
                    "checkOneRes", Reply.map("check", check, "passCount", passed, "total", check.size())));
        }
        return Reply.ok(Reply.map("screens", home.screens(security.market(), lang), "checkRes", checks));
    }
}
