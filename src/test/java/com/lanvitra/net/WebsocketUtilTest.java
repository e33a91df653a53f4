package com.lanvitra.net;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvitra.JobTest;
import com.lanvitra.models.RealTimePricesResModel;
import com.lanvitra.phone.event.WebsocketOnMessageEvent;
import com.lanvitra.phone.event.WebsocketSubscribeStocksEvent;
import com.lanvitra.phone.ui.activities.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/** MainActivity's price websocket: subscribe lists, the server's prices, and reconnect after the server drops it. */
public class WebsocketUtilTest extends JobTest {

    /** What the screens get: the secids of every price frame. */
    public static class Screen {
        final List<String> priced = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onPrices(WebsocketOnMessageEvent event) {
            for (RealTimePricesResModel.RealTimePricesModel price : event.prices) {
                priced.add(price.secid);
            }
        }
    }

    @Test
    public void subscribedStocksGetPricesAndTheConnectionComesBackAfterTheServerDropsIt() throws Exception {
        MainActivity main = loginNewUser("ASHARES");
        waitFor(() -> main.websocketUtil.isWebSocketOpen());
        Screen screen = new Screen();
        EventBus.getDefault().register(screen);
        EventBus.getDefault().post(new WebsocketSubscribeStocksEvent("test", new ArrayList<>(List.of("10000101"))));
        waitFor(() -> screen.priced.contains("10000101"));

        StubServer.shared().dropPriceConnections();
        waitFor(() -> !main.websocketUtil.isWebSocketOpen());
        screen.priced.clear();
        // the app tries again 5 s after the drop: the socket's thread posts that try, maybe only after the drop shows here
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return main.websocketUtil.isWebSocketOpen();
        });
        EventBus.getDefault().post(new WebsocketSubscribeStocksEvent("test", new ArrayList<>(List.of("10000102"))));
        waitFor(() -> screen.priced.contains("10000102"));
        assertFalse(screen.priced.isEmpty());
    }
}
