// Part of the replacement server standing in for the app's backend (tests and the start):
// the day's breakout stocks of a market and the chart patterns they break out of. A stock breaks
// out on a day when its close before that day was at most its pivot (the highest close of the base
// of 60 sessions before the last week, as Ratings computes it) and its price that day (the live
// quote today, else the day's close) is above it. The pattern is read from the shape of the base;
// names, descriptions and the page of each pattern are in patterns.json and static/patterns.html.
package stubserver;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class Breakouts implements Router.Api {
    /** How many sessions back the latest breakout day is looked for. */
    static final int LOOK_BACK = 30;

    static final class Breakout {
        final Securities.Security security;
        final double pivot;
        final double preClose;
        final String marker;

        Breakout(Securities.Security security, double pivot, double preClose, String marker) {
            this.security = security;
            this.pivot = pivot;
            this.preClose = preClose;
            this.marker = marker;
        }
    }

    private final Securities securities;
    private final Market market;
    private final Ratings ratings;
    private final JsonObject patterns = Reply.GSON.fromJson(Securities.read("patterns.json"), JsonObject.class);

    Breakouts(Securities securities, Market market, Ratings ratings) {
        this.securities = securities;
        this.market = market;
        this.ratings = ratings;
    }

    @Override
    public void routes(Router router) {
        router.add("GET", "/api/ch/pf/boa/od", Router.Access.SESSION, this::breakouts);
        router.add("POST", "/api/v3/ch/MSGlobal/const/patternsDesc", Router.Access.SESSION, this::patternsDesc);
    }

    /** Today in the market's time zone. */
    static LocalDate today(int marketDigit, long now) {
        return Instant.ofEpochMilli(now).atZone(Market.zone(marketDigit)).toLocalDate();
    }

    /** The breakouts of a market on a weekday, in the order of the data file. */
    List<Breakout> on(int marketDigit, LocalDate day, long now) {
        List<Breakout> breakouts = new ArrayList<>();
        if (!Market.weekday(day) || day.isAfter(today(marketDigit, now))) {
            return breakouts;
        }
        for (Securities.Security security : securities.all()) {
            if (security.market() != marketDigit || !"STOCK".equals(security.type)) {
                continue;
            }
            double[] c = ratings.closes(security, Market.previousWeekday(day), Ratings.PIVOT_BASE + 1);
            int last = c.length - 1;
            double pivot = 0;
            for (int i = 0; i <= last - 5; i++) {
                pivot = Math.max(pivot, c[i]);
            }
            double price = day.equals(today(marketDigit, now)) ? market.quote(security, now).last : market.close(security, day);
            if (c[last] <= pivot && price > pivot) {
                breakouts.add(new Breakout(security, pivot, c[last], marker(c, pivot)));
            }
        }
        return breakouts;
    }

    /** The latest weekday up to today with breakouts in the market, or null. */
    LocalDate latest(int marketDigit, long now) {
        LocalDate day = today(marketDigit, now);
        for (int i = 0; i < LOOK_BACK; i++, day = Market.previousWeekday(day)) {
            if (!on(marketDigit, day, now).isEmpty()) {
                return day;
            }
        }
        return null;
    }

    /**
     * The base's shape: shallow bases are flat or a consolidation; deeper ones a double bottom when
     * both halves reach about the same low, ascending when the second half's low is higher, a cup
     * with handle when the last week dipped below the pivot by more than 8%, else a cup.
     */
    private static String marker(double[] c, double pivot) {
        int half = c.length / 2;
        double low1 = Arrays.stream(c, 0, half).min().getAsDouble();
        double low2 = Arrays.stream(c, half, c.length).min().getAsDouble();
        double depth = 1 - Math.min(low1, low2) / pivot;
        if (depth < 0.10) {
            return "FlatBase";
        } else if (depth < 0.15) {
            return "Consolidation";
        } else if (Math.abs(low2 / low1 - 1) < 0.03) {
            return "DoubleBottom";
        } else if (low2 > low1) {
            return "AscendingBase";
        }
        double handle = Arrays.stream(c, c.length - 5, c.length).min().getAsDouble();
        return handle < pivot * 0.92 ? "CupWithHandle" : "Cup";
    }

    private String text(JsonObject texts, String lang) {
        return texts.has(lang) ? texts.get(lang).getAsString() : texts.get("en").getAsString();
    }

    /** q:lang, q:date (yyyy-MM-dd, today when absent), q:market (ASHARES, HKSHARES, USSHARES). */
    private Reply breakouts(Request request) {
        int marketDigit = Securities.market(request.text("market"));
        if (marketDigit == 0) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        long now = System.currentTimeMillis();
        LocalDate day;
        try {
            day = request.text("date") != null ? LocalDate.parse(request.text("date")) : today(marketDigit, now);
        } catch (RuntimeException e) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        String lang = request.lang();
        List<Map<String, Object>> data = new ArrayList<>();
        for (Breakout breakout : on(marketDigit, day, now)) {
            String name = text(patterns.getAsJsonObject("patterns").getAsJsonObject(breakout.marker).getAsJsonObject("name"), lang);
            data.add(Reply.map(
                    "securityId", breakout.security.secid,
                    "symbol", breakout.security.symbol,
                    "name", breakout.security.name(lang),
                    "MIC", breakout.security.mic,
                    "pivotPrice", Market.price(breakout.pivot),
                    "preClosePrice", Market.price(breakout.preClose),
                    "patternName", name,
                    "patternname", name,
                    "patternmarker", breakout.marker,
                    "url", patternUrl(request, breakout.marker)));
        }
        JsonObject texts = patterns.getAsJsonObject("texts");
        return Reply.ok(Reply.map(
                "description", text(texts.getAsJsonObject("description"), lang),
                "notificationTitle", text(texts.getAsJsonObject("none"), lang),
                "notificationContent", day.toString(),
                "data", data));
    }

    /** f:lang. breakOutTodayDesc and the table Marker, Name, Description, Url of every pattern. */
    private Reply patternsDesc(Request request) {
        String lang = request.lang();
        List<List<String>> table = Reply.table("Marker", "Name", "Description", "Url");
        for (Map.Entry<String, com.google.gson.JsonElement> entry : patterns.getAsJsonObject("patterns").entrySet()) {
            JsonObject pattern = entry.getValue().getAsJsonObject();
            table.add(Arrays.asList(entry.getKey(), text(pattern.getAsJsonObject("name"), lang),
                    text(pattern.getAsJsonObject("description"), lang), patternUrl(request, entry.getKey())));
        }
        return Reply.ok(Reply.map("breakOutTodayDesc", text(patterns.getAsJsonObject("texts").getAsJsonObject("description"), lang),
                "data", table));
    }

    private static String patternUrl(Request request, String marker) {
        return request.baseUrl() + "static/patterns.html#" + marker;
    }
}
