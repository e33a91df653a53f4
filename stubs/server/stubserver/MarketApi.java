// Part of the replacement server standing in for the app's backend (tests and the start):
// the market tab: the index cards, the market trend (outlook) and the daily commentaries, both
// computed from the market's main index, and the board, index and industry lists. A market's
// commentary of a day exists once that day's session has closed; its id is the day's epoch day
// times 10 plus the market digit.
package stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class MarketApi implements Router.Api {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    private static final String[] MARKETS = {"ASHARES", "HKSHARES", "USSHARES"};

    private final State state;
    private final Securities securities;
    private final Market market;
    private final Ratings ratings;
    private final Lists lists;
    private final WatchlistApi watchlists;

    MarketApi(State state, Securities securities, Market market, Ratings ratings, Lists lists, WatchlistApi watchlists) {
        this.state = state;
        this.securities = securities;
        this.market = market;
        this.ratings = ratings;
        this.lists = lists;
        this.watchlists = watchlists;
    }

    @Override
    public void routes(Router router) {
        router.add("GET", "/api/v3/ch/st/ind", Router.Access.SESSION, this::indices);
        router.add("GET", "/api/v3/ch/mk/oli", Router.Access.SESSION, this::outlook);
        router.add("GET", "/api/v3/ch/mk/olcl", Router.Access.SESSION, this::commentaries);
        router.add("GET", "/api/v3/ch/mk/olc", Router.Access.SESSION, this::commentaryBody);
        router.add("GET", "/api/v3/ch/st/rli", Router.Access.SESSION, this::indexList);
        router.add("POST", "/api/v3/v2/ch/us/pres", Router.Access.SESSION, this::boardList);
    }

    /** q:lang, q:market (ASHARES, HKSHARES, USSHARES; absent: every market). The indices' quotes. */
    private Reply indices(Request request) {
        int marketDigit = Securities.market(request.param("market"));
        long now = System.currentTimeMillis();
        List<Map<String, Object>> data = new ArrayList<>();
        for (Securities.Security security : securities.all()) {
            if ("INDEX".equals(security.type) && (marketDigit == 0 || security.market() == marketDigit)) {
                Market.Quote quote = market.quote(security, now);
                data.add(Reply.map(
                        "SecurityId", security.secid,
                        "Symbol", security.symbol,
                        "Name", security.name(request.lang()),
                        "PriceCurrent", Market.price(quote.last),
                        "Change", Market.signed(quote.change()),
                        "ChangeRatio", Market.percent(quote.changePct())));
            }
        }
        return Reply.ok(Reply.map("data", data));
    }

    /** The last weekday whose session has closed in the market, at the given time. */
    private static LocalDate lastClosed(int marketDigit, long now) {
        ZonedDateTime time = Instant.ofEpochMilli(now).atZone(Market.zone(marketDigit));
        LocalDate day = time.toLocalDate();
        if (!Market.weekday(day) || time.toLocalTime().isBefore(Market.closeTime(marketDigit))) {
            day = Market.previousWeekday(day);
        }
        return day;
    }

    /**
     * The trend after a day's close: above the 50-day average, R (confirmed uptrend) when also
     * above a rising 21-day average, else U (under pressure); below it, A (rally attempt) when up
     * over the last three sessions, else C (correction).
     */
    private String trend(Securities.Security index, LocalDate day) {
        double[] closes = ratings.closes(index, day, 50);
        double last = closes[49];
        double average50 = 0;
        double average21 = 0;
        for (int i = 0; i < 50; i++) {
            average50 += closes[i] / 50;
            average21 += i >= 29 ? closes[i] / 21 : 0;
        }
        if (last >= average50) {
            return last >= average21 && average21 >= average50 ? "R" : "U";
        }
        return last > closes[46] ? "A" : "C";
    }

    /** The commentary of the market's main index on a day (CommentaryId, LocalDate, Title, SubTitle). */
    private Map<String, Object> commentary(int marketDigit, LocalDate day, String lang) {
        Securities.Security index = securities.mainIndex(marketDigit);
        double close = market.close(index, day);
        double change = (close / market.close(index, Market.previousWeekday(day)) - 1) * 100;
        return Reply.map(
                "CommentaryId", (int) (day.toEpochDay() * 10 + marketDigit),
                "LocalDate", day + " " + Market.closeTime(marketDigit).format(TIME),
                "Title", index.name(lang) + " " + Market.price(close) + " " + Market.percent(change),
                "SubTitle", lists.outlook(trend(index, day), lang));
    }

    /** q:market (ASHARES, HKSHARES, USSHARES), q:lang. The trend after the last close. */
    private Reply outlook(Request request) {
        int marketDigit = Securities.market(request.param("market"));
        Securities.Security index = securities.mainIndex(marketDigit);
        if (index == null) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        String lang = request.lang();
        LocalDate day = lastClosed(marketDigit, System.currentTimeMillis());
        String trend = trend(index, day);
        Map<String, Object> digest = commentary(marketDigit, day, lang);
        return Reply.ok(Reply.map("data", Reply.map(
                "outlookId", trend,
                "outlookDesc", lists.outlook(trend, lang),
                "outlookDesc1", digest.get("Title"),
                "marketName", lists.word("market" + marketDigit, lang),
                "timezone", Market.zone(marketDigit).getId(),
                "digestNotes", digest)));
    }

    /**
     * q:market, q:lang, q:pageNumber (from 1), q:entriesPerPage. One commentary per closed
     * session, newest first, back to the simulator's first day.
     */
    private Reply commentaries(Request request) {
        int marketDigit = Securities.market(request.param("market"));
        if (securities.mainIndex(marketDigit) == null) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        int page = Math.max(1, request.intParam("pageNumber", 1));
        int size = Math.max(1, request.intParam("entriesPerPage", 30));
        LocalDate day = lastClosed(marketDigit, System.currentTimeMillis());
        for (int i = 0; i < (page - 1) * size && day.isAfter(Market.ANCHOR); i++) {
            day = Market.previousWeekday(day);
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < size && day.isAfter(Market.ANCHOR); i++) {
            data.add(commentary(marketDigit, day, request.lang()));
            day = Market.previousWeekday(day);
        }
        boolean end = !day.isAfter(Market.ANCHOR);
        return Reply.ok(Reply.map("data", data, "endOfData", end));
    }

    /** q:commentaryId (a closed day's epoch day times 10 plus the market digit). The commentary as HTML. */
    private Reply commentaryBody(Request request) {
        int id = request.intParam("commentaryId", 0);
        int marketDigit = id % 10;
        LocalDate day = LocalDate.ofEpochDay(id / 10);
        if (securities.mainIndex(marketDigit) == null || !day.isAfter(Market.ANCHOR)
                || day.isAfter(lastClosed(marketDigit, System.currentTimeMillis()))) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        Map<String, Object> commentary = commentary(marketDigit, day, request.lang());
        return Reply.ok(Reply.map("content", "<h1>" + commentary.get("Title") + "</h1><p>"
                + commentary.get("SubTitle") + "</p><p>" + commentary.get("LocalDate") + "</p>"));
    }

    /**
     * q:lang, q:market (1, 2, 3), q:offset, q:limit, q:excel, q:sort ([{"id":"4002","order":"D"}]),
     * q:secType (INDEX or INDUSTRY). The market's indices or industry groups.
     */
    private Reply indexList(Request request) {
        String type = request.text("secType");
        return list(request, type, security -> security.type.equals(type));
    }

    /** JSON body: board (a board code such as SHA, HK_MAIN, NYSE), market, offset, limit, sort, lang. */
    private Reply boardList(Request request) {
        String board = request.text("board");
        return list(request, board, security -> "STOCK".equals(security.type) && security.boards.contains(board));
    }

    private Reply list(Request request, String key, Predicate<Securities.Security> matches) {
        int marketDigit = Securities.market(request.param("market"));
        if (key == null || marketDigit == 0) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        // A market's lists are for its subscribers: 4021 / 4022 tell the app it has lost the A-share /
        // HK subscription, 402 (US) sends it to the purchase page.
        if (!state.subscribed(request.session.user, MARKETS[marketDigit - 1])) {
            return Reply.status(marketDigit == 1 ? 4021 : marketDigit == 2 ? 4022 : 402, Reply.BAD_REQUEST);
        }
        String lang = request.lang();
        List<Ratings.Row> rows = lists.rows(marketDigit, matches, System.currentTimeMillis(), lang);
        lists.sort(rows, request.param("sort"));
        return Reply.ok(lists.result(key, key, "", marketDigit, rows, request.intParam("offset", 0),
                request.intParam("limit", Lists.PAGE), lang, watchlists.watched(request)));
    }
}
