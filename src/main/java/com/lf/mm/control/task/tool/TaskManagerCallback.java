/*
 * Forwards loadTasks results first to the caller's callback and then to the manager's shared
 * listener, if one is set.
 */
package com.lf.mm.control.task.tool;

import java.util.ArrayList;
import java.util.List;

import com.lf.mm.control.callback.IncomeCallback;

final class TaskManagerCallback implements IncomeCallback {
   private TaskManager2 manager;
   private final IncomeCallback callback;

   TaskManagerCallback(TaskManager2 manager, IncomeCallback callback) {
      this.manager = manager;
      this.callback = callback;
   }

   /**
    * Errors reach both callbacks, in the same order as results.
    */
   public final void onError(int code, String message) {
      this.callback.onError(code, message);
      if(this.manager.callback != null) {
         this.manager.callback.onError(code, message);
      }

   }

   public final void onSuccess(Object result) {
      List tasks = (List)result;
      this.callback.onSuccess(tasks);
      if(this.manager.callback != null) {
         ArrayList copy = new ArrayList();
         // The shared listener gets its own copy of the list and hears nothing about an empty or
         // null list.
         if(tasks != null && tasks.size() > 0) {
            copy.addAll(tasks);
            this.manager.callback.onSuccess(copy);
         }
      }

   }
}
