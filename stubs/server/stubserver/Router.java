// Part of the replacement server standing in for the app's backend (tests and the start):
// maps method + path to a handler and applies the session rules (cookie s, 401, 403) first.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Router implements HttpHandler {

    /** One area of the API; it adds its routes to the router. */
    interface Api {
        void routes(Router router);
    }

    interface Handler {
        Reply handle(Request request) throws Exception;
    }

    enum Access {
        /** No session: static files and the /stub/ helpers. */
        STATIC,
        /** Any live session; a request without cookie s gets a new anonymous one. */
        SESSION,
        /**
         * Login: like SESSION, but an unknown cookie becomes a new session under that same value
         * and a remotely logged-out session may sign in again. The app keeps the cookie it has
         * while it is non-empty, so login must bind the user to the cookie the app sends.
         */
        LOGIN,
        /** A signed-in user is required; otherwise sys_status 401. */
        USER
    }

    private static final class Route {
        final Access access;
        final Handler handler;
        /** For paths with {name} parts: the matcher of "METHOD path" and the part names. */
        Pattern pattern;
        final List<String> names = new ArrayList<>();

        Route(Access access, Handler handler) {
            this.access = access;
            this.handler = handler;
        }
    }

    private static final Pattern PART = Pattern.compile("\\{(\\w+)\\}");

    private final State state;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixes = new LinkedHashMap<>();
    private final List<Route> patterns = new ArrayList<>();

    Router(State state) {
        this.state = state;
    }

    /**
     * A route for one path. A path may hold {name} parts, a whole segment or inside one (e.g.
     * "/api/v3/ch/MSLocal/{marketId}/stock/financial{type}Detail"); their values are in
     * Request.pathParams. Where two such paths match, the one with fewer parts wins
     * (".../portfolio/commentaryList" before ".../portfolio/{listName}").
     */
    void add(String method, String path, Access access, Handler handler) {
        Route route = new Route(access, handler);
        Matcher part = PART.matcher(path);
        if (!part.find()) {
            routes.put(method + " " + path, route);
            return;
        }
        StringBuilder regex = new StringBuilder(Pattern.quote(method + " "));
        int end = 0;
        do {
            regex.append(Pattern.quote(path.substring(end, part.start()))).append("([^/]+?)");
            route.names.add(part.group(1));
            end = part.end();
        } while (part.find());
        regex.append(Pattern.quote(path.substring(end)));
        route.pattern = Pattern.compile(regex.toString());
        patterns.add(route);
        patterns.sort(Comparator.comparingInt(candidate -> candidate.names.size()));
    }

    /** A route for every path that starts with prefix (used for static files). */
    void addPrefix(String method, String prefix, Access access, Handler handler) {
        prefixes.put(method + " " + prefix, new Route(access, handler));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        String setCookie = null;
        try {
            Request request = new Request(exchange);
            Route route = find(request);
            if (route == null) {
                reply = Reply.envelope(404, 404, Reply.BAD_REQUEST, null);
            } else if (route.access == Access.STATIC) {
                reply = route.handler.handle(request);
            } else {
                synchronized (state) {
                    reply = openSession(request, route.access);
                    if (reply == null) {
                        reply = route.handler.handle(request);
                    }
                }
                setCookie = request.newCookie;
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.envelope(500, 500, Reply.BAD_REQUEST, null);
        }
        reply.send(exchange, setCookie);
    }

    private Route find(Request request) {
        String key = request.method + " " + request.path;
        Route route = routes.get(key);
        if (route != null) {
            return route;
        }
        for (Route candidate : patterns) {
            Matcher matcher = candidate.pattern.matcher(key);
            if (matcher.matches()) {
                for (int i = 0; i < candidate.names.size(); i++) {
                    request.pathParams.put(candidate.names.get(i), matcher.group(i + 1));
                }
                return candidate;
            }
        }
        for (Map.Entry<String, Route> prefix : prefixes.entrySet()) {
            if (key.startsWith(prefix.getKey())) {
                return prefix.getValue();
            }
        }
        return null;
    }

    /** Finds or makes the request's session; returns a reply only when the request must stop here. */
    private Reply openSession(Request request, Access access) {
        State.Session session = request.cookie == null ? null : state.sessions.get(request.cookie);
        if (request.cookie == null) {
            session = state.newSession(null);
            request.newCookie = session.token;
        } else if (session == null) {
            if (access != Access.LOGIN) {
                // Unknown cookie (e.g. the server was restarted): the app drops it, registers the
                // device again and retries once without a cookie.
                return Reply.status(403, Reply.NOT_LOGGED_IN);
            }
            session = state.newSession(request.cookie);
        } else if (session.revoked) {
            if (access != Access.LOGIN) {
                // The user of this session was logged out remotely.
                return Reply.status(401, Reply.NOT_LOGGED_IN);
            }
            session.revoked = false;
        }
        if (access == Access.USER && session.user == null) {
            return Reply.status(401, Reply.NOT_LOGGED_IN);
        }
        request.session = session;
        return null;
    }
}
