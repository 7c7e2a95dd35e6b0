/*
 * Carries an order request's error code and message onto the main thread, where
 * ExchangeOrderCallback posts it, and forwards them to the caller's callback unless that callback
 * is null.
 */
package com.lf.mm.control.exchange;

import com.lf.mm.control.callback.IncomeCallback;

    final class ErrorRunnable
    implements Runnable
    {

        @Override
        public final void run()
        {
            if (callback != null)
                callback.onError(code, message);
        }

        private final IncomeCallback callback;
        private final int code;
        private final String message;

        ErrorRunnable(ExchangeOrderCallback orderCallback, IncomeCallback callback1, int code1, String s)
        {
            callback = callback1;
            code = code1;
            message = s;
        }
    }
