/*
 * Reports success with a null product on the main thread when ProductCallback cannot read the
 * response's data; a null callback is skipped.
 */
package com.lf.mm.control.exchange;

import com.lf.mm.control.callback.IncomeCallback;

    final class ProductNullRunnable
    implements Runnable
    {

        @Override
        public final void run()
        {
            if (callback != null)
                callback.onSuccess(null);
        }

        private final IncomeCallback callback;

        ProductNullRunnable(ProductCallback loadExchangeBeanInner1Inner1, IncomeCallback callback1)
        {
            callback = callback1;
        }
    }
