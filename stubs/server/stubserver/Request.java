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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Request {
    final String method;
    final String path;
    final Map<String, List<String>> query;
    final Map<String, List<String>> form;
    final JsonObject json;
    /** The files of a multipart form, by field name. */
    final Map<String, Upload> files = new LinkedHashMap<>();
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
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String text = new String(body, StandardCharsets.UTF_8);
        JsonObject parsed = null;
        if (contentType != null && contentType.contains("json") && !text.isBlank()) {
            JsonElement element = JsonParser.parseString(text);
            parsed = element.isJsonObject() ? element.getAsJsonObject() : null;
            form = new LinkedHashMap<>();
        } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
            form = new LinkedHashMap<>();
            parseMultipart(contentType, body);
        } else {
            form = parseForm(text);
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

    /**
     * The app's language (zh_CN, zh_HK or en) from the lang parameter, else from the LANGUAGE that
     * the session's user saved ({"code":"en"}); zh_CN when unknown.
     */
    String lang() {
        String lang = param("lang");
        String saved = lang == null && session != null ? session.userData().get("LANGUAGE") : null;
        if (saved != null) {
            lang = JsonParser.parseString(saved).getAsJsonObject().get("code").getAsString();
        }
        return Securities.lang(lang);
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

    /** One file of a multipart form. */
    static final class Upload {
        final String fileName;
        final byte[] data;

        Upload(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** Splits a multipart/form-data body: text fields go to form, files to files. */
    private void parseMultipart(String contentType, byte[] body) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps every byte as one char, so the parts can be cut as text and turned back into bytes.
        String whole = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : whole.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                files.put(name.group(1), new Upload(file.group(1), data));
            } else {
                form.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(new String(data, StandardCharsets.UTF_8));
            }
        }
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
