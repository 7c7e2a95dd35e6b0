/*
 * Delivers the ProductDetail parsed by ProductCallback to the caller's onSuccess on the main
 * thread, where on the manager path ManagerCallback caches it first; a null callback is skipped.
 */
package com.lf.mm.control.exchange;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.exchange2.ProductDetail;

    final class ProductSuccessRunnable
    implements Runnable
    {

        @Override
        public final void run()
        {
            if (callback != null)
                callback.onSuccess(exchange);
        }

        private final IncomeCallback callback;
        private final ProductDetail exchange;

        ProductSuccessRunnable(ProductCallback loadExchangeBeanInner1Inner1, IncomeCallback callback1, ProductDetail exchangebean)
        {
            callback = callback1;
            exchange = exchangebean;
        }
    }
