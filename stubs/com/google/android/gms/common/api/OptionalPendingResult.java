// Stand-in for Play services' optional pending result (see Auth): done when the result is ready at once.
package com.google.android.gms.common.api;

public class OptionalPendingResult<R> extends PendingResult<R> {

    private final boolean done;

    public OptionalPendingResult(R result, boolean done) {
        super(result);
        this.done = done;
    }

    public boolean isDone() {
        return done;
    }

    /**
     * Returns even when not done, unlike the library, which throws.
     */
    public R get() {
        return result;
    }
}
