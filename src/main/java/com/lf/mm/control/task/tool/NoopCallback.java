/*
 * Callback that discards both outcomes, so refreshOtherTasks only fills the requester's task
 * cache.
 */
package com.lf.mm.control.task.tool;

import com.lf.mm.control.callback.IncomeCallback;

final class NoopCallback implements IncomeCallback {
   NoopCallback(TaskManager2 manager) {
   }

   public final void onError(int code, String message) {
   }

   public final void onSuccess(Object result) {
   }
}
