/*
 * Parses a product-detail response into a ProductDetail on the response thread and posts the
 * outcome to the main thread: success with the product, success with null when the data object is
 * missing or unreadable, or the error code and message.
 */
package com.lf.mm.control.exchange;

import com.lf.mm.control.callback.FriendIncome;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.exchange2.ProductDetail;

import org.json.JSONException;
import org.json.JSONObject;

final class ProductCallback extends FriendIncome
{
    private final IncomeCallback callback;
    private ExchangeRequester requester;

    ProductCallback(ExchangeRequester loadExchangeBeanInner1, IncomeCallback iNetCallback1)
    {
        requester = loadExchangeBeanInner1;
        callback = iNetCallback1;
    }

    @Override
    public final void onError(int code, String message)
    {
    	super.onError(code, message);
        requester.mainHandler.post(new ProductErrorRunnable(this, callback, code, message));
    }

    @Override
    public final void onFriendIncome(JSONObject data)
    {
    	super.onFriendIncome(data);
        try
        {
        	JSONObject subJsonObject = data.getJSONObject("data");
        	ProductDetail exchange = new ProductDetail(subJsonObject);
            requester.mainHandler.post(new ProductSuccessRunnable(this, callback, exchange));
        }
        catch(JSONException e)
        {
        	e.printStackTrace();
        	// Callers get onSuccess(null) here rather than onError, so they must accept a null
        	// product.
        	requester.mainHandler.post(new ProductNullRunnable(this, callback));
        }
    }
}
