/*
 * Keeps a single WebSocket to the realtime server open and authorized, and relays its messages
 * onto the EventBus. connect() opens the socket; onOpen resets the retry counter, sends the "s"
 * cookie as an auth message and starts a 20-second ping loop. Stock subscriptions arrive as
 * EventBus events, are recorded in a history queue and sent at once if the socket is open.
 * authorization() sends that history again after each reconnect. Unplanned closes and failures
 * schedule reconnects with exponential backoff, and selfCloseWebsocket() turns reconnection off.
 */
package com.lanvitra.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import com.lanvitra.MSApplication;
import com.lanvitra.RuntimeBuildConfig;
import com.lanvitra.models.ApiModel;
import com.lanvitra.phone.event.WebsocketOnMessageEvent;
import com.lanvitra.phone.event.WebsocketSubscribeStocksEvent;
import com.lanvitra.utils.SessionManager;
import com.lanvitra.utils.SharedPreferenceUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebsocketUtil extends WebSocketListener
{
    private static final String TAG = "MyWebSocketClient";
    private static final String WEBSOCKET_URL = RuntimeBuildConfig.WEBSOCKET_URL;
    private static final int MAX_RECONNECT_ATTEMPTS = 10;
    /**
     * Backoff starts at 5 s and doubles per attempt up to 60 s, for at most 10 attempts.
     */
    private static final long INITIAL_RECONNECT_DELAY_MS = 5000;
    private static final double BACKOFF_MULTIPLIER = 2.0;
    private static final long MAX_RECONNECT_DELAY_MS = 60000;
    private static final long HEARTBEAT_INTERVAL_MS = 20000;
    private static final int MAX_HISTORY_SECIDS_LENGTH = 100;


    private WebSocket webSocket;
    private OkHttpClient client;
    private Handler heartbeatHandler;
    private Handler reconnectHandler;
    private Runnable reconnectRunnable;
    public MSApplication mApp = MSApplication.getInstance();
    /**
     * Holds every secid ever requested, created with capacity 100, so subscriptions can be
     * restored after a reconnect.
     */
    private FixedLengthQueue<String> historySecidsQueue;
    public Gson gson = new Gson();

    /**
     * Set only by the listener callbacks and by selfCloseWebsocket; all open/closed checks in this
     * class use this flag rather than the socket itself.
     */
    private volatile boolean isConnected = false;
    private int reconnectAttempts = 0;
    /**
     * Once set, onClosed and onFailure no longer schedule reconnects.
     */
    private boolean closeByMyself = false;
    /**
     * Session generation at the time of the last auth message; a later login-required push
     * invalidates that session rather than the current one.
     */
    private volatile long authorizedSessionGeneration;


    public WebsocketUtil()
    {
        client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        heartbeatHandler = new Handler();
        // Reconnects run on the main looper; the heartbeat handler is tied to the looper of the
        // thread that constructed this object.
        reconnectHandler = new Handler(Looper.getMainLooper());
        // A single Runnable instance, so removeCallbacks in stopReconnectAttempts can cancel any
        // pending reconnect.
        reconnectRunnable = this::connect;
        historySecidsQueue = new FixedLengthQueue<>(MAX_HISTORY_SECIDS_LENGTH);
        EventBus.getDefault().register(this);
    }

    public void connect()
    {
        // Does nothing while the flag says connected, so a reconnect that fires after another path
        // has already reconnected has no effect.
        if (isWebSocketOpen())
        {
            return;
        }

        Request request = new Request.Builder()
                .url(WEBSOCKET_URL)
                .build();

        webSocket = client.newWebSocket(request, this);
    }

    @Override
    public void onOpen(final WebSocket webSocket, Response response)
    {
        // Resetting here means a successful reconnect restarts the backoff from 5 s.
        reconnectAttempts = 0;
        Log.d(TAG, "WebSocket connection opened.");
        isConnected = true;
        authorization();
        startHeartbeat();
    }

    @Override
    public void onMessage(WebSocket webSocket, String text)
    {
        // A cheap substring test avoids running Gson on every quote message; only text containing
        // a status key is parsed.
        if (text.contains("\"sys_status\"") || text.contains("\"_sys_status\""))
        {
            try
            {
                ApiModel apiModel = gson.fromJson(text, ApiModel.class);
                if (apiModel != null && apiModel.isLoginRequired())
                {
                    // Login-required messages are consumed here and not posted to subscribers.
                    SessionManager.handleRemoteInvalidation(authorizedSessionGeneration);
                    return;
                }
            }
            catch (JsonSyntaxException e)
            {
                // not a status message, pass it on as is
            }
        }
        EventBus.getDefault().post(new WebsocketOnMessageEvent(text));
    }

    @Override
    public void onClosed(final WebSocket webSocket, final int code, final String reason)
    {
        Log.d(TAG, "WebSocket connection closed with code: " + code + ", reason: " + reason);
        isConnected = false;
        // Closes started by this class set closeByMyself, so only unplanned closes reconnect.
        if (!closeByMyself)
        {
            scheduleReconnect();
        }
    }

    @Override
    public void onFailure(final WebSocket webSocket, final Throwable t, final Response response)
    {
        Log.e(TAG, "WebSocket connection failed.", t);
        isConnected = false;
        if (!closeByMyself)
        {
            scheduleReconnect();
        }
    }

    private void scheduleReconnect()
    {
        // After the 10th scheduled attempt the counter is reset to 0 and nothing more is scheduled
        // until the next close or failure arrives.
        if (reconnectAttempts < MAX_RECONNECT_ATTEMPTS)
        {
            reconnectAttempts++;
            long delay = calculateReconnectDelay();
            Log.d(TAG, "Scheduling reconnect attempt " + reconnectAttempts + " in " + (delay / 1000) + " seconds.");
            reconnectHandler.postDelayed(reconnectRunnable, delay);
        }
        else
        {
            Log.e(TAG, "Maximum reconnect attempts reached. Stopping reconnection attempts.");
            stopReconnectAttempts();
            notifyUserOfConnectionFailure();
        }
    }

    private long calculateReconnectDelay()
    {
        // With attempts 1, 2, 3, 4, 5 this gives 5000, 10000, 20000, 40000 and 80000 ms; the last
        // is capped to 60000, as is every later attempt.
        long calculatedDelay = (long) (INITIAL_RECONNECT_DELAY_MS * Math.pow(BACKOFF_MULTIPLIER, reconnectAttempts - 1));
        return Math.min(calculatedDelay, MAX_RECONNECT_DELAY_MS);
    }

    private void stopReconnectAttempts()
    {
        reconnectHandler.removeCallbacks(reconnectRunnable);
        reconnectAttempts = 0;
    }

    private void notifyUserOfConnectionFailure()
    {
        // Implement UI notification logic here
        // To show a message showing that the connection failed or other notification.
    }

    private void startHeartbeat()
    {
        // Clears any pending ping first so that repeated opens never run two ping loops.
        heartbeatHandler.removeCallbacksAndMessages(null);
        heartbeatHandler.postDelayed(this::sendHeartbeat, HEARTBEAT_INTERVAL_MS);
    }

    private void sendHeartbeat()
    {
        // Sends {"ping":"ping"} and reschedules only while connected, so the loop stops by itself
        // after a disconnect.
        if (webSocket != null && isWebSocketOpen())
        {
            Map<String, String> pingMessage = new HashMap<>();
            pingMessage.put("ping", "ping");
            webSocket.send(gson.toJson(pingMessage));
            startHeartbeat();
        }
    }

    private void stopHeartbeat()
    {
        heartbeatHandler.removeCallbacksAndMessages(null);
    }

    public void onDestroy()
    {
        if (webSocket != null)
        {
            // 1000 is the WebSocket normal-closure code.
            webSocket.close(1000, "Application is shutting down");
        }
        // Stops the client's dispatcher threads, so this client cannot open new sockets after this
        // call.
        client.dispatcher().executorService().shutdown();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void receiveStocksSecid(WebsocketSubscribeStocksEvent event)
    {
        for (String secid : event.stockSecids)
        {
            // Recorded even when the socket is closed, so authorization() can subscribe these
            // after the next open.
            historySecidsQueue.add(secid);
        }
        subscribeStocks(event.stockSecids);
    }

    public void subscribeStocks(List<String> stockSecids)
    {
        if (webSocket == null || !isWebSocketOpen()) return;
        Map<String, List<Long>> subscribeMessage = new HashMap<>();
        List<Long> secids = new ArrayList<>();
        for (String secid : stockSecids)
        {
            // Secids are sent as JSON numbers; a non-numeric secid throws NumberFormatException
            // and aborts the whole subscribe message.
            secids.add(Long.parseLong(secid));
        }
        subscribeMessage.put("subscribe", secids);
        Log.d(TAG, "secids" + gson.toJson(subscribeMessage));
        webSocket.send(gson.toJson(subscribeMessage));
    }

    public void authorization()
    {
        if (webSocket == null || !isWebSocketOpen()) return;
        String cookie = getCookie();
        // With no "s" cookie stored, neither auth nor the history resubscription is sent.
        if (cookie.isEmpty()) return;
        authorizedSessionGeneration = SessionManager.getSessionGeneration();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("auth", cookie);
        requestMap.put("lang", mApp.getLang());
        webSocket.send(gson.toJson(requestMap));
        Log.d(TAG, "auth sent");
        if (!historySecidsQueue.isEmpty())
        {
            // Copies the queue so the list sent cannot change while it is being serialized.
            subscribeStocks(new ArrayList<>(historySecidsQueue.getQueue()));
        }
    }

    public boolean isWebSocketOpen()
    {
        return isConnected;
    }

    public void selfCloseWebsocket()
    {
        if (isWebSocketOpen())
        {
            webSocket.close(1000, "close by mobile self");
            isConnected = false;
        }
        stopReconnectAttempts();
        stopHeartbeat();
        // Set after the close call; connect() never clears it, so reconnects stay off after this.
        closeByMyself = true;
    }

    /**
     * Splits the stored cookie string on ";" and then "=", and returns the value of the first
     * cookie named "s"; for "a=1; s=xyz" it returns "xyz", and it returns "" if there is none.
     */
    public String getCookie()
    {
        String cookieStr = SharedPreferenceUtil.getServerResponseCookies();
        String[] cookiesArray = cookieStr.split(";");
        for (String cookie : cookiesArray)
        {
            String[] parts = cookie.split("=");
            if (parts.length > 1 && parts[0].trim().equals("s"))
            {
                return parts[1];
            }
        }
        return "";
    }
}
