/*
 * Sits between ProductCallback's result and the caller: a fetched product is added to
 * ExchangeManager's cache before being passed on, and errors pass through unchanged. Unlike the
 * runnables, it needs a non-null callback.
 */
package com.lf.mm.control.exchange;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.exchange2.ProductDetail;

    final class ManagerCallback
    implements IncomeCallback
    {

        @Override
        public final void onError(int code, String error)
        {
            callback.onError(code, error);
        }

        @Override
        public final void onSuccess(Object obj)
        {
            ProductDetail exchange = (ProductDetail)obj;
            manager.orders.add(exchange);
            callback.onSuccess(exchange);
        }

        private final IncomeCallback callback;
        private ExchangeManager manager;

        ManagerCallback(ExchangeManager exchangemanager, IncomeCallback callback1)
        {
            manager = exchangemanager;
            callback = callback1;
        }
    }
