/*
 * Handles the DOW detail reply for one ad in the batch that AdListListener starts, then moves the
 * owning provider's sequence on. Both outcomes add one to the owner's loadedCount before calling
 * executeNext, so each detail request is counted once whether it succeeds or fails.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;

import cn.dow.android.listener.DataListener;

import com.lf.mm.control.callback.IncomeCallback;

import java.util.Map;

import org.json.JSONException;

 final class AdDetailListener implements DataListener {
   private AdListListener parent;
   private final Context context;
   private final IncomeCallback callback;

   AdDetailListener(AdListListener parent, Context context, IncomeCallback callback) {
      this.parent = parent;
      this.context = context;
      this.callback = callback;
   }

   public final void onError(String message) {
      DuoMengTaskProvider provider = this.parent.owner;
      // A failed detail request is counted like a loaded one.
      ++provider.loadedCount;
      this.parent.owner.executeNext(this.context, this.callback);
   }

   public final void onResponse(Object... result) {
      if(result!=null&&result.length>0&&result[0]!=null){
    	  this.parent.owner.parseAd((Map)result[0]);
    	  try {
			this.parent.owner.mergeAd((Map)result[0],true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
      }
      ++this.parent.owner.loadedCount;
      
      this.parent.owner.executeNext(this.context, this.callback);
   }
}
