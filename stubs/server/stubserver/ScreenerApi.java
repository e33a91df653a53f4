// Part of the replacement server standing in for the app's backend (tests and the start):
// the caller's own screeners and their categories, kept per user when signed in, else per session
// and market; the filter and sort editor pages (the WebViews of the filter and sort screens) that
// save a screener's criteria, or a list's or a watchlist's filter and sort; and the rules that
// apply them to a list's rows.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class ScreenerApi implements Router.Api {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * A name: ASCII letters, digits and CJK ideographs, at most 16 bytes in GBK; the spaces of the
     * app's own copy names ("Copy of" and the name) pass too.
     */
    private static final Pattern NAME = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5 ]+$");
    /** The screener ids start with this, the category ids with CATEGORY. */
    static final String SCREENER = "SC";
    static final String CATEGORY = "CA";

    /** A screener, a category, or the filter and sort saved on a list. */
    static final class Screen {
        final String id;
        final boolean category;
        /** A screener's category ("0" for none); a category's own id. */
        String categoryId = "0";
        String name = "";
        String description = "";
        int market;
        JsonArray query = new JsonArray();
        JsonArray sort = new JsonArray();
        List<Integer> cols;
        /** Whether the filter applies (a screener's always does). */
        boolean enable;
        boolean enableSort;
        final String created = TIME.format(LocalDateTime.now(ZoneOffset.UTC));
        String modified = created;

        Screen(String id, boolean category) {
            this.id = id;
            this.category = category;
        }
    }

    private final State state;
    private final Lists lists;
    /** Gives the rows of a list (set by HomeApi). */
    HomeApi home;

    ScreenerApi(State state, Lists lists) {
        this.state = state;
        this.lists = lists;
    }

    @Override
    public void routes(Router router) {
        router.add("POST", "/api/v3/v2/ch/us/src", Router.Access.SESSION, this::saveCategory);
        router.add("PUT", "/api/v3/v2/ch/us/src", Router.Access.SESSION, this::saveCategory);
        router.add("DELETE", "/api/v3/v2/ch/us/src", Router.Access.SESSION, this::delete);
        router.add("POST", "/api/v3/v2/ch/us/sr", Router.Access.SESSION, this::saveScreener);
        router.add("PUT", "/api/v3/v2/ch/us/sr", Router.Access.SESSION, this::saveScreener);
        router.add("DELETE", "/api/v3/v2/ch/us/sr", Router.Access.SESSION, this::delete);
        router.add("POST", "/api/v3/v2/ch/us/sr/ro", Router.Access.SESSION, this::reorder);
        router.add("POST", "/api/v3/ch/MSLocal/{marketId}/portfolio/{listName}", Router.Access.SESSION, this::portfolioList);
        for (String method : Arrays.asList("GET", "POST")) {
            router.add(method, "/mobile-native/screen/v2/", Router.Access.SESSION, this::filterPage);
            router.add(method, "/mobile-native/screen/sort/v2/", Router.Access.SESSION, this::sortPage);
        }
    }

    private static List<Screen> entries(Request request) {
        return request.session.screens().entries;
    }

    /** The caller's screener or category with that id, or null. */
    static Screen find(Request request, String id) {
        for (Screen screen : entries(request)) {
            if (screen.id.equals(id)) {
                return screen;
            }
        }
        return null;
    }

    /**
     * What applies to a list's rows: the caller's screener with that settings id, else the filter
     * and sort saved on that list (or watchlist) in that market; null when there is neither.
     */
    static Screen applied(Request request, String key, int market) {
        Screen screen = key == null ? null : find(request, key);
        return screen != null && !screen.category ? screen : request.session.screens().saved.get(key + "/" + market);
    }

    private static Screen savedOrNew(Request request, String key, int market) {
        Screen screen = applied(request, key, market);
        if (screen == null) {
            screen = new Screen(key, false);
            screen.market = market;
            request.session.screens().saved.put(key + "/" + market, screen);
        }
        return screen;
    }

    /** The settings object (ScreenerSettings) of a screener or category. */
    Map<String, Object> setting(Screen screen) {
        return Reply.map(
                "id", screen.category ? "" : screen.id,
                "categoryId", screen.categoryId,
                "listId", "",
                "userListId", "",
                "name", screen.name,
                "market", String.valueOf(screen.market),
                "description", screen.description,
                "isSYS", false,
                "cols", screen.cols != null ? screen.cols : lists.columns(),
                "query", screen.query,
                "sort", screen.sort,
                "createDate", screen.created,
                "modifyDate", screen.modified,
                "enable", screen.category || screen.enable,
                "enableSort", screen.enableSort);
    }

    /** The caller's top-level entries of a market for the screener groups: screeners without a category, then the categories with their screeners. */
    List<Map<String, Object>> groups(Request request, int market) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Screen screen : entries(request)) {
            if (screen.market != market || !screen.category && !"0".equals(screen.categoryId)) {
                continue;
            }
            Map<String, Object> entry = setting(screen);
            List<Map<String, Object>> screens = new ArrayList<>();
            for (Screen member : entries(request)) {
                if (screen.category && !member.category && member.categoryId.equals(screen.id)) {
                    screens.add(setting(member));
                }
            }
            entry.put("screens", screens);
            data.add(entry);
        }
        return data;
    }

    /** The caller's screeners of a market as home page items of the screen lists, under their category's name. */
    List<Map<String, Object>> homepageItems(Request request, int market) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Screen screen : entries(request)) {
            if (screen.market == market && !screen.category) {
                Screen category = find(request, screen.categoryId);
                items.add(Reply.map("parentCategoryKey", "ScreenList", "cateName", category == null ? "" : category.name,
                        "name", screen.name, "key", screen.id, "choice", true, "subLists", new ArrayList<>(),
                        "secType", "STOCK", "createTime", screen.created, "updateTime", screen.modified,
                        "isExpanded", true, "description", screen.description));
            }
        }
        return items;
    }

    /** The rows that pass the screen's criteria: each {id, exclude, criterias:[{gte, lte}]} on a column. */
    void filter(List<Ratings.Row> rows, Screen screen) {
        if (screen == null || !screen.enable) {
            return;
        }
        rows.removeIf(row -> {
            for (JsonElement element : screen.query) {
                JsonObject criterion = element.getAsJsonObject();
                String field = lists.fieldName(criterion.get("id").getAsString());
                Double value = field == null ? null : row.number.get(field);
                boolean inside = value != null;
                for (JsonElement bound : criterion.getAsJsonArray("criterias")) {
                    JsonObject limits = bound.getAsJsonObject();
                    inside &= value != null && (!limits.has("gte") || value >= limits.get("gte").getAsDouble())
                            && (!limits.has("lte") || value <= limits.get("lte").getAsDouble());
                }
                if (inside == (criterion.has("exclude") && criterion.get("exclude").getAsBoolean())) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The screen's sort when it is on, as the JSON text the list requests carry; else null. */
    static String sort(Screen screen) {
        return screen != null && screen.enableSort ? screen.sort.toString() : null;
    }

    /** A name the app accepts, else the error code. */
    private static String nameError(String name) {
        if (name == null || !NAME.matcher(name).matches()) {
            return Reply.BAD_REQUEST;
        }
        return name.getBytes(java.nio.charset.Charset.forName("GBK")).length > 16 ? Reply.BAD_REQUEST : null;
    }

    /**
     * POST (create) or PUT (update) a category. JSON body: name, description, categoryId (update),
     * market (1, 2, 3). Answers the category's settings as data.
     */
    private Reply saveCategory(Request request) {
        String error = nameError(request.text("name"));
        if (error != null) {
            return Reply.error(error);
        }
        Screen category;
        if ("PUT".equals(request.method)) {
            category = find(request, request.text("categoryId"));
            if (category == null || !category.category) {
                return Reply.error(Reply.BAD_REQUEST);
            }
        } else {
            category = new Screen(CATEGORY + state.nextScreenId++, true);
            category.categoryId = category.id;
            category.market = Math.max(1, Securities.market(request.param("market")));
            entries(request).add(category);
        }
        category.name = request.text("name");
        category.description = request.param("description") == null ? "" : request.param("description");
        category.modified = TIME.format(LocalDateTime.now(ZoneOffset.UTC));
        return Reply.ok(Reply.map("data", setting(category)));
    }

    /**
     * POST: create a screener, or copy one (query, sort and cols given as JSON text). PUT with a
     * name: update id's name, description, category and enable; PUT without: switch the filter
     * (enable) and sort (enableSort) of the list or watchlist id on or off. JSON body: name,
     * description, categoryId (null or absent for none), id, enable, enableSort, market.
     */
    private Reply saveScreener(Request request) {
        int market = Math.max(1, Securities.market(request.param("market")));
        if ("PUT".equals(request.method) && request.json != null && request.json.has("enableSort")) {
            Screen saved = savedOrNew(request, request.text("id"), market);
            saved.enable = Boolean.parseBoolean(request.param("enable"));
            saved.enableSort = Boolean.parseBoolean(request.param("enableSort"));
            return Reply.ok();
        }
        String error = nameError(request.text("name"));
        if (error != null) {
            return Reply.error(error);
        }
        String categoryId = request.text("categoryId");
        Screen category = categoryId == null ? null : find(request, categoryId);
        if (categoryId != null && !"0".equals(categoryId) && (category == null || !category.category)) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        Screen screen;
        if ("PUT".equals(request.method)) {
            screen = find(request, request.text("id"));
            if (screen == null || screen.category) {
                return Reply.error(Reply.BAD_REQUEST);
            }
            if (request.text("enable") != null) {
                screen.enable = Boolean.parseBoolean(request.text("enable"));
            }
        } else {
            screen = new Screen(SCREENER + state.nextScreenId++, false);
            screen.market = market;
            screen.enable = true;
            screen.query = array(request.text("query"));
            screen.sort = array(request.text("sort"));
            screen.enableSort = screen.sort.size() > 0;
            if (request.json.has("cols") && request.json.get("cols").isJsonArray()) {
                screen.cols = new ArrayList<>();
                request.json.getAsJsonArray("cols").forEach(col -> screen.cols.add(col.getAsInt()));
            }
            entries(request).add(screen);
        }
        screen.name = request.text("name");
        screen.description = request.param("description") == null ? "" : request.param("description");
        screen.categoryId = category == null ? "0" : category.id;
        screen.modified = TIME.format(LocalDateTime.now(ZoneOffset.UTC));
        return Reply.ok(Reply.map("id", screen.id));
    }

    /** JSON text of an array (a copy's query or sort; "null" for a screener the app knows no more of); else empty. */
    private static JsonArray array(String json) {
        JsonElement parsed = json == null ? null : JsonParser.parseString(json);
        return parsed != null && parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
    }

    /** f:idList, a screener or a category id (a category goes with its screeners). */
    private Reply delete(Request request) {
        String id = request.text("idList");
        Screen screen = find(request, id);
        if (screen == null) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        entries(request).removeIf(entry -> entry == screen || screen.category && entry.categoryId.equals(id));
        return Reply.ok();
    }

    /**
     * JSON body: list, top-level ids in their new order and, for a category, {"<categoryId>":
     * [screener ids in order]}. Entries not named keep their places after the named ones.
     */
    private Reply reorder(Request request) {
        JsonElement list = request.json == null ? null : request.json.get("list");
        if (list == null || !list.isJsonArray()) {
            return Reply.ok();
        }
        List<String> order = new ArrayList<>();
        for (JsonElement element : list.getAsJsonArray()) {
            if (element.isJsonPrimitive()) {
                order.add(element.getAsString());
            } else if (element.isJsonObject()) {
                for (Map.Entry<String, JsonElement> category : element.getAsJsonObject().entrySet()) {
                    order.add(category.getKey());
                    category.getValue().getAsJsonArray().forEach(id -> order.add(id.getAsString()));
                }
            }
        }
        List<Screen> entries = entries(request);
        List<Screen> named = new ArrayList<>();
        for (String id : order) {
            for (Iterator<Screen> it = entries.iterator(); it.hasNext(); ) {
                Screen screen = it.next();
                if (screen.id.equals(id)) {
                    named.add(screen);
                    it.remove();
                }
            }
        }
        entries.addAll(0, named);
        return Reply.ok();
    }

    /** The settings id a page is for: q:id (a screener, or a watchlist's settings id) or q:listId. */
    private static String pageKey(Request request) {
        return request.query.containsKey("id") ? request.text("id") : request.text("listId");
    }

    /**
     * The filter editor (GET shows, POST saves): one row a column, with its lowest and highest
     * value (form fields gte_<column id>, lte_<column id>); saving turns the filter on. The page
     * tells the app how many stocks match through window.webview.updateTopNum.
     */
    private Reply filterPage(Request request) {
        String key = pageKey(request);
        int market = Math.max(1, Securities.market(request.param("market")));
        if (key == null) {
            return page("<p>?</p>");
        }
        Screen screen = "POST".equals(request.method) ? savedOrNew(request, key, market) : applied(request, key, market);
        if ("POST".equals(request.method)) {
            JsonArray query = new JsonArray();
            for (Lists.Field field : lists.numberFields()) {
                JsonObject bounds = new JsonObject();
                for (String bound : Arrays.asList("gte", "lte")) {
                    String value = request.form.containsKey(bound + "_" + field.id) ? request.form.get(bound + "_" + field.id).get(0).trim() : "";
                    if (!value.isEmpty()) {
                        bounds.addProperty(bound, value);
                    }
                }
                if (bounds.size() > 0) {
                    JsonObject criterion = new JsonObject();
                    criterion.addProperty("id", String.valueOf(field.id));
                    criterion.addProperty("exclude", false);
                    JsonArray criterias = new JsonArray();
                    criterias.add(bounds);
                    criterion.add("criterias", criterias);
                    query.add(criterion);
                }
            }
            screen.query = query;
            screen.enable = true;
        }
        StringBuilder html = new StringBuilder("<form method=\"post\"><table>");
        for (Lists.Field field : lists.numberFields()) {
            html.append("<tr><td>").append(Lists.text(field.label, request.lang())).append("</td>");
            for (String bound : Arrays.asList("gte", "lte")) {
                html.append("<td><input name=\"").append(bound).append('_').append(field.id).append("\" value=\"")
                        .append(bound(screen, field.id, bound)).append("\" inputmode=\"decimal\"></td>");
            }
            html.append("</tr>");
        }
        html.append("</table><button>OK</button></form>");
        int count = count(request, key, market, screen);
        String top = Reply.GSON.toJson(Reply.map("title", screen != null && !screen.name.isEmpty() ? screen.name : key,
                "subtitle", String.valueOf(count)));
        html.append("<script>window.webview && window.webview.updateTopNum(")
                .append(Reply.GSON.toJson(top)).append(");</script>");
        return page(html.toString());
    }

    /**
     * The sort editor: a column and an order (form fields sort, order A or D). The page's
     * window.updateSort() posts them and so turns the sort on; the app then hears sortSaveCompleted.
     */
    private Reply sortPage(Request request) {
        String key = pageKey(request);
        int market = Math.max(1, Securities.market(request.param("market")));
        if (key == null) {
            return page("<p>?</p>");
        }
        if ("POST".equals(request.method)) {
            Screen screen = savedOrNew(request, key, market);
            JsonArray sort = new JsonArray();
            JsonObject entry = new JsonObject();
            entry.addProperty("id", request.text("sort"));
            entry.addProperty("order", "A".equals(request.text("order")) ? "A" : "D");
            sort.add(entry);
            screen.sort = sort;
            screen.enableSort = true;
            return page("<p>OK</p>");
        }
        Screen screen = applied(request, key, market);
        String current = screen != null && screen.sort.size() > 0 ? screen.sort.get(0).getAsJsonObject().get("id").getAsString() : "";
        StringBuilder html = new StringBuilder("<form id=\"f\"><select name=\"sort\">");
        for (Lists.Field field : lists.numberFields()) {
            html.append("<option value=\"").append(field.id).append(String.valueOf(field.id).equals(current) ? "\" selected>" : "\">")
                    .append(Lists.text(field.label, request.lang())).append("</option>");
        }
        html.append("</select><select name=\"order\"><option value=\"D\">&darr;</option><option value=\"A\">&uarr;</option>")
                .append("</select></form><script>window.updateSort = function () { return fetch(location.href, ")
                .append("{method: 'POST', body: new URLSearchParams(new FormData(document.getElementById('f')))}); };</script>");
        return page(html.toString());
    }

    private static String bound(Screen screen, int fieldId, String bound) {
        if (screen == null) {
            return "";
        }
        for (JsonElement element : screen.query) {
            JsonObject criterion = element.getAsJsonObject();
            if (criterion.get("id").getAsString().equals(String.valueOf(fieldId))) {
                JsonObject limits = criterion.getAsJsonArray("criterias").get(0).getAsJsonObject();
                return limits.has(bound) ? limits.get(bound).getAsString() : "";
            }
        }
        return "";
    }

    /** The lists under the names the model portfolio pages use. */
    private static final Map<String, String> PORTFOLIO_LISTS = Map.of("top33", "TOP33", "buyPoint", "BUYPOINT",
            "upOnVolume", "VOLUMEUP", "incomeStocks", "INCOMESTOCKS", "wonPortfolioStocks", "WONPORTFOLIO", "focusList", "FOCUSLIST");

    /**
     * p:marketId, p:listName (PORTFOLIO_LISTS), f:boardId (repeated, may be absent), f:lang. The
     * list's stocks on those boards that pass the filter saved on the list, in its saved order.
     * With f:getCount=true: total (the stocks on the boards) and count (those that pass). Else the
     * rows as a table (description: the list's name); top33 adds its recent additions and
     * removals, empty, as no list history is kept.
     */
    private Reply portfolioList(Request request) {
        String key = PORTFOLIO_LISTS.get(request.pathParams.get("listName"));
        int market = Securities.market(request.pathParams.get("marketId"));
        if (key == null || market == 0) {
            return Reply.envelope(404, 404, Reply.BAD_REQUEST, null);
        }
        String[] names = new String[2];
        List<Ratings.Row> rows = home.rows(request, key, market, names);
        List<String> boards = request.form.getOrDefault("boardId", List.of());
        rows.removeIf(row -> boards.stream().anyMatch(board -> board != null && !board.isBlank())
                && boards.stream().noneMatch(row.security.boards::contains));
        int total = rows.size();
        Screen saved = applied(request, key, market);
        filter(rows, saved);
        if ("true".equals(request.text("getCount"))) {
            return Reply.ok(Reply.map("total", String.valueOf(total), "count", String.valueOf(rows.size())));
        }
        lists.sort(rows, sort(saved));
        String[] columns = {"SecurityId", "Symbol", "Name", "MIC", "Price", "ChangeRatio", "MasterScore", "EPSRating", "RsRating", "GroupRank", "ACCDIS"};
        String[] fields = {"securityId", "symbol", "name", "mic", "price0", "pchg0pct", "dgrt", "epsrank", "rlst", "grprnk", "accdis"};
        List<List<String>> data = Reply.table(columns);
        for (Ratings.Row row : rows) {
            List<String> cells = new ArrayList<>();
            for (String field : fields) {
                cells.add(String.valueOf(row.shown.getOrDefault(field, "")));
            }
            data.add(cells);
        }
        boolean top = "TOP33".equals(key);
        return Reply.ok(Reply.map("description", names[0], "data", data,
                "recentAdditions", top ? Reply.table(columns) : null, "recentRemovals", top ? Reply.table(columns) : null));
    }

    /** How many stocks of the screener or list pass the filter. */
    private int count(Request request, String key, int market, Screen screen) {
        List<Ratings.Row> rows = home.rows(request, key, market, new String[2]);
        if (rows == null) {
            return 0;
        }
        filter(rows, screen);
        return rows.size();
    }

    private static Reply page(String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body>" + body + "</body></html>";
        return Reply.raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
