// Part of the replacement server standing in for the app's backend (tests and the start):
// the figures of a security as the stock lists show them. Price, change and volume are the live
// quote from Market (so they agree with the websocket); the 52-week range, weekly and monthly
// change, pivot (the highest close of the base before the last week) and accumulation come from
// the closes before the quote's day; the ratings rank each stock against the stocks of its market
// (composite, EPS growth, 12-month relative strength, its industry group's 6-month rank).
package stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Ratings {
    /** Closes looked at: a year of sessions and one more. */
    static final int YEAR = 251;
    static final int PIVOT_BASE = 60;
    static final String LETTERS = "ABCDE";

    /** One security's figures: numbers for filtering and sorting, and the row as the app reads it. */
    static final class Row {
        final Securities.Security security;
        final Map<String, Double> number = new HashMap<>();
        final Map<String, Object> shown = new LinkedHashMap<>();

        Row(Securities.Security security) {
            this.security = security;
        }
    }

    /** What one security's closes before a day say, and its ranks in its market that day. */
    private static final class Daily {
        /** The close of the session before. */
        double close;
        double high;
        double low;
        double weekAgo;
        double monthAgo;
        double pivot;
        double strength;
        double halfYear;
        /** Share of the up moves in the last quarter's moves: 0 all down, 1 all up. */
        double upShare;
        double epsGrowth = Double.NaN;
        int dgrt;
        int epsrank;
        int rlst;
        int grprnk;
    }

    private final Securities securities;
    private final Market market;
    /** Per market and day: the dailies of the market's securities. */
    private final Map<String, Map<String, Daily>> days = new HashMap<>();

    Ratings(Securities securities, Market market) {
        this.securities = securities;
        this.market = market;
    }

    /** The n closes of the n weekdays that end with the given one, oldest first. */
    double[] closes(Securities.Security security, LocalDate through, int n) {
        double[] closes = new double[n];
        LocalDate day = Market.weekday(through) ? through : Market.previousWeekday(through);
        for (int i = n - 1; i >= 0; i--) {
            closes[i] = market.close(security, day);
            day = Market.previousWeekday(day);
        }
        return closes;
    }

    /** The trading day a quote belongs to, in its market's time zone. */
    static LocalDate day(Market.Quote quote) {
        return Instant.ofEpochMilli(quote.priceTime).atZone(Market.zone(quote.security.market())).toLocalDate();
    }

    synchronized Row row(Securities.Security security, long now, String lang) {
        Market.Quote quote = market.quote(security, now);
        LocalDate day = day(quote);
        Daily daily = dailies(security.market(), day).get(security.secid);
        Row row = new Row(security);
        double last = quote.last;
        row.shown.put("securityId", Long.parseLong(security.secid));
        row.shown.put("symbol", security.symbol);
        row.shown.put("mic", security.mic);
        row.shown.put("name", security.name(lang));
        put(row, "price0", last, Market.price(last));
        put(row, "pchg0", quote.change(), Market.signed(quote.change()));
        put(row, "pchg0pct", quote.changePct(), Market.percent(quote.changePct()));
        put(row, "volume0", quote.volume, Market.volumeLocal(quote.volume, lang));
        percent(row, "pchgw", last / daily.weekAgo);
        percent(row, "pchgm", last / daily.monthAgo);
        percent(row, "hi1yr_pct", last / Math.max(daily.high, quote.high));
        percent(row, "lo1yr_pct", last / Math.min(daily.low, quote.low));
        if (!"STOCK".equals(security.type)) {
            return row;
        }
        put(row, "avol1", security.avgVolume, Market.volumeLocal(security.avgVolume, lang));
        percent(row, "vol1vsavol1", quote.volume / security.avgVolume);
        put(row, "mktcap0", security.shares * last, Market.volumeLocal(security.shares * last, lang));
        double yield = security.dividend / last * 100;
        put(row, "p0_divyield", yield, String.format(Locale.ROOT, "%.2f%%", yield));
        put(row, "dgrt", daily.dgrt, daily.dgrt);
        put(row, "epsrank", daily.epsrank, daily.epsrank);
        put(row, "rlst", daily.rlst, daily.rlst);
        put(row, "grprnk", daily.grprnk, daily.grprnk);
        int letter = letter(daily.upShare);
        put(row, "accdis", LETTERS.length() - letter, LETTERS.substring(letter, letter + 1));
        percent(row, "pct_from_pivot_w0", last / daily.pivot);
        percent(row, "pct_vs_pivot_w0", last / daily.pivot);
        percent(row, "pct_to_pivot_w0", daily.pivot / last);
        Securities.Security industry = securities.get(security.industry);
        row.shown.put("ind_won_2_name", industry != null ? industry.name(lang) : "");
        double eps = security.eps.length > 0 ? security.eps[security.eps.length - 1] : 0;
        if (eps > 0) {
            row.number.put("pe", last / eps);
            if (daily.epsGrowth > 0) {
                row.number.put("peg", last / eps / (daily.epsGrowth * 100));
            }
        }
        boolean held = security.portfolio != null && !LocalDate.parse(security.portfolio).isAfter(day);
        row.number.put("portfolio", held ? 1.0 : 0.0);
        if (held) {
            row.number.put("since", (last / market.close(security, LocalDate.parse(security.portfolio)) - 1) * 100);
        }
        row.number.put("focus", security.focus ? 1.0 : 0.0);
        row.shown.put("show_pr", false);
        return row;
    }

    private static void put(Row row, String name, double number, Object shown) {
        row.number.put(name, number);
        row.shown.put(name, shown);
    }

    /** A ratio shown as a change in percent, e.g. 1.0123 as "+1.23%". */
    private static void percent(Row row, String name, double ratio) {
        put(row, name, (ratio - 1) * 100, Market.percent((ratio - 1) * 100));
    }

    /** A for the most accumulation (up share of 58% and more) to E for the most distribution. */
    private static int letter(double upShare) {
        return upShare >= 0.58 ? 0 : upShare >= 0.53 ? 1 : upShare >= 0.47 ? 2 : upShare >= 0.42 ? 3 : 4;
    }

    private Map<String, Daily> dailies(int marketDigit, LocalDate day) {
        String key = marketDigit + ":" + day;
        Map<String, Daily> dailies = days.get(key);
        if (dailies != null) {
            return dailies;
        }
        if (days.size() > 30) {
            days.clear();
        }
        dailies = new HashMap<>();
        Map<String, Double> strength = new HashMap<>();
        Map<String, Double> growth = new HashMap<>();
        Map<String, Double> groups = new HashMap<>();
        for (Securities.Security security : securities.all()) {
            if (security.market() != marketDigit) {
                continue;
            }
            Daily daily = daily(security, day);
            dailies.put(security.secid, daily);
            if ("STOCK".equals(security.type)) {
                strength.put(security.secid, daily.strength);
                growth.put(security.secid, Double.isNaN(daily.epsGrowth) ? -1 : daily.epsGrowth);
            } else if ("INDUSTRY".equals(security.type)) {
                groups.put(security.secid, daily.halfYear);
            }
        }
        Map<String, Integer> rlst = percentiles(strength);
        Map<String, Integer> epsrank = percentiles(growth);
        Map<String, Integer> groupRatings = percentiles(groups);
        Map<String, Double> composite = new HashMap<>();
        for (String secid : strength.keySet()) {
            Daily daily = dailies.get(secid);
            daily.rlst = rlst.get(secid);
            daily.epsrank = epsrank.get(secid);
            Securities.Security stock = securities.get(secid);
            int groupRating = groupRatings.getOrDefault(stock.industry, 50);
            // The group's place among the market's groups: 1 is the strongest.
            daily.grprnk = 1;
            for (int rating : groupRatings.values()) {
                daily.grprnk += rating > groupRating ? 1 : 0;
            }
            double offHigh = (daily.close / daily.high - 1) * 100;
            composite.put(secid, 2.0 * daily.epsrank + 2.0 * daily.rlst + groupRating
                    + (4 - letter(daily.upShare)) * 25 + Math.max(0, 100 + 4 * offHigh));
        }
        Map<String, Integer> dgrt = percentiles(composite);
        for (String secid : composite.keySet()) {
            dailies.get(secid).dgrt = dgrt.get(secid);
        }
        days.put(key, dailies);
        return dailies;
    }

    private Daily daily(Securities.Security security, LocalDate day) {
        double[] c = closes(security, Market.previousWeekday(day), YEAR);
        int last = c.length - 1;
        Daily daily = new Daily();
        daily.close = c[last];
        daily.high = c[0];
        daily.low = c[0];
        for (double close : c) {
            daily.high = Math.max(daily.high, close);
            daily.low = Math.min(daily.low, close);
        }
        // The sessions before today: the week ago close is 5 sessions before today.
        daily.weekAgo = c[last - 4];
        daily.monthAgo = c[last - 20];
        daily.strength = c[last] / c[0];
        daily.halfYear = c[last] / c[last - 125];
        for (int i = last - PIVOT_BASE; i <= last - 5; i++) {
            daily.pivot = Math.max(daily.pivot, c[i]);
        }
        double up = 0;
        double moves = 0;
        for (int i = last - 64; i <= last; i++) {
            double move = c[i] / c[i - 1] - 1;
            up += Math.max(move, 0);
            moves += Math.abs(move);
        }
        daily.upShare = moves == 0 ? 0.5 : up / moves;
        double[] eps = security.eps;
        if (eps.length > 1 && eps[0] > 0 && eps[eps.length - 1] > 0) {
            daily.epsGrowth = Math.pow(eps[eps.length - 1] / eps[0], 1.0 / (eps.length - 1)) - 1;
        }
        return daily;
    }

    /** Ratings from 1 (lowest value) to 99 (highest); equal values share a rating. */
    static Map<String, Integer> percentiles(Map<String, Double> values) {
        Map<String, Integer> ratings = new HashMap<>();
        List<Double> all = new ArrayList<>(values.values());
        for (Map.Entry<String, Double> entry : values.entrySet()) {
            double below = 0;
            for (double value : all) {
                below += value < entry.getValue() ? 1 : value == entry.getValue() ? 0.5 : 0;
            }
            below -= 0.5;
            ratings.put(entry.getKey(), all.size() < 2 ? 99 : 1 + (int) Math.round(98 * below / (all.size() - 1)));
        }
        return ratings;
    }
}
