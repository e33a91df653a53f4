// Part of the replacement server standing in for the app's backend (tests and the start):
// starts the HTTP API (JDK HttpServer) and the price websocket on 127.0.0.1 and wires the areas.
// An area of the API is one Router.Api class, added to the list in start().
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class StubServer {
    public static final String V2_HOST_PROPERTY = "lanvitra.v2_host";
    public static final String STATIC_HOST_PROPERTY = "lanvitra.static_host";
    public static final String WEBSOCKET_URL_PROPERTY = "lanvitra.websocket_url";
    static final long TICK_MS = 2000;

    private static StubServer shared;

    private final int httpPort;
    private final int wsPort;
    // null in a handle on a server that another class loader started (see shared())
    private final HttpServer http;
    private final ExecutorService workers;
    private final PriceSocket socket;
    private final ScheduledExecutorService ticker;
    // what the test code reads and grants through (src/test stubserver.Subscriptions); null in a handle
    final State state;

    private StubServer(int httpPort, int wsPort, HttpServer http, ExecutorService workers, PriceSocket socket,
            ScheduledExecutorService ticker, State state) {
        this.httpPort = httpPort;
        this.wsPort = wsPort;
        this.http = http;
        this.workers = workers;
        this.socket = socket;
        this.ticker = ticker;
        this.state = state;
    }

    /** Starts a server on 127.0.0.1; a port of 0 picks any free one. All its threads are daemons. */
    public static StubServer start(int httpPort, int wsPort) {
        Securities securities = Securities.load();
        Market market = new Market();
        State state = new State();
        Router router = new Router(state);
        Ratings ratings = new Ratings(securities, market);
        Breakouts breakouts = new Breakouts(securities, market, ratings);
        PurchaseApi purchases = new PurchaseApi(state);
        NotificationApi notifications = new NotificationApi(state, securities, market, breakouts);
        Lists lists = new Lists(securities, ratings);
        WatchlistApi watchlists = new WatchlistApi(state, securities, market, lists);
        ScreenerApi screeners = new ScreenerApi(state, lists);
        HomeApi home = new HomeApi(securities, market, lists, watchlists, screeners);
        for (Router.Api api : Arrays.asList(
                new StaticFiles(state),
                new DeviceApi(state, securities),
                new SessionApi(state, notifications),
                new MyInfoApi(state),
                notifications,
                breakouts,
                purchases,
                new EducationApi(purchases),
                watchlists,
                screeners,
                new NoteApi(state, securities, market),
                home,
                new CommentaryApi(securities, market, lists),
                new MarketApi(state, securities, market, ratings, lists, watchlists),
                new StockApi(securities, market, ratings, lists, watchlists, home))) {
            api.routes(router);
        }

        ExecutorService workers = Executors.newFixedThreadPool(8, daemon("stubserver-http"));
        HttpServer http = startHttp(httpPort, router, workers);
        PriceSocket socket = new PriceSocket(wsPort, state, securities, market);
        try {
            socket.startAndWait();
        } catch (Exception e) {
            http.stop(0);
            workers.shutdownNow();
            throw new IllegalStateException("stubserver: websocket did not start", e);
        }
        state.onRevoke = socket::revoked;
        ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(daemon("stubserver-ticker"));
        ticker.scheduleAtFixedRate(socket::tick, TICK_MS, TICK_MS, TimeUnit.MILLISECONDS);
        return new StubServer(http.getAddress().getPort(), socket.getPort(), http, workers, socket, ticker, state);
    }

    /**
     * One server per JVM, started on free ports on the first call, which also sets the system
     * properties lanvitra.v2_host, lanvitra.static_host and lanvitra.websocket_url. A call from
     * another class loader (e.g. Robolectric's sandbox) that finds those properties set and the
     * port answering gets a handle on that same server; stop() on such a handle does nothing.
     */
    public static synchronized StubServer shared() {
        // A handle holds while the properties still name its server (its owner's stop() clears them).
        if (shared != null && (shared.http != null || shared.v2Host().equals(System.getProperty(V2_HOST_PROPERTY)))) {
            return shared;
        }
        shared = null;
        synchronized (System.getProperties()) {
            String host = System.getProperty(V2_HOST_PROPERTY);
            String websocket = System.getProperty(WEBSOCKET_URL_PROPERTY);
            if (host != null && websocket != null) {
                int port = URI.create(host).getPort();
                if (answers(port)) {
                    shared = new StubServer(port, URI.create(websocket).getPort(), null, null, null, null, null);
                    return shared;
                }
            }
            shared = start(0, 0);
            System.setProperty(V2_HOST_PROPERTY, shared.v2Host());
            System.setProperty(STATIC_HOST_PROPERTY, shared.v2Host());
            System.setProperty(WEBSOCKET_URL_PROPERTY, shared.websocketUrl());
            return shared;
        }
    }

    public int httpPort() {
        return httpPort;
    }

    public int wsPort() {
        return wsPort;
    }

    /** "http://127.0.0.1:<httpPort>/" */
    public String v2Host() {
        return "http://127.0.0.1:" + httpPort + "/";
    }

    /** "ws://127.0.0.1:<wsPort>/" */
    public String websocketUrl() {
        return "ws://127.0.0.1:" + wsPort + "/";
    }

    public void stop() {
        if (http == null) {
            return;
        }
        synchronized (StubServer.class) {
            if (shared == this) {
                shared = null;
                System.clearProperty(V2_HOST_PROPERTY);
                System.clearProperty(STATIC_HOST_PROPERTY);
                System.clearProperty(WEBSOCKET_URL_PROPERTY);
            }
        }
        ticker.shutdownNow();
        http.stop(0);
        workers.shutdownNow();
        try {
            socket.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Test helper: the last verification code the server "sent" to an account (an e-mail, or
     * "<area code>,<number>"), or null. Same as GET /stub/code?account=...
     */
    public String verificationCode(String account) {
        JsonObject answer = call("GET", "stub/code?account=" + URLEncoder.encode(account, StandardCharsets.UTF_8), null);
        return answer.has("code") ? answer.get("code").getAsString() : null;
    }

    /**
     * Test helper, not reachable over HTTP: an account under a phone number ("<area code>,<number>"), which
     * the app itself can't register (its register page takes e-mail only).
     */
    public void addPhoneUser(String mobileNumber, String password) {
        synchronized (state) {
            state.addUser(null, mobileNumber, password);
        }
    }

    /** Test helper, not reachable over HTTP: the price websocket drops every connection, as a server going away does. */
    public void dropPriceConnections() {
        for (org.java_websocket.WebSocket connection : socket.getConnections()) {
            connection.closeConnection(1001, "going away");
        }
    }

    /** Test helper: the latest app version that /static/apps/app-version.json names. Same as POST /stub/app-version. */
    public void setAppVersion(int versionCode, String version, int forceUpdateCode) {
        call("POST", "stub/app-version", "versionCode=" + versionCode + "&version="
                + URLEncoder.encode(version, StandardCharsets.UTF_8) + "&forceUpdateCode=" + forceUpdateCode);
    }

    /** Test helper: what /static/webtool/maintenance.json says. Same as POST /stub/maintenance. */
    public void setMaintenance(boolean enabled, String message) {
        call("POST", "stub/maintenance", "enabled=" + enabled + "&message="
                + URLEncoder.encode(message == null ? "" : message, StandardCharsets.UTF_8));
    }

    /** Goes through HTTP, so a handle from another class loader works the same. */
    private JsonObject call(String method, String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(v2Host() + path).openConnection();
            connection.setRequestMethod(method);
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = connection.getInputStream()) {
                return Reply.GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static boolean answers(int port) {
        try (Socket probe = new Socket()) {
            probe.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 500);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * The JDK server's dispatcher thread takes its daemon flag from the thread that starts it,
     * so it is started from a daemon thread.
     */
    private static HttpServer startHttp(int port, Router router, ExecutorService workers) {
        HttpServer[] server = new HttpServer[1];
        IOException[] failure = new IOException[1];
        Thread starter = new Thread(() -> {
            try {
                server[0] = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                server[0].createContext("/", router);
                server[0].setExecutor(workers);
                server[0].start();
            } catch (IOException e) {
                failure[0] = e;
            }
        }, "stubserver-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        if (failure[0] != null) {
            workers.shutdownNow();
            throw new UncheckedIOException("stubserver: cannot listen on 127.0.0.1:" + port, failure[0]);
        }
        return server[0];
    }

    private static ThreadFactory daemon(String name) {
        return runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        };
    }
}
