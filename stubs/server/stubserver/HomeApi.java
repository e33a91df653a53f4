// Part of the replacement server standing in for the app's backend (tests and the start):
// the home tab and the list pages: the home page groups per market, the system screens, the
// settings object behind a list / screen / watchlist, the list results (one endpoint for smart
// lists, screens, the model portfolio, the focus list and watchlists) and the model portfolio's
// operations. Lists are served whether or not the caller subscribed: the app gates them itself.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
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
    private final ScreenerApi screeners;

    HomeApi(Securities securities, Market market, Lists lists, WatchlistApi watchlists, ScreenerApi screeners) {
        this.securities = securities;
        this.market = market;
        this.lists = lists;
        this.watchlists = watchlists;
        this.screeners = screeners;
        screeners.home = this;
    }

    @Override
    public void routes(Router router) {
        router.add("GET", "/api/v3/v2/ch/pf/clt", Router.Access.SESSION, this::homepage);
        router.add("POST", "/api/v3/v2/ch/pf/clt", Router.Access.SESSION, this::saveHomepage);
        router.add("DELETE", "/api/v3/v2/ch/pf/clt", Router.Access.SESSION, this::resetHomepage);
        router.add("GET", "/api/v3/v2/ch/us/src", Router.Access.SESSION, this::screens);
        router.add("GET", "/api/v3/v2/ch/us/sr", Router.Access.SESSION, this::settings);
        router.add("POST", "/api/v3/v2/ch/us/res/dfc", Router.Access.SESSION, this::results);
        router.add("GET", "/api/v3/ch/mk/wpcl", Router.Access.SESSION, this::portfolioOperations);
    }

    private static int marketOf(Request request) {
        int digit = Securities.market(request.param("market"));
        return digit == 0 ? 1 : digit;
    }

    /** The user data key under which a market's edited home page is kept. */
    private static String homepageKey(int market) {
        return "HOMEPAGE." + market;
    }

    /**
     * q:lang, q:market (1, 2, 3). The market's groups (key IdeaList, ScreenList, PortfolioList or
     * another, the focus list), each with its lists: in the caller's saved order and choice (see
     * saveHomepage), else all chosen in the default order. Nothing for a session whose device
     * never registered (the app registers it and asks again).
     */
    private Reply homepage(Request request) {
        if (request.session.device.isEmpty()) {
            return Reply.ok(Reply.map("data", Collections.emptyList()));
        }
        String lang = request.lang();
        int marketDigit = marketOf(request);
        JsonObject saved = null;
        String text = request.session.userData().get(homepageKey(marketDigit));
        if (text != null) {
            saved = JsonParser.parseString(text).getAsJsonObject();
        }
        // The lists are computed on request: updated now (UTC, as the app reads it).
        String now = LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSSS"));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Lists.Group group : lists.groups(marketDigit)) {
            List<String> keys = new ArrayList<>(group.lists);
            JsonArray choices = saved != null && saved.has(group.key) ? saved.getAsJsonArray(group.key) : new JsonArray();
            // The saved keys first, in their order; lists added since then follow, chosen.
            List<String> order = new ArrayList<>();
            for (JsonElement choice : choices) {
                String key = choice.getAsJsonArray().get(0).getAsString();
                if (keys.remove(key)) {
                    order.add(key);
                }
            }
            order.addAll(keys);
            List<Map<String, Object>> items = new ArrayList<>();
            for (String key : order) {
                Lists.Definition definition = lists.definition(key);
                boolean chosen = true;
                for (JsonElement choice : choices) {
                    if (choice.getAsJsonArray().get(0).getAsString().equals(key)) {
                        chosen = choice.getAsJsonArray().get(1).getAsBoolean();
                    }
                }
                items.add(Reply.map(
                        "parentCategoryKey", group.key,
                        "cateName", Lists.text(group.category, lang),
                        "name", Lists.text(definition.name, lang),
                        "key", key,
                        "choice", chosen,
                        "subLists", subLists(definition, lang),
                        "secType", "STOCK",
                        "createTime", now,
                        "updateTime", now,
                        "isExpanded", true,
                        "description", Lists.text(definition.description, lang)));
            }
            if ("ScreenList".equals(group.key)) {
                items.addAll(screeners.homepageItems(request, marketOf(request)));
            }
            data.add(Reply.map("name", Lists.text(group.name, lang), "key", group.key,
                    "lists", Collections.singletonList(items), "isExpanded", false));
        }
        if (saved != null && saved.has("order")) {
            List<String> groupOrder = new ArrayList<>();
            saved.getAsJsonArray("order").forEach(key -> groupOrder.add(key.getAsString()));
            data.sort(Comparator.comparing(group -> groupOrder.indexOf((String) group.get("key")) < 0
                    ? Integer.MAX_VALUE : groupOrder.indexOf((String) group.get("key"))));
        }
        return Reply.ok(Reply.map("data", data));
    }

    /** The sub-lists of a list as the app reads them: name, listId, isSelected (none: the app picks the first). */
    private List<Map<String, Object>> subLists(Lists.Definition definition, String lang) {
        List<Map<String, Object>> subLists = new ArrayList<>();
        if (definition.subLists != null) {
            for (String key : definition.subLists) {
                subLists.add(Reply.map("name", Lists.text(lists.definition(key).name, lang), "listId", key, "isSelected", false));
            }
        }
        return subLists;
    }

    /**
     * JSON body: lang, market, data (the groups as the app edited them: key, lists [[{key,
     * choice}]]). Keeps the order of the groups and of their lists and each list's choice for the
     * caller; refused when no list is chosen at all.
     */
    private Reply saveHomepage(Request request) {
        JsonArray groups = request.json != null && request.json.has("data") ? request.json.getAsJsonArray("data") : new JsonArray();
        JsonObject saved = new JsonObject();
        JsonArray order = new JsonArray();
        boolean anyChosen = false;
        for (JsonElement element : groups) {
            JsonObject group = element.getAsJsonObject();
            JsonArray choices = new JsonArray();
            for (JsonElement section : group.getAsJsonArray("lists")) {
                for (JsonElement item : section.getAsJsonArray()) {
                    JsonObject list = item.getAsJsonObject();
                    boolean chosen = list.has("choice") && list.get("choice").getAsBoolean();
                    anyChosen |= chosen;
                    JsonArray choice = new JsonArray();
                    choice.add(list.get("key").getAsString());
                    choice.add(chosen);
                    choices.add(choice);
                }
            }
            order.add(group.get("key").getAsString());
            saved.add(group.get("key").getAsString(), choices);
        }
        if (!anyChosen) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        saved.add("order", order);
        request.session.userData().put(homepageKey(marketOf(request)), saved.toString());
        return Reply.ok();
    }

    /** f:lang, f:market. Back to the default home page of the market. */
    private Reply resetHomepage(Request request) {
        request.session.userData().remove(homepageKey(marketOf(request)));
        return Reply.ok();
    }

    /**
     * q:lang, q:market. The caller's screens grouped: the system screens, each a top-level entry
     * (categoryId "0"), then the caller's own (ScreenerApi).
     */
    private Reply screens(Request request) {
        List<Map<String, Object>> data = screens(marketOf(request), request.lang());
        data.addAll(screeners.groups(request, marketOf(request)));
        return Reply.ok(Reply.map("data", data));
    }

    List<Map<String, Object>> screens(int marketDigit, String lang) {
        List<Map<String, Object>> data = new ArrayList<>();
        Lists.Group group = lists.group("ScreenList");
        if (group != null && group.markets.contains(marketDigit)) {
            for (String key : group.lists) {
                Map<String, Object> entry = setting(key, lists.definition(key), String.valueOf(marketDigit), lang);
                entry.put("categoryId", "0");
                entry.put("screens", Collections.emptyList());
                data.add(entry);
            }
        }
        return data;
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
        ScreenerApi.Screen screen = ScreenerApi.find(request, key);
        if (screen != null && !screen.category) {
            setting = screeners.setting(screen);
        } else if (userListId != null) {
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
        ScreenerApi.Screen saved = ScreenerApi.applied(request, (String) setting.get("id"), Integer.parseInt(market));
        if (saved != null) {
            setting.put("query", saved.query);
            setting.put("sort", saved.sort);
            setting.put("enable", saved.enable);
            setting.put("enableSort", saved.enableSort);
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
        String[] names = new String[2];
        List<Ratings.Row> rows = rows(request, key, marketDigit, names);
        if (rows == null) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        ScreenerApi.Screen screen = ScreenerApi.applied(request, key, marketDigit);
        screeners.filter(rows, screen);
        lists.sort(rows, request.param("sort") != null ? request.param("sort") : ScreenerApi.sort(screen));
        Integer offset = request.text("offset") == null ? null : request.intParam("offset", 0);
        Integer limit = request.text("limit") == null ? null : request.intParam("limit", Lists.PAGE);
        return Reply.ok(lists.result(key, names[0], names[1], marketDigit, rows, offset, limit, lang,
                watchlists.watched(request)));
    }

    /**
     * The rows of a list, a watchlist (settings id USER_LIST and its id) or one of the caller's
     * screeners (all the market's stocks, which its filter narrows), in their own order; null for
     * an unknown key. Sets names[0] to its name and names[1] to its category's.
     */
    List<Ratings.Row> rows(Request request, String key, int marketDigit, String[] names) {
        long now = System.currentTimeMillis();
        String lang = request.lang();
        names[1] = "";
        ScreenerApi.Screen screen = ScreenerApi.find(request, key);
        if (screen != null && !screen.category) {
            names[0] = screen.name;
            return lists.rows(marketDigit, security -> "STOCK".equals(security.type), now, lang);
        }
        if (key.startsWith(USER_LIST)) {
            State.CustomList list = watchlists.find(request, key.substring(USER_LIST.length()));
            if (list == null) {
                return null;
            }
            List<Securities.Security> chosen = new ArrayList<>();
            for (String secid : list.secids) {
                if (securities.get(secid) != null) {
                    chosen.add(securities.get(secid));
                }
            }
            names[0] = list.name;
            return lists.rows(chosen, now, lang);
        }
        Lists.Definition definition = lists.definition(key);
        if (definition == null) {
            return null;
        }
        names[0] = Lists.text(definition.name, lang);
        names[1] = lists.category(key, lang);
        return lists.members(definition, marketDigit, now, lang);
    }

    /**
     * q:lang, q:pageNumber (from 1), q:entriesPerPage, q:market (ASHARES, HKSHARES, USSHARES).
     * The model portfolio's purchases in that market, newest first, each with its report's postId
     * (CommentaryApi).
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
                    "postId", security.secid));
        }
        return Reply.ok(Reply.map("data", data, "endOfData", page * size >= bought.size()));
    }
}
