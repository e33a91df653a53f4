package stubserver;

/**
 * Test code only: stores a value in a user's data on the server that this class loader started, as the
 * user's other device would with POST /api/ch/us/d, without logging in there (which would log the app out).
 */
public final class UserData {
    private UserData() {
    }

    public static void set(String account, String name, String value) {
        State state = StubServer.shared().state;
        synchronized (state) {
            state.user(State.account(account)).data.put(name, value);
        }
    }
}
