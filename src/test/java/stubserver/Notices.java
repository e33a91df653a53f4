package stubserver;

/**
 * Test code only, on purpose not reachable over HTTP or from the start: the operator's push of a notice, as the
 * server that this class loader started would store it.
 */
public final class Notices {
    private Notices() {
    }

    /** A notice for the user of account, e.g. intentUri WEB with actionValue "Url=...&title=...". Answers its id. */
    public static int push(String account, String intentUri, String title, String content, String actionValue) {
        State state = Payments.state();
        synchronized (state) {
            return state.addNotice(state.user(State.account(account)), title, content, intentUri, actionValue).id;
        }
    }
}
