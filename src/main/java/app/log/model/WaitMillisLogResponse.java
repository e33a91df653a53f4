/*
 * Immutable value holding how long to wait, in milliseconds, before the next request, with
 * value-based equality, hashing and a readable string form.
 */
package app.log.model;

final class WaitMillisLogResponse extends LogResponse {

    private final long nextRequestWaitMillis;

    WaitMillisLogResponse(
            long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override public long nextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }

    /**
     * Compares against any LogResponse through its accessor, so an instance equals another
     * LogResponse subtype whose wait value matches.
     */
    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof LogResponse) {
            LogResponse that = (LogResponse) o;
            return this.nextRequestWaitMillis == that.nextRequestWaitMillis();
        }
        return false;
    }

    @Override public int hashCode() {
        int h = 1000003;
        // Folds the long's high half into its low half, and the compound assignment narrows the
        // result to int; for a wait of 5 this gives 1000003 ^ 5 = 1000006.
        h ^= (nextRequestWaitMillis >>> 32) ^ nextRequestWaitMillis;
        return h;
    }

    @Override public String toString() {
        return "LogResponse{"
                + "nextRequestWaitMillis=" + nextRequestWaitMillis
                + "}";
    }

}
