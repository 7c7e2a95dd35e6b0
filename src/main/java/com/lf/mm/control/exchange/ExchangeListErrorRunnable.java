/*
 * Forwards an exchange-list error code and message to the caller's callback on the main thread,
 * where ExchangeListCallback posts it; a null callback is skipped.
 */
package com.lf.mm.control.exchange;

import com.lf.mm.control.callback.IncomeCallback;

final class ExchangeListErrorRunnable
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

        ExchangeListErrorRunnable(ExchangeListCallback exchangeListCallback, IncomeCallback callback1, int code1, String s)
        {
            callback = callback1;
            code = code1;
            message = s;
        }
    }
