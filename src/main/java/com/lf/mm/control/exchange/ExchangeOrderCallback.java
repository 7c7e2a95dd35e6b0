/*
 * Handles an order submission's response: it deducts the order's value from the locally stored
 * balance, broadcasts the change, then tells the caller the order completed; errors go on through
 * ErrorRunnable. Caller callbacks run on ExchangeRequester's main-thread handler, while the
 * balance work runs on the thread that delivers the response.
 */
package com.lf.mm.control.exchange;

import android.content.Intent;

import com.lf.mm.control.broadcast.BroadcastAction;
import com.lf.mm.control.callback.FriendIncome;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.control.money.model.Balance;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

    final class ExchangeOrderCallback extends FriendIncome {

        private final IncomeCallback callback;
        private ExchangeRequester requester;

        ExchangeOrderCallback(ExchangeRequester requester2, IncomeCallback callback2)
        {
            requester = requester2;
            callback = callback2;
        }
        
        @Override
        public final void onError(int code, String message)
        {
        	super.onError(code, message);
            requester.mainHandler.post(new ErrorRunnable(this, callback, code, message));
        }

        @Override
        public final void onFriendIncome(JSONObject requestData)
        {

        	super.onFriendIncome(requestData);
            try
            {
            	JSONObject subJsonObject = requestData.getJSONObject("data");
            	
            	// At most two decimals and a '.' separator in any locale: balance "12.5" minus
            	// value 3.333 gives 9.167, stored as "9.17".
            	DecimalFormat decimalFormat = new DecimalFormat("###.##", new DecimalFormatSymbols(Locale.US));
        		double needCoin = subJsonObject.getDouble("value");
        		IncomeManager incomeManager = IncomeManager.getInstance(requester.context);
        		Balance balance =  incomeManager.getRecordList();
        		double leftCoin  = Double.parseDouble(balance.getAmount()) - needCoin;
        		balance.setAmount(decimalFormat.format(leftCoin));
        		incomeManager.updateBalance(balance);
        		Intent intent = new Intent(BroadcastAction.incomeAddAction);
        		// Negated so receivers of the income-add action get a signed change, e.g. -3.333
        		// for that order.
        		intent.putExtra("value", 0.0 - needCoin);
        		requester.context.sendBroadcast(intent);
            }
            catch (JSONException e1)
            {
            	e1.printStackTrace();
            }catch (IOException e) {
				e.printStackTrace();
			}finally
            {
                requester.mainHandler.post(new CompleteRunnable(this, callback));
            }
        }
    }
