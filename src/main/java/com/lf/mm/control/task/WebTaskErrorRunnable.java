/*
 * Reports an error message for the web task to its listener when posted. The listener is read at
 * run time.
 */
package com.lf.mm.control.task;

final class WebTaskErrorRunnable implements Runnable {
    private WebTaskCallback callback;

    private final String message;

    WebTaskErrorRunnable(WebTaskCallback webTaskCallback, String string) {
        callback = webTaskCallback;
        message = string;
    }

    @Override
    public final void run() {
        callback.web.listener.onError(callback.web.task, message);
    }
}
