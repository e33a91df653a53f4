package stubserver;

import java.util.function.BiConsumer;

/**
 * Test code only, on purpose not reachable over HTTP or from the start (no store can sell here): makes a user of
 * the server that this class loader started a subscriber, as a paid purchase would. Tests in another Robolectric
 * sandbox (another class loader, e.g. native graphics) hand the call on to the starting class loader's copy.
 */
public final class Subscriptions {
    private static final String OWNER = "stubserver.subscriptions";

    private Subscriptions() {
    }

    /** Gives the user of account a running, auto-renewed 30-day subscription for categoryCode (ASHARES, HKSHARES, USSHARES). */
    @SuppressWarnings("unchecked")
    public static void subscribe(String account, String categoryCode) {
        State state = StubServer.shared().state;
        if (state == null) {
            Object owner = System.getProperties().get(OWNER);
            if (owner == null) {
                throw new IllegalStateException("stubserver: subscribe() needs the server that this class loader started");
            }
            ((BiConsumer<String, String>) owner).accept(account, categoryCode);
            return;
        }
        synchronized (state) {
            state.user(State.account(account)).purchases.add(
                    new State.Purchase(categoryCode, System.currentTimeMillis() + 30 * 86_400_000L, true));
        }
    }

    /** In the class loader that started the server: offers its subscribe to the other class loaders of this JVM. */
    public static void share() {
        if (StubServer.shared().state != null) {
            System.getProperties().put(OWNER, (BiConsumer<String, String>) Subscriptions::subscribe);
        }
    }
}
