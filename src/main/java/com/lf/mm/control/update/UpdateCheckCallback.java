/*
 * Turns the result of the update-check download into one of three notices. It reports a failure,
 * an update built from the first element of "data", or no update when that element is missing or
 * can't be parsed. Each notice is posted to UpdateChecker's main-looper handler.
 */
package com.lf.mm.control.update;

import com.lf.mm.control.callback.FriendIncome;
import com.lf.mm.control.callback.IncomeCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class UpdateCheckCallback extends FriendIncome {
    private final IncomeCallback callback;
    private UpdateChecker checker;

    UpdateCheckCallback(UpdateChecker checker, IncomeCallback callback) {
        this.checker = checker;
        this.callback = callback;
    }

    @Override
    public final void onError(int code, String error) {
        super.onError(code, error);
        checker.handler.post(new NotifyFailRunnable(this, callback, code, error));
    }

    @Override
    public final void onFriendIncome(JSONObject jsonObject) {
        super.onFriendIncome(jsonObject);
        try {
            JSONArray array = jsonObject.getJSONArray("data");
            // Only index 0 is used; an empty array throws here and leads to the no-update notice.
            JSONObject obj = array.getJSONObject(0);
            UpdateInfo info = new UpdateInfo(obj);
            checker.handler.post(new NotifyUpdateRunnable(this, callback, info));
        } catch (Exception e) {
            e.printStackTrace();
            checker.handler.post(new NotifyNoUpdateRunnable(this, callback));
        }
    }
}
