/*
 * Handles the DOW ad-list reply for the provider's load. A non-null list starts a server task
 * fetch, which TaskGroupCallback continues. An error, a null result or a null list ends loading at
 * once with the provider's current ads, and these early exits still report success true to the
 * callback.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;

import cn.dow.android.listener.DataListener;

import com.lf.mm.control.callback.IncomeCallback;

import java.util.List;

 final class TaskListListener implements DataListener {
   DuoMengTaskProvider owner;
   private final Context context;
   private final IncomeCallback callback;

   TaskListListener(DuoMengTaskProvider owner, Context context, IncomeCallback callback) {
      this.owner = owner;
      this.context = context;
      this.callback = callback;
   }

   public final void onError(String message) {
      owner.setTasks(owner.ads);
      this.callback.onSuccess(Boolean.valueOf(true));
      owner.finishLoading(false);
   }

   public final void onResponse(Object... result) {
	   
      if(result != null) {
         List ads = (List)result[0];
         if(ads == null) {
        	 
        	 owner.setTasks(owner.ads);
        	 this.callback.onSuccess(Boolean.valueOf(true));
        	 owner.finishLoading(false);
         } else {
            	 // The callback and the ad list are handed to TaskGroupCallback, which completes
            	 // the load.
            	 TaskManager2.getInstance(context).fetchTasks(new TaskGroupCallback(this, callback, ads));
         }
      }
      else{

     	 owner.setTasks(owner.ads);
     	 this.callback.onSuccess(Boolean.valueOf(true));
     	 owner.finishLoading(false);
      }
   }
}
