// Part of the replacement server standing in for the app's backend (tests and the start):
// the price websocket. Client frames: {"auth":"<cookie s>","lang":..}, {"subscribe":[ids]},
// {"ping":"ping"}. Server frames: {"prices":[..],"timestamp":..} right after a subscribe (the
// ids just asked for) and every tick for subscribed ids whose quote changed; {"pong":"pong"};
// {"_sys_status":401,..} when the authorised session was logged out remotely.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class PriceSocket extends WebSocketServer {
    static final int MAX_SUBSCRIPTIONS = 100;

    /** What one connection asked for and what it was last sent. */
    private static final class Client {
        String token;
        String lang = "zh_CN";
        final LinkedHashSet<String> subscribed = new LinkedHashSet<>();
        final Map<String, String> sent = new HashMap<>();
    }

    private final State state;
    private final Securities securities;
    private final Market market;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;

    PriceSocket(int port, State state, Securities securities, Market market) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.state = state;
        this.securities = securities;
        this.market = market;
        setReuseAddr(true);
        setDaemon(true);
        // No ping/pong timeout: tests may move the clock.
        setConnectionLostTimeout(0);
    }

    /** Starts listening and waits until the port is bound. */
    void startAndWait() throws Exception {
        start();
        if (!started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("websocket server did not start");
        }
        if (startError != null) {
            throw startError;
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Client());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            startError = ex;
            started.countDown();
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        Client client = conn.getAttachment();
        JsonObject message;
        try {
            JsonElement element = JsonParser.parseString(text);
            if (!element.isJsonObject()) {
                return;
            }
            message = element.getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        if (message.has("auth")) {
            String token = message.get("auth").getAsString();
            boolean revoked;
            synchronized (state) {
                State.Session session = state.sessions.get(token);
                revoked = session != null && session.revoked;
            }
            synchronized (client) {
                client.token = token;
                client.lang = Securities.lang(message.has("lang") ? message.get("lang").getAsString() : null);
            }
            if (revoked) {
                conn.send(loggedOutFrame());
            }
        }
        if (message.has("subscribe") && message.get("subscribe").isJsonArray()) {
            List<String> asked = new ArrayList<>();
            for (JsonElement id : message.getAsJsonArray("subscribe")) {
                String secid = id.getAsJsonPrimitive().isNumber() ? String.valueOf(id.getAsLong()) : id.getAsString().trim();
                if (securities.get(secid) != null) {
                    asked.add(secid);
                }
            }
            String frame;
            synchronized (client) {
                for (String secid : asked) {
                    client.subscribed.remove(secid);
                    client.subscribed.add(secid);
                }
                Iterator<String> oldest = client.subscribed.iterator();
                while (client.subscribed.size() > MAX_SUBSCRIPTIONS) {
                    client.sent.remove(oldest.next());
                    oldest.remove();
                }
                frame = pricesFrame(client, asked, true);
            }
            if (frame != null) {
                conn.send(frame);
            }
        }
        if (message.has("ping")) {
            conn.send("{\"pong\":\"pong\"}");
        }
    }

    /** Sends every connection the subscribed quotes that changed since it was last sent them. */
    void tick() {
        for (WebSocket conn : getConnections()) {
            Client client = conn.getAttachment();
            if (client == null || !conn.isOpen()) {
                continue;
            }
            try {
                String frame;
                synchronized (client) {
                    frame = pricesFrame(client, client.subscribed, false);
                }
                if (frame != null) {
                    conn.send(frame);
                }
            } catch (RuntimeException e) {
                // closed meanwhile; an uncaught exception would also end the scheduled ticks
            }
        }
    }

    /** Tells the connections authorised with this session that its user was logged out. */
    void revoked(String token) {
        for (WebSocket conn : getConnections()) {
            Client client = conn.getAttachment();
            if (client != null && conn.isOpen()) {
                boolean match;
                synchronized (client) {
                    match = token.equals(client.token);
                }
                if (match) {
                    try {
                        conn.send(loggedOutFrame());
                    } catch (RuntimeException e) {
                        // closed meanwhile
                    }
                }
            }
        }
    }

    private static String loggedOutFrame() {
        return Reply.GSON.toJson(Reply.map("sys_status", 401, "_sys_status", 401, "errorCode", Reply.NOT_LOGGED_IN));
    }

    private String pricesFrame(Client client, Collection<String> secids, boolean always) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> prices = new ArrayList<>();
        for (String secid : secids) {
            Securities.Security security = securities.get(secid);
            Market.Quote quote = market.quote(security, now);
            Map<String, Object> entry = Reply.map(
                    "secid", security.secid,
                    "mic", security.mic,
                    "symbol", security.symbol,
                    "status", quote.status,
                    "priceTime", quote.priceTime,
                    "last", Market.price(quote.last),
                    "change", Market.signed(quote.change()),
                    "changePct", Market.percent(quote.changePct()),
                    "high", Market.price(quote.high),
                    "low", Market.price(quote.low),
                    "volume", (long) quote.volume,
                    "volumeLocal", Market.volumeLocal(quote.volume, client.lang));
            String signature = quote.status + quote.priceTime + entry.get("last") + quote.volume;
            if (always || !signature.equals(client.sent.get(secid))) {
                client.sent.put(secid, signature);
                prices.add(entry);
            }
        }
        if (prices.isEmpty()) {
            return null;
        }
        return Reply.GSON.toJson(Reply.map("prices", prices, "timestamp", now / 1000));
    }
}
