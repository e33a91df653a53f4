package stubserver;

/**
 * Test code only, on purpose not reachable over HTTP or from the start (no store can sell here): makes a user of
 * the server that this class loader started a subscriber, as a paid purchase would.
 */
public final class Subscriptions {
    private Subscriptions() {
    }

    /** Gives the user of account a running, auto-renewed 30-day subscription for categoryCode (ASHARES, HKSHARES, USSHARES). */
    public static void subscribe(String account, String categoryCode) {
        State state = StubServer.shared().state;
        if (state == null) {
            throw new IllegalStateException("stubserver: subscribe() needs the server that this class loader started");
        }
        synchronized (state) {
            state.user(State.account(account)).purchases.add(
                    new State.Purchase(categoryCode, System.currentTimeMillis() + 30 * 86_400_000L, true));
        }
    }
}
