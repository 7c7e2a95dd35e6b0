/*
 * Handles the DOW ad-list reply by recording how many ads came back and then sending one detail
 * request per ad. Each request is answered by an AdDetailListener that reaches the same provider
 * through this listener. An error or an empty list skips the details and calls executeNext at
 * once. reopenEnabled is set to true on an error and on any list that arrives.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;

import cn.dow.android.DOW;
import cn.dow.android.listener.DataListener;

import com.lf.mm.control.callback.IncomeCallback;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

 final class AdListListener implements DataListener {
   /**
    * AdDetailListener reads this to reach the provider.
    */
   final DuoMengTaskProvider owner;
   private final Context context;
   private final IncomeCallback callback;

   AdListListener(DuoMengTaskProvider owner, Context context, IncomeCallback callback) {
      this.owner = owner;
      this.context = context;
      this.callback = callback;
   }

   public final void onError(String message) {
      this.owner.reopenEnabled = true;
      this.owner.executeNext(this.context, this.callback);
   }

   public final void onResponse(Object... result) {
      if(result != null) {
         List ads = (List)result[0];
         if(ads == null || ads.isEmpty()) {
            this.owner.reopenEnabled = true;
            this.owner.executeNext(this.context, this.callback);
         } else {
            // Set before any detail request is sent, so the count is in place before the first
            // AdDetailListener reports.
            this.owner.expectedCount = ads.size();
            this.owner.reopenEnabled = true;
            Iterator iterator = ads.iterator();

            while(iterator.hasNext()) {
               Map ad = (Map)iterator.next();
               // Each ad map must hold an Integer under "id", or this cast throws; that value keys
               // the detail request.
               int id = ((Integer)ad.get("id")).intValue();
               DOW.getInstance(this.context).getAdDetail(this.context, id, new AdDetailListener(this, this.context, this.callback));
            }

         }
      }
   }
}
