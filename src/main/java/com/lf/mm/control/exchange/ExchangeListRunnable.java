/*
 * Turns an exchange-list response into a list of ExchangeRecord objects on the main thread and
 * hands it to the caller's onSuccess.
 */
package com.lf.mm.control.exchange;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.exchange2.ExchangeRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

   final class ExchangeListRunnable
    implements Runnable
    {

        @Override
        public final void run()
        {
        	List<ExchangeRecord> list = new ArrayList<ExchangeRecord>();
            try
            {
                // A JSON null "data" gives an empty list; a missing key throws and also ends with
                // an empty list.
                if(!JSONObject.NULL.equals(jsonObject.get("data")))
                {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    int length = jsonArray.length();
                    for(int i=0;i<length;i++)
                    {
                    	list.add(new ExchangeRecord(jsonArray.getJSONObject(i)));
                    }
                }
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            } 
            finally
            {
                if (callback != null)
                    callback.onSuccess(list);
            }
        }

        private final IncomeCallback callback;
        private final JSONObject jsonObject;

        ExchangeListRunnable(ExchangeListCallback listCallback, IncomeCallback callback1, JSONObject jsonObject)
        {
            callback = callback1;
            this.jsonObject = jsonObject;
        }
    }
