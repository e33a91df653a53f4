// Part of the replacement server standing in for the app's backend (tests and the start):
// the caller's watchlists (custom lists), kept per user when signed in, else per session. A
// caller without lists gets a default one, named in the request's language.
package stubserver;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class WatchlistApi implements Router.Api {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    private final State state;
    private final Lists lists;

    WatchlistApi(State state, Lists lists) {
        this.state = state;
        this.lists = lists;
    }

    @Override
    public void routes(Router router) {
        router.add("GET", "/api/v3/ch/us/cl/ga", Router.Access.SESSION, this::all);
        router.add("GET", "/api/v3/v2/ch/us/cl/ga", Router.Access.SESSION, this::all);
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
                    "ratio", "",
                    "createTime", TIME.format(Instant.ofEpochMilli(list.created))));
        }
        return Reply.ok(Reply.map("data", data));
    }
}
