package stubserver;

/**
 * Test code only, on purpose not reachable over HTTP or from the start (no store or card service answers here):
 * what Play or Stripe would confirm to the server that this class loader started.
 */
public final class Payments {
    private Payments() {
    }

    /** A Play purchase token or a Stripe payment intent (a payment's transactionId) is paid. */
    public static void markPaid(String token) {
        State state = state();
        synchronized (state) {
            state.paid.add(token);
        }
    }

    /** The product code and the Stripe payment intent (null for Play) of the latest payment the user of account made. */
    public static String[] lastPayment(String account) {
        State state = state();
        synchronized (state) {
            State.User user = state.user(State.account(account));
            State.Payment last = null;
            for (State.Payment payment : state.payments.values()) {
                if (payment.user == user && (last == null || payment.id > last.id)) {
                    last = payment;
                }
            }
            return last == null ? null : new String[]{last.product.get("code").getAsString(), last.transactionId};
        }
    }

    /** The state of the server that this class loader started. */
    static State state() {
        State state = StubServer.shared().state;
        if (state == null) {
            throw new IllegalStateException("stubserver: test helpers need the server that this class loader started");
        }
        return state;
    }
}
