/*
 * Reports an error message for the web task to its listener when posted. The listener is read at
 * run time.
 */
package com.lf.mm.control.task;

final class WebDirectErrorRunnable implements Runnable {
    private WebDirectCallback callback;

    private final String message;

    WebDirectErrorRunnable(WebDirectCallback webDirectCallback, String string) {
        callback = webDirectCallback;
        message = string;
    }

    @Override
    public final void run() {
        callback.web.listener.onError(callback.web.task, message);
    }
}
