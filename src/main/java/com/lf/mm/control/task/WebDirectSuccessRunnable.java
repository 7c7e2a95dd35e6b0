/*
 * Reports the web task complete to its listener when posted. The listener is read at run time.
 */
package com.lf.mm.control.task;

final class WebDirectSuccessRunnable implements Runnable {
    private WebDirectCallback callback;

    WebDirectSuccessRunnable(WebDirectCallback webDirectCallback) {
        callback = webDirectCallback;
    }

    @Override
    public final void run() {
        callback.web.listener.onComplete(callback.web.task);
    }
}
