package stubserver;

/**
 * Test code only: the server that this class loader started answers nothing while the given work runs (its
 * requests wait for the state the work holds), as a server that hangs; the app's calls meanwhile time out.
 */
public final class Outage {
    private Outage() {
    }

    public static void during(Runnable work) {
        State state = StubServer.shared().state;
        synchronized (state) {
            work.run();
        }
    }
}
