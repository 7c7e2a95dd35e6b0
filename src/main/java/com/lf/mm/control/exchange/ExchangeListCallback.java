/*
 * Receives the exchange-list result on the thread the download manager reports on, runs
 * FriendIncome's handling first, then posts ExchangeListRunnable or ExchangeListErrorRunnable to
 * ExchangeRequester's main-thread handler, so parsing and the caller's callback both happen on the
 * main thread.
 */
package com.lf.mm.control.exchange;

import com.lf.mm.control.callback.FriendIncome;
import com.lf.mm.control.callback.IncomeCallback;

import org.json.JSONObject;

final class ExchangeListCallback extends FriendIncome {

    private final IncomeCallback callback;
    private ExchangeRequester requester;

    ExchangeListCallback(ExchangeRequester loadExchangeBeanInner1, IncomeCallback iNetCallback1)
    {
        requester = loadExchangeBeanInner1;
        callback = iNetCallback1;
    }

    @Override
    public final void onError(int code, String message)
    {
    	super.onError(code, message);
        requester.mainHandler.post(new ExchangeListErrorRunnable(this, callback, code, message));
    }

    @Override
    public final void onFriendIncome(JSONObject data)
    {
    	super.onFriendIncome(data);
        requester.mainHandler.post(new ExchangeListRunnable(this, callback, data));
    }
}
