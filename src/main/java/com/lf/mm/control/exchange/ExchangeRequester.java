/*
 * Builds the shop's HTTP requests and hands them to DownloadManager with an in-memory response,
 * wrapping each caller callback in a class that posts the result to mainHandler. Order lists and
 * product details use GET query strings; order submission sends a POST body with device and build
 * details and uses a cookie file.
 */
package com.lf.mm.control.exchange;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.model.UserInfo;
import com.lf.mm.control.money.PushUtils;

final class ExchangeRequester {

		Context context;
    /**
     * Bound to the main looper, so callbacks posted here run on the UI thread whatever thread the
     * download reports on.
     */
    Handler mainHandler;

    public ExchangeRequester(Context context1)
    {
        context = context1;
        mainHandler = new Handler(Looper.getMainLooper());
    }
    
    public final void requestOrderForm(UserInfo userInfo, int startPage, int number, IncomeCallback callback)
    {
		// Without a logged-in user no request is made, and error -9 is reported at once on the
		// caller's thread.
		if(userInfo == null)
		{
			if (callback!= null)
				callback.onError(-9, "请先登录");
		}
		else
		{
			String url ="http://203.0.113.10/shop/getOrderForm.json";
			url = url+"?user_id="+userInfo.getUserId();
			// For page 2 with size 100 the query contains "&startPage=2&size=100".
			url = url+"&packageName="+context.getPackageName()+"&market="+PushUtils.getMetaData("market", context)+"&version="+PushUtils.getVersionName(context)+"&startPage="+startPage+"&size="+number+"&appKey="+"YOUR_APP_KEY";
	        DownloadRequest request = new DownloadRequest();
	        request.inMemory=true;
	        // The millisecond suffix gives repeated requests distinct ids and names.
	        request.id="requestGetExchangeList"+ System.currentTimeMillis();
	        request.name="requestGetExchangeList"+ System.currentTimeMillis();
	        request.url=url;
	        
	        DownloadManager.getInstance(context).download(request, new ExchangeListCallback(this, callback));
		}
    }
    
    public final void requestProduct(String productId, IncomeCallback callback)
    {
    	String url = "http://203.0.113.10/shop/getProductById.json";
    	url = url+"?productId="+productId+"&appKey="+"YOUR_APP_KEY";
        DownloadRequest request = new DownloadRequest();
        request.inMemory=true;
        request.id="requestGetAllExchangeBean"+ System.currentTimeMillis();
        request.name="requestGetAllExchangeBean"+ System.currentTimeMillis();
        request.url=url;
        
        DownloadManager.getInstance(context).download(request, new ProductCallback(this, callback));
    }
    
    public final void submitOrder(String userId, String productId, String formatId, String number, String payName, int num, IncomeCallback callback)
    {
    	String url = "http://203.0.113.10/shop/addFictitiousOrderForm.json";
    	url = url+"?user_id="+userId;
    	
    	// The body starts empty, so the first pair begins with '&', as in
    	// "&codeversion=6&product_formatId=...".
    	String data = "";
    	data = data+"&codeversion=6&product_formatId="+formatId
    			+ "&number="+number
    			+ "&pay_name="+payName
    			+ "&num="+num
    			+ "&product_id="+productId
    			+ "&appKey="+"YOUR_APP_KEY";
    	data = data+"&imei="+PushUtils.getDeviceId(context)
    			+ "&packageName="+context.getPackageName()
    			+ "&market="+PushUtils.getMetaData("market", context)
    			+ "&version="+PushUtils.getVersionName(context)
    			+ "&template="+PushUtils.getMetaData("template", context)
    			+ "&templateVersion="+PushUtils.getMetaData("update", context);
    	
    	
        DownloadRequest request = new DownloadRequest();
        request.inMemory=true;
        request.isPost=true;
        request.postData=data;
        request.id="requestExchangeGoods"+ System.currentTimeMillis();
        request.name="requestExchangeGoods"+ System.currentTimeMillis();
        request.url=url;
        // Of the three requests here, only this one sets a cookie file and mode 2.
        request.cookiePath = PushUtils.getCookiePath(context);
        request.cookieMode = 2;
        
        DownloadManager.getInstance(context).download(request, new ExchangeOrderCallback(this, callback));
    }
    
}
