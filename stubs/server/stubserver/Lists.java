// Part of the replacement server standing in for the app's backend (tests and the start):
// the stock lists. The vocabulary (columns, home page groups, list rules, trend names) comes from
// lists.json next to this class; members, order and figures are computed from the securities and
// Ratings. Builds the list answer the app decodes as SmartStockModel / SmartListStockModel:
// header, cols, thumbnail, one page of rows, total, and the list's summary (name, avgChg, ...).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class Lists {
    static final int PAGE = 50;

    static final class Field {
        int id;
        String name;
        boolean display;
        Map<String, String> label;
    }

    static final class Criterion {
        String field;
        Double gte;
        Double lte;
    }

    static final class Definition {
        String key;
        String sort;
        int limit;
        List<Criterion> criteria;
        Map<String, String> name;
        Map<String, String> description;
        /** The lists (keys) the full list page offers in this one's place; null for none. */
        List<String> subLists;
    }

    static final class Group {
        String key;
        List<Integer> markets;
        Map<String, String> name;
        /** Labels the group's lists (e.g. the masters' screens); null for none. */
        Map<String, String> category;
        List<String> lists;
    }

    private static final class File {
        List<Field> fields;
        List<String> thumbnail;
        List<Group> groups;
        List<Definition> lists;
        Map<String, Map<String, String>> outlook;
        Map<String, Map<String, String>> words;
    }

    private final File file = Reply.GSON.fromJson(Securities.read("lists.json"), File.class);
    private final Securities securities;
    private final Ratings ratings;

    Lists(Securities securities, Ratings ratings) {
        this.securities = securities;
        this.ratings = ratings;
    }

    static String text(Map<String, String> texts, String lang) {
        return texts == null ? "" : texts.getOrDefault(lang, texts.get("en"));
    }

    String word(String key, String lang) {
        return text(file.words.get(key), lang);
    }

    /** The name of a market trend: R confirmed uptrend, U under pressure, A rally attempt, C correction. */
    String outlook(String id, String lang) {
        return text(file.outlook.get(id), lang);
    }

    /** The home page groups of a market (1, 2 or 3), in order. */
    List<Group> groups(int market) {
        List<Group> groups = new ArrayList<>();
        for (Group group : file.groups) {
            if (group.markets.contains(market)) {
                groups.add(group);
            }
        }
        return groups;
    }

    Group group(String key) {
        for (Group group : file.groups) {
            if (group.key.equals(key)) {
                return group;
            }
        }
        return null;
    }

    Definition definition(String key) {
        for (Definition definition : file.lists) {
            if (definition.key.equals(key)) {
                return definition;
            }
        }
        return null;
    }

    /** The label of the group a list belongs to, "" when it has none. */
    String category(String key, String lang) {
        for (Group group : file.groups) {
            if (group.lists.contains(key)) {
                return text(group.category, lang);
            }
        }
        return "";
    }

    /** The id of a column, null for a figure that is no column. */
    Integer fieldId(String name) {
        for (Field field : file.fields) {
            if (field.name.equals(name)) {
                return field.id;
            }
        }
        return null;
    }

    /** The label of a column, null for a figure that is no column. */
    String label(String name, String lang) {
        for (Field field : file.fields) {
            if (field.name.equals(name)) {
                return text(field.label, lang);
            }
        }
        return null;
    }

    /** The name of the column with that id, null for none. */
    String fieldName(String id) {
        for (Field field : file.fields) {
            if (String.valueOf(field.id).equals(id)) {
                return field.name;
            }
        }
        return null;
    }

    /** The columns that hold figures (all but the names), which a filter or a sort can use. */
    List<Field> numberFields() {
        List<Field> fields = new ArrayList<>();
        for (Field field : file.fields) {
            if (!field.name.endsWith("_name")) {
                fields.add(field);
            }
        }
        return fields;
    }

    /** The ids of the columns shown by default. */
    List<Integer> columns() {
        List<Integer> ids = new ArrayList<>();
        for (Field field : file.fields) {
            if (field.display) {
                ids.add(field.id);
            }
        }
        return ids;
    }

    /** The securities of a market that match, as rows. */
    List<Ratings.Row> rows(int market, Predicate<Securities.Security> matches, long now, String lang) {
        List<Securities.Security> chosen = new ArrayList<>();
        for (Securities.Security security : securities.all()) {
            if (security.market() == market && matches.test(security)) {
                chosen.add(security);
            }
        }
        return rows(chosen, now, lang);
    }

    List<Ratings.Row> rows(Collection<Securities.Security> chosen, long now, String lang) {
        List<Ratings.Row> rows = new ArrayList<>();
        for (Securities.Security security : chosen) {
            rows.add(ratings.row(security, now, lang));
        }
        return rows;
    }

    /** The members of a list in a market, in the list's own order and at most its limit. */
    List<Ratings.Row> members(Definition definition, int market, long now, String lang) {
        List<Ratings.Row> rows = rows(market, security -> "STOCK".equals(security.type), now, lang);
        rows.removeIf(row -> !matches(definition.criteria, row));
        sortBy(rows, definition.sort, true);
        return definition.limit > 0 && rows.size() > definition.limit
                ? new ArrayList<>(rows.subList(0, definition.limit)) : rows;
    }

    private static boolean matches(List<Criterion> criteria, Ratings.Row row) {
        for (Criterion criterion : criteria) {
            if (!passes(criterion, row)) {
                return false;
            }
        }
        return true;
    }

    /** Whether the row's figure lies between the criterion's bounds; a row without it fails. */
    static boolean passes(Criterion criterion, Ratings.Row row) {
        Double value = row.number.get(criterion.field);
        return value != null && (criterion.gte == null || value >= criterion.gte)
                && (criterion.lte == null || value <= criterion.lte);
    }

    /** Rows without the field go last. */
    private static void sortBy(List<Ratings.Row> rows, String field, boolean descending) {
        Comparator<Ratings.Row> order = Comparator.comparing(row -> row.number.get(field),
                Comparator.nullsLast(descending ? Comparator.<Double>reverseOrder() : Comparator.<Double>naturalOrder()));
        rows.sort(order);
    }

    /**
     * Sorts by the request's sort, JSON text such as [{"id":4008,"order":"D"}] (id a number or a
     * string); the first entry with a known column decides. Without one the order stays.
     */
    void sort(List<Ratings.Row> rows, String sort) {
        if (sort == null || sort.isBlank()) {
            return;
        }
        JsonElement parsed = JsonParser.parseString(sort);
        JsonArray entries = parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject();
            for (Field field : file.fields) {
                if (entry.has("id") && entry.get("id").getAsString().equals(String.valueOf(field.id))) {
                    sortBy(rows, field.name, !entry.has("order") || !"A".equals(entry.get("order").getAsString()));
                    return;
                }
            }
        }
    }

    /**
     * One page of a list: header (column labels), cols, thumbnail, data, total, and the summary
     * the home page cards read (listKey, name, categoryName, avgChg, portfolioYield, added,
     * removed, marketTotal). limit null or 0 means a page of PAGE rows. watched: the secids in the
     * caller's watchlists (inCusList).
     */
    Map<String, Object> result(String key, String name, String category, int market, List<Ratings.Row> rows,
            Integer offset, Integer limit, String lang, Set<String> watched) {
        int from = Math.min(rows.size(), Math.max(0, offset == null ? 0 : offset));
        int to = Math.min(rows.size(), from + (limit == null || limit <= 0 ? PAGE : limit));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Ratings.Row row : rows.subList(from, to)) {
            Map<String, Object> shown = new LinkedHashMap<>(row.shown);
            shown.put("inCusList", watched.contains(row.security.secid));
            data.add(shown);
        }
        Map<String, Object> header = new LinkedHashMap<>();
        List<Map<String, Object>> cols = new ArrayList<>();
        for (Field field : file.fields) {
            header.put(field.name, text(field.label, lang));
            if (data.isEmpty() || data.stream().anyMatch(row -> row.containsKey(field.name))) {
                cols.add(Reply.map("id", field.id, "name", field.name, "display", field.display));
            }
        }
        List<Map<String, Object>> thumbnail = new ArrayList<>();
        for (String fieldName : file.thumbnail) {
            thumbnail.add(Reply.map("id", fieldId(fieldName), "name", fieldName, "displayName", header.get(fieldName)));
        }
        double change = 0;
        double since = 0;
        int held = 0;
        int added = 0;
        for (Ratings.Row row : rows) {
            change += row.number.getOrDefault("pchg0pct", 0.0);
            if (row.number.containsKey("since")) {
                since += row.number.get("since");
                held++;
                added += LocalDate.parse(row.security.portfolio).isAfter(LocalDate.now(Market.zone(market)).minusDays(30)) ? 1 : 0;
            }
        }
        boolean portfolio = "WONPORTFOLIO".equals(key);
        long marketTotal = securities.all().stream()
                .filter(security -> security.market() == market && "STOCK".equals(security.type)).count();
        return Reply.map(
                "listKey", key,
                "name", name,
                "categoryName", category,
                "header", header,
                "cols", cols,
                "thumbnail", thumbnail,
                "data", data,
                "total", rows.size(),
                "total1", rows.size(),
                "marketTotal", marketTotal,
                "avgChg", rows.isEmpty() ? "" : String.format(Locale.ROOT, "%.2f", change / rows.size()),
                "portfolioYield", portfolio && held > 0 ? Market.percent(since / held) : "",
                "added", portfolio ? added : 0,
                "removed", 0,
                "wisdom", "");
    }
}
