package com.fentalix.ad.wrapper;

/**
 * Background loader that refreshes the ad config off the main thread, then posts the callback back
 * to the controller's handler.
 */
final class RequestThread extends Thread {

    AdController controller;
    private final AdCallback callback;

    RequestThread(AdController controller, AdCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (AdManager.isNetworkAvailable(this.controller.context)) {
            this.controller.onReady();
        }
        // Runs whether or not the network is available.
        AdManager.getInstance(this.controller.context).refreshConfig();
        if (this.callback != null) {
            // The callback is posted through the controller's Handler, so onAdLoaded runs on that
            // handler's thread, not on this worker.
            this.controller.handler.post(new CallbackRunnable(this, this.callback));
        }
    }
}
