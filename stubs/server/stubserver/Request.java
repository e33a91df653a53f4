// Part of the replacement server standing in for the app's backend (tests and the start):
// one parsed HTTP request (query, form or JSON body, cookie s) and the session it runs in.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Request {
    final String method;
    final String path;
    final Map<String, List<String>> query;
    final Map<String, List<String>> form;
    final JsonObject json;
    /** Value of cookie s, or null when the request carries none. */
    final String cookie;
    final String host;
    /** Values of the route's {name} path parts. */
    final Map<String, String> pathParams = new LinkedHashMap<>();

    State.Session session;
    /** Set when the server made a new session for this request; sent back as Set-Cookie. */
    String newCookie;

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod().toUpperCase();
        path = exchange.getRequestURI().getPath();
        query = parseForm(exchange.getRequestURI().getRawQuery());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonObject parsed = null;
        if (contentType != null && contentType.contains("json") && !body.isBlank()) {
            JsonElement element = JsonParser.parseString(body);
            parsed = element.isJsonObject() ? element.getAsJsonObject() : null;
            form = new LinkedHashMap<>();
        } else {
            form = parseForm(body);
        }
        json = parsed;
        cookie = findCookie(exchange.getRequestHeaders().get("Cookie"));
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        host = hostHeader != null ? hostHeader : "127.0.0.1:" + exchange.getLocalAddress().getPort();
    }

    /** A form field, else a JSON body member, else a query parameter; null when absent. */
    String param(String name) {
        List<String> values = form.get(name);
        if (values != null && !values.isEmpty()) {
            return values.get(0);
        }
        if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
            JsonElement value = json.get(name);
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }
        values = query.get(name);
        return values != null && !values.isEmpty() ? values.get(0) : null;
    }

    /** A parameter with surrounding blanks removed; null when absent or blank. */
    String text(String name) {
        String value = param(name);
        return value == null || value.isBlank() ? null : value.trim();
    }

    int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The app's language (zh_CN, zh_HK or en) from the lang parameter; zh_CN when unknown. */
    String lang() {
        return Securities.lang(param("lang"));
    }

    /** This server's base URL as the caller reached it, with a trailing slash. */
    String baseUrl() {
        return "http://" + host + "/";
    }

    private static Map<String, List<String>> parseForm(String text) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return map;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    /**
     * The app sends back the whole Set-Cookie text it stored ("s=abc; Path=/"), so every
     * ";"-separated part of every Cookie header is looked at for "s=".
     */
    private static String findCookie(List<String> headers) {
        if (headers == null) {
            return null;
        }
        for (String header : headers) {
            for (String part : header.split(";")) {
                String trimmed = part.trim();
                if (trimmed.startsWith("s=") && trimmed.length() > 2) {
                    return trimmed.substring(2);
                }
            }
        }
        return null;
    }
}
