/*
 * Single entry point for the exchange shop. Product details are cached in orders and served from
 * there when possible; order lists and order submission go straight to ExchangeRequester, and
 * results reach callers through IncomeCallback.
 */
package com.lf.mm.control.exchange;

import android.content.Context;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.exchange2.ProductDetail;
import com.lf.mm.control.friend.SessionManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ExchangeManager {
	
	private static ExchangeManager instance;
	private SessionManager store;
	private ExchangeRequester requester;
	/**
	 * Filled by ManagerCallback as products arrive from the server.
	 */
	List orders;
	
	/**
	 * The first caller's context is kept for the life of the instance; later contexts are ignored.
	 */
	public static ExchangeManager getInstance(Context context)
	{
		if (instance == null)
			instance = new ExchangeManager(context);
		return instance;
	}
	
	private ExchangeManager(Context context)
	{
		requester = new ExchangeRequester(context);
		store = SessionManager.getInstance(context);
		new ArrayList();
		orders = new ArrayList();
	}
	
	/**
	 * 获取商品详情，已缓存时直接返回，否则向服务器请求并缓存。
	 */
	public final void loadOrderForm(String productId, IncomeCallback callback)
	{
		ProductDetail exchangebean = null;
		Iterator iterator = orders.iterator();
		while (iterator.hasNext())
		{
			ProductDetail exchangebean1 = (ProductDetail) iterator.next();
			if (exchangebean1.getProductId().equals(productId))
				exchangebean = exchangebean1;
		}
		if (exchangebean != null)
		{
			// A cached hit calls back at once on the caller's thread, while a miss answers later
			// on the main thread.
			callback.onSuccess(exchangebean);
		} 
		else
		{
			ManagerCallback loadExchangeBeanInner1 = new ManagerCallback(this, callback);
			requester.requestProduct(productId, loadExchangeBeanInner1);
		}
	}

	/**
	 * 获取兑换订单列表，每页条数固定为100。
	 */
	public final void requestExchangeList(int page, int size, IncomeCallback callback)
	{
		// The user comes from the session store; with no user, the requester reports error -9
		// without sending a request.
		requester.requestOrderForm(store.getUser(), page, 100, callback);
	}
	
	/**
	 * 兑换接口，支付名为空，数量固定为1。
	 */
	public final void exchange(String userId, String productId, String formatId, String number, int channel, IncomeCallback callback)
	{
		submitExchange(userId, productId, formatId, number, "", 1, callback);
	}
	
	/**
	 * 提交兑换订单。
	 */
	public final void submitExchange(String userId, String productId, String formatId, String number, String payName, int num, IncomeCallback callback)
	{
		requester.submitOrder(userId, productId, formatId, number, payName, num, callback);
	}
	
}
