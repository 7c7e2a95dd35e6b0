/*
 * Reports the web task complete to its listener when posted. The listener is read at run time.
 */
package com.lf.mm.control.task;

final class WebTaskSuccessRunnable implements Runnable {
    private WebTaskCallback callback;

    WebTaskSuccessRunnable(WebTaskCallback webTaskCallback) {
        callback = webTaskCallback;
    }

    @Override
    public final void run() {
        callback.web.listener.onComplete(callback.web.task);
    }
}
