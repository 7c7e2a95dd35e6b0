/*
 * Posted to the main-thread handler by ExchangeOrderCallback after an order response; it reports
 * success as Boolean true and skips a null callback.
 */
package com.lf.mm.control.exchange;

import com.lf.mm.control.callback.IncomeCallback;

    final class CompleteRunnable
    implements Runnable
    {

        @Override
        public final void run()
        {
            if (callback != null)
                callback.onSuccess(Boolean.valueOf(true));
        }

        private final IncomeCallback callback;

        CompleteRunnable(ExchangeOrderCallback orderCallback, IncomeCallback callback1)
        {
            callback = callback1;
        }
    }
