// Part of the replacement server standing in for the app's backend (tests and the start):
// the home tab and the list pages: the home page groups per market, the system screens, the
// settings object behind a list / screen / watchlist, the list results (one endpoint for smart
// lists, screens, the model portfolio, the focus list and watchlists) and the model portfolio's
// operations. Lists are served whether or not the caller subscribed: the app gates them itself.
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class HomeApi implements Router.Api {
    /** Settings ids of watchlists: this prefix and the list id. */
    static final String USER_LIST = "UL";

    private final Securities securities;
    private final Market market;
    private final Lists lists;
    private final WatchlistApi watchlists;

    HomeApi(Securities securities, Market market, Lists lists, WatchlistApi watchlists) {
        this.securities = securities;
        this.market = market;
        this.lists = lists;
        this.watchlists = watchlists;
    }

    @Override
    public void routes(Router router) {
        router.add("GET", "/api/v3/v2/ch/pf/clt", Router.Access.SESSION, this::homepage);
        router.add("GET", "/api/v3/v2/ch/us/src", Router.Access.SESSION, this::screens);
        router.add("GET", "/api/v3/v2/ch/us/sr", Router.Access.SESSION, this::settings);
        router.add("POST", "/api/v3/v2/ch/us/res/dfc", Router.Access.SESSION, this::results);
        router.add("GET", "/api/v3/ch/mk/wpcl", Router.Access.SESSION, this::portfolioOperations);
    }

    private static int marketOf(Request request) {
        int digit = Securities.market(request.param("market"));
        return digit == 0 ? 1 : digit;
    }

    /**
     * q:lang, q:market (1, 2, 3). The market's groups (key IdeaList, ScreenList, PortfolioList or
     * another, the focus list), each with its lists, all chosen.
     */
    private Reply homepage(Request request) {
        String lang = request.lang();
        List<Map<String, Object>> data = new ArrayList<>();
        for (Lists.Group group : lists.groups(marketOf(request))) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (String key : group.lists) {
                Lists.Definition definition = lists.definition(key);
                items.add(Reply.map(
                        "parentCategoryKey", group.key,
                        "cateName", Lists.text(group.category, lang),
                        "name", Lists.text(definition.name, lang),
                        "key", key,
                        "choice", true,
                        "subLists", Collections.emptyList(),
                        "secType", "STOCK",
                        "createTime", "",
                        "updateTime", "",
                        "isExpanded", true,
                        "description", "<p>" + Lists.text(definition.description, lang) + "</p>"));
            }
            data.add(Reply.map("name", Lists.text(group.name, lang), "key", group.key,
                    "lists", Collections.singletonList(items), "isExpanded", false));
        }
        return Reply.ok(Reply.map("data", data));
    }

    /**
     * q:lang, q:market. The caller's screens grouped: the system screens, each a top-level entry
     * (categoryId "0").
     */
    private Reply screens(Request request) {
        int marketDigit = marketOf(request);
        List<Map<String, Object>> data = new ArrayList<>();
        Lists.Group group = lists.group("ScreenList");
        if (group != null && group.markets.contains(marketDigit)) {
            for (String key : group.lists) {
                Map<String, Object> entry = setting(key, lists.definition(key), String.valueOf(marketDigit), request.lang());
                entry.put("categoryId", "0");
                entry.put("screens", Collections.emptyList());
                data.add(entry);
            }
        }
        return Reply.ok(Reply.map("data", data));
    }

    /**
     * q:lang, q:market, and one of q:listId (a list key), q:id (a screen or settings id),
     * q:userListId (a watchlist id). The settings object behind it.
     */
    private Reply settings(Request request) {
        String market = String.valueOf(marketOf(request));
        String userListId = request.text("userListId");
        String key = request.text("listId") != null ? request.text("listId") : request.text("id");
        if (userListId == null && key != null && key.startsWith(USER_LIST)) {
            userListId = key.substring(USER_LIST.length());
        }
        Map<String, Object> setting;
        if (userListId != null) {
            State.CustomList list = watchlists.find(request, userListId);
            if (list == null) {
                return Reply.error(Reply.BAD_REQUEST);
            }
            setting = setting(USER_LIST + list.id, null, market, request.lang());
            setting.put("name", list.name);
            setting.put("userListId", String.valueOf(list.id));
        } else {
            Lists.Definition definition = lists.definition(key);
            if (definition == null) {
                return Reply.error(Reply.BAD_REQUEST);
            }
            setting = setting(key, definition, market, request.lang());
        }
        return Reply.ok(Reply.map("setting", setting, "screeners", Collections.emptyList()));
    }

    /** A settings object (ScreenerSettings): a system list when definition is set, else a watchlist's. */
    private Map<String, Object> setting(String id, Lists.Definition definition, String market, String lang) {
        boolean system = definition != null;
        List<Map<String, Object>> sort = new ArrayList<>();
        if (system && lists.fieldId(definition.sort) != null) {
            sort.add(Reply.map("id", String.valueOf(lists.fieldId(definition.sort)), "order", "D"));
        }
        return Reply.map(
                "id", id,
                "listId", system ? id : "",
                "userListId", "",
                "name", system ? Lists.text(definition.name, lang) : "",
                "market", market,
                "description", system ? Lists.text(definition.description, lang) : "",
                "isSYS", system,
                "cols", lists.columns(),
                "query", Collections.emptyList(),
                "sort", sort,
                "createDate", "",
                "modifyDate", "",
                "enable", false,
                "enableSort", false);
    }

    /**
     * JSON body: market (1, 2, 3), id (a screen or settings id) or listId (a list key), offset,
     * limit (the home cards ask for 0, 1 or 4 rows), lang, info, sort ([{"id":4008,"order":"D"}]).
     */
    private Reply results(Request request) {
        int marketDigit = marketOf(request);
        String lang = request.lang();
        String key = request.text("listId") != null ? request.text("listId") : request.text("id");
        if (key == null) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        long now = System.currentTimeMillis();
        List<Ratings.Row> rows;
        String name;
        String category = "";
        if (key.startsWith(USER_LIST)) {
            State.CustomList list = watchlists.find(request, key.substring(USER_LIST.length()));
            if (list == null) {
                return Reply.error(Reply.BAD_REQUEST);
            }
            List<Securities.Security> chosen = new ArrayList<>();
            for (String secid : list.secids) {
                if (securities.get(secid) != null) {
                    chosen.add(securities.get(secid));
                }
            }
            rows = lists.rows(chosen, now, lang);
            name = list.name;
        } else {
            Lists.Definition definition = lists.definition(key);
            if (definition == null) {
                return Reply.error(Reply.BAD_REQUEST);
            }
            rows = lists.members(definition, marketDigit, now, lang);
            name = Lists.text(definition.name, lang);
            category = lists.category(key, lang);
        }
        lists.sort(rows, request.param("sort"));
        Integer offset = request.text("offset") == null ? null : request.intParam("offset", 0);
        Integer limit = request.text("limit") == null ? null : request.intParam("limit", Lists.PAGE);
        return Reply.ok(lists.result(key, name, category, marketDigit, rows, offset, limit, lang,
                watchlists.watched(request)));
    }

    /**
     * q:lang, q:pageNumber (from 1), q:entriesPerPage, q:market (ASHARES, HKSHARES, USSHARES).
     * The model portfolio's purchases in that market, newest first.
     */
    private Reply portfolioOperations(Request request) {
        int marketDigit = marketOf(request);
        String lang = request.lang();
        LocalDate today = LocalDate.now(Market.zone(marketDigit));
        List<Securities.Security> bought = new ArrayList<>();
        for (Securities.Security security : securities.all()) {
            if (security.market() == marketDigit && security.portfolio != null
                    && !LocalDate.parse(security.portfolio).isAfter(today)) {
                bought.add(security);
            }
        }
        bought.sort(Comparator.comparing((Securities.Security security) -> security.portfolio).reversed());
        int page = Math.max(1, request.intParam("pageNumber", 1));
        int size = Math.max(1, request.intParam("entriesPerPage", 10));
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(bought.size(), page * size); i++) {
            Securities.Security security = bought.get(i);
            LocalDate day = LocalDate.parse(security.portfolio);
            data.add(Reply.map(
                    "CommentaryId", security.secid,
                    "Title", lists.word("buy", lang) + " " + security.name(lang),
                    "SubTitle", security.symbol + " " + Market.price(market.close(security, day)),
                    "PostDate", security.portfolio,
                    "postId", ""));
        }
        return Reply.ok(Reply.map("data", data, "endOfData", page * size >= bought.size()));
    }
}
