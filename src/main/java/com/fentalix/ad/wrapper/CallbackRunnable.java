package com.fentalix.ad.wrapper;

/**
 * Delivers onAdLoaded on the controller's handler thread once RequestThread has refreshed the
 * config.
 */
final class CallbackRunnable implements Runnable {

    private RequestThread thread;
    private final AdCallback callback;

    CallbackRunnable(RequestThread thread, AdCallback callback) {
        this.thread = thread;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // callback is never null here, because RequestThread only posts this runnable for a
        // non-null callback.
        this.callback.onAdLoaded();
    }
}
