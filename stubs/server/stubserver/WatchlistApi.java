// Part of the replacement server standing in for the app's backend (tests and the start):
// the caller's watchlists (custom lists), kept per user when signed in, else per session. A
// caller without lists gets a default one, named in the request's language. Also the security
// search, the caller's search history and the popular searches (counted over all callers).
package stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class WatchlistApi implements Router.Api {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    /** Rows of the popular searches. */
    private static final int POPULAR = 10;

    private final State state;
    private final Securities securities;
    private final Market market;
    private final Lists lists;
    /** How often each security was opened from a search, by anyone. */
    private final Map<String, Integer> hits = new HashMap<>();

    WatchlistApi(State state, Securities securities, Market market, Lists lists) {
        this.state = state;
        this.securities = securities;
        this.market = market;
        this.lists = lists;
    }

    @Override
    public void routes(Router router) {
        router.add("GET", "/api/v3/ch/us/cl/ga", Router.Access.SESSION, this::all);
        router.add("GET", "/api/v3/v2/ch/us/cl/ga", Router.Access.SESSION, this::all);
        router.add("POST", "/api/v3/ch/us/cl/cr", Router.Access.SESSION, this::create);
        router.add("POST", "/api/v3/ch/us/cl/rn", Router.Access.SESSION, this::rename);
        router.add("GET", "/api/v3/ch/us/cl/d", Router.Access.SESSION, this::delete);
        router.add("POST", "/api/v3/ch/us/cl/ro", Router.Access.SESSION, this::reorder);
        router.add("GET", "/api/v3/ch/us/cl/g/st", Router.Access.SESSION, this::stocks);
        router.add("POST", "/api/v3/ch/us/cl/ad/st", Router.Access.SESSION, this::addStocks);
        router.add("GET", "/api/v3/ch/us/cl/d/st", Router.Access.SESSION, this::removeStocks);
        router.add("POST", "/api/v3/ch/us/cl/ro/st", Router.Access.SESSION, this::reorderStocks);
        router.add("GET", "/api/v3/ch/us/cl/sil", Router.Access.SESSION, this::holding);
        router.add("POST", "/api/v3/v2/ch/sr/query", Router.Access.SESSION, this::query);
        router.add("POST", "/api/v3/ch/MSGlobal/search/popular", Router.Access.SESSION, this::popular);
        router.add("POST", "/api/v3/ch/MSGlobal/user/searchHistory", Router.Access.SESSION, this::history);
        router.add("POST", "/api/v3/ch/MSGlobal/user/searchHit", Router.Access.SESSION, this::hit);
        router.add("POST", "/api/v3/ch/MSGlobal/user/delSearchHistory", Router.Access.SESSION, this::clearHistory);
    }

    List<State.CustomList> of(Request request) {
        return state.customLists(request.session, lists.word("watchlist", request.lang()));
    }

    /** The secids in any of the caller's watchlists. */
    Set<String> watched(Request request) {
        Set<String> secids = new HashSet<>();
        for (State.CustomList list : of(request)) {
            secids.addAll(list.secids);
        }
        return secids;
    }

    State.CustomList find(Request request, String listId) {
        for (State.CustomList list : of(request)) {
            if (String.valueOf(list.id).equals(listId)) {
                return list;
            }
        }
        return null;
    }

    /** The comma-joined values of a parameter, blanks left out. */
    private static List<String> ids(Request request, String name) {
        List<String> ids = new ArrayList<>();
        for (String id : String.valueOf(request.param(name)).split(",")) {
            if (!id.isBlank() && !id.equals("null")) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** q:lang (v2 also q:withYield, q:note). The lists in the user's order. */
    private Reply all(Request request) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (State.CustomList list : of(request)) {
            data.add(Reply.map(
                    "listId", list.id,
                    "name", list.name,
                    "count", list.secids.size(),
                    "isDefault", list.isDefault ? 1 : 0,
                    "manageable", true,
                    "ratio", gain(list),
                    "createTime", TIME.format(Instant.ofEpochMilli(list.created))));
        }
        return Reply.ok(Reply.map("data", data));
    }

    /** A list's yield: the mean gain of its stocks from their holding's price to the last one; "--" while it holds none. */
    private String gain(State.CustomList list) {
        double gain = 0;
        for (String secid : list.secids) {
            Securities.Security security = securities.get(secid);
            gain += market.quote(security, System.currentTimeMillis()).last / Double.parseDouble(holding(list, security)[1]) - 1;
        }
        return list.secids.isEmpty() ? "--" : Market.percent(gain / list.secids.size() * 100);
    }

    /** The day and price a stock was added to a list: as the user set them, else the list's creation. */
    String[] holding(State.CustomList list, Securities.Security security) {
        String[] holding = list.holdings.get(security.secid);
        if (holding != null) {
            return holding;
        }
        LocalDate day = Instant.ofEpochMilli(list.created).atZone(Market.zone(security.market())).toLocalDate();
        day = Market.weekday(day) ? day : Market.previousWeekday(day);
        return new String[]{day.toString(), Market.price(market.close(security, day))};
    }

    /** The error for a list name that is empty or names another of the caller's lists; null when it may be used. */
    private String nameError(Request request, String name, State.CustomList renamed) {
        if (name == null) {
            return Reply.BAD_REQUEST;
        }
        for (State.CustomList list : of(request)) {
            if (list != renamed && list.name.equals(name)) {
                return Reply.NAME_TAKEN;
            }
        }
        return null;
    }

    /** f:name. A new empty list at the end. */
    private Reply create(Request request) {
        String name = request.text("name");
        String error = nameError(request, name, null);
        if (error != null) {
            return Reply.error(error);
        }
        State.CustomList list = state.addList(of(request), name);
        return Reply.ok(Reply.map("listId", list.id));
    }

    /** f:listId, f:name. */
    private Reply rename(Request request) {
        State.CustomList list = find(request, request.text("listId"));
        String name = request.text("name");
        String error = list == null ? Reply.BAD_REQUEST : nameError(request, name, list);
        if (error != null) {
            return Reply.error(error);
        }
        list.name = name;
        return Reply.ok();
    }

    /** q:listIdList, comma-joined. */
    private Reply delete(Request request) {
        List<String> doomed = ids(request, "listIdList");
        of(request).removeIf(list -> doomed.contains(String.valueOf(list.id)));
        return Reply.ok();
    }

    /** f:listIdList, comma-joined: the lists named come first, in that order. */
    private Reply reorder(Request request) {
        List<State.CustomList> all = of(request);
        List<State.CustomList> ordered = new ArrayList<>();
        for (String id : ids(request, "listIdList")) {
            State.CustomList list = find(request, id);
            if (list != null && !ordered.contains(list)) {
                ordered.add(list);
            }
        }
        all.removeAll(ordered);
        all.addAll(0, ordered);
        return Reply.ok();
    }

    /** q:listId, q:lang. The list's stocks in its order, with their quotes (the edit screen). */
    private Reply stocks(Request request) {
        State.CustomList list = find(request, request.text("listId"));
        if (list == null) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        long now = System.currentTimeMillis();
        List<Map<String, Object>> data = new ArrayList<>();
        for (String secid : list.secids) {
            Securities.Security security = securities.get(secid);
            Market.Quote quote = market.quote(security, now);
            data.add(Reply.map(
                    "securityId", security.secid,
                    "symbol", security.symbol,
                    "name", security.name(request.lang()),
                    "type", security.type,
                    "mic", security.mic,
                    "hasNotes", "0",
                    "price", Market.price(quote.last),
                    "changeratio", Market.percent(quote.changePct()),
                    "change", Market.signed(quote.change())));
        }
        return Reply.ok(Reply.map("data", data));
    }

    /** f:listId, f:securityIdList (comma-joined). Stocks not yet in the list go to its top. */
    private Reply addStocks(Request request) {
        State.CustomList list = find(request, request.text("listId"));
        List<String> added = ids(request, "securityIdList");
        if (list == null || added.isEmpty() || added.stream().anyMatch(secid -> securities.get(secid) == null)) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        added.removeAll(list.secids);
        list.secids.addAll(0, added);
        return Reply.ok();
    }

    /** q:listId, q:securityIdList (comma-joined). */
    private Reply removeStocks(Request request) {
        State.CustomList list = find(request, request.text("listId"));
        if (list == null) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        list.secids.removeAll(ids(request, "securityIdList"));
        return Reply.ok();
    }

    /** f:listId, f:idList (comma-joined secids): the stocks named come first, in that order. */
    private Reply reorderStocks(Request request) {
        State.CustomList list = find(request, request.text("listId"));
        if (list == null) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        List<String> ordered = ids(request, "idList");
        ordered.retainAll(list.secids);
        list.secids.removeAll(ordered);
        list.secids.addAll(0, ordered);
        return Reply.ok();
    }

    /** q:securityId. Each of the caller's lists, and whether it holds the security (inList 1 or 0). */
    private Reply holding(Request request) {
        String secid = request.text("securityId");
        List<Map<String, Object>> data = new ArrayList<>();
        for (State.CustomList list : of(request)) {
            data.add(Reply.map(
                    "listId", list.id,
                    "listName", list.name,
                    "inList", list.secids.contains(secid) ? 1 : 0,
                    "dateAdded", "",
                    "ratio", ""));
        }
        return Reply.ok(Reply.map("data", data));
    }

    /** A search table (SecurityId, Symbol, Name, MIC, Type, ListIds, ListNames) of the given securities. */
    private Reply table(Request request, List<Securities.Security> found) {
        List<List<String>> table = Reply.table("SecurityId", "Symbol", "Name", "MIC", "Type", "ListIds", "ListNames");
        for (Securities.Security security : found) {
            List<String> listIds = new ArrayList<>();
            List<String> listNames = new ArrayList<>();
            for (State.CustomList list : of(request)) {
                if (list.secids.contains(security.secid)) {
                    listIds.add(String.valueOf(list.id));
                    listNames.add(list.name);
                }
            }
            table.add(Arrays.asList(security.secid, security.symbol, security.name(request.lang()), security.mic,
                    security.type, String.join(",", listIds), String.join("$$", listNames)));
        }
        return Reply.ok(Reply.map("data", table));
    }

    /**
     * f:query, f:pageNumber (from 1), f:entriesPerPage, f:lang. Stocks, ETFs and indices whose
     * symbol starts with the query or whose name in any language holds it, case aside.
     */
    private Reply query(Request request) {
        String query = request.text("query");
        List<Securities.Security> found = new ArrayList<>();
        if (query != null) {
            String wanted = query.toLowerCase(Locale.ROOT);
            for (Securities.Security security : securities.all()) {
                boolean named = security.name.values().stream()
                        .anyMatch(name -> name.toLowerCase(Locale.ROOT).contains(wanted));
                if (!"INDUSTRY".equals(security.type)
                        && (security.symbol.toLowerCase(Locale.ROOT).startsWith(wanted) || named)) {
                    found.add(security);
                }
            }
        }
        int size = Math.max(1, request.intParam("entriesPerPage", 30));
        int from = Math.min(found.size(), (Math.max(1, request.intParam("pageNumber", 1)) - 1) * size);
        return table(request, found.subList(from, Math.min(found.size(), from + size)));
    }

    /** f:marketId (ASHARES or "" for all). The stocks opened most often from a search, by anyone. */
    private Reply popular(Request request) {
        int marketDigit = Securities.market(request.param("marketId"));
        List<Securities.Security> found = new ArrayList<>();
        for (Securities.Security security : securities.all()) {
            if ("STOCK".equals(security.type) && (marketDigit == 0 || security.market() == marketDigit)) {
                found.add(security);
            }
        }
        found.sort((a, b) -> hits.getOrDefault(b.secid, 0) - hits.getOrDefault(a.secid, 0));
        return table(request, found.subList(0, Math.min(POPULAR, found.size())));
    }

    /** The caller's search history, newest first. */
    private Reply history(Request request) {
        List<Securities.Security> found = new ArrayList<>();
        for (String secid : request.session.searches()) {
            found.add(securities.get(secid));
        }
        return table(request, found);
    }

    /** f:securityId (f:countryCode). A security opened from a search. */
    private Reply hit(Request request) {
        String secid = request.text("securityId");
        if (securities.get(secid) == null) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        List<String> searches = request.session.searches();
        searches.remove(secid);
        searches.add(0, secid);
        hits.merge(secid, 1, Integer::sum);
        return Reply.ok();
    }

    private Reply clearHistory(Request request) {
        request.session.searches().clear();
        return Reply.ok();
    }
}
