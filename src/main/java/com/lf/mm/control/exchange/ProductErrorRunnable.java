/*
 * Forwards a product request's error code and message to the caller on the main thread, where
 * ProductCallback posts it; a null callback is skipped.
 */
package com.lf.mm.control.exchange;

import com.lf.mm.control.callback.IncomeCallback;

    final class ProductErrorRunnable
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

        ProductErrorRunnable(ProductCallback loadExchangeBeanInner1Inner1, IncomeCallback callback1, int code1, String s)
        {
            callback = callback1;
            code = code1;
            message = s;
        }
    }
