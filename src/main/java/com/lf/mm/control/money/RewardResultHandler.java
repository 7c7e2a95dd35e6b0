/*
 * Runs on the owner's handler after a reward reply and turns the reply into the caller's result. A
 * non-blank error field other than the text "null" leads to onError with code -9 and a message
 * chosen by error code. Otherwise a long toast shows the owner's incomeValue and onSuccess
 * receives true.
 */
package com.lf.mm.control.money;

import android.widget.Toast;

import com.lf.mm.control.callback.IncomeCallback;

import org.json.JSONObject;

final class RewardResultHandler implements Runnable {

    private final JSONObject response;
    private final IncomeCallback callback;
    private RewardIncomeCallback owner;

    RewardResultHandler(RewardIncomeCallback incomecallback, JSONObject obj,
            IncomeCallback incomecallback1) {
        owner = incomecallback;
        response = obj;
        callback = incomecallback1;
    }

    @Override
    public final void run() {
        // A reply with no error field counts as success.
        if (response.has("error"))
            try {
                String s = response.getString("error").trim();
                // Blank and "null" error values also count as success.
                if (!"".equals(s) &&
                    !"null".equals(s)) {
                    String s1 = "增加收益失败";
                    // Codes money001001 to money001003, and any unknown code, keep the default
                    // message; money001004 to money001006 each get their own.
                    if ("money001001".equals(s) ||
                        "money001002".equals(s) ||
                        "money001003".equals(s))
                        s1 = "增加收益失败";
                    else if ("money001004".equals(s))
                        s1 = "服务器繁忙";
                    else if ("money001005".equals(s))
                        s1 = "体验任务已经完成，增加收益失败";
                    else if ("money001006".equals(s))
                        s1 = "签到任务已经完成，增加收益失败";
                    if (callback != null) {
                        callback.onError(-9, s1);
                    }
                } else {
                    Toast.makeText(owner.owner.context, new StringBuilder("收益增加").append(owner.incomeValue).append("元").toString(), Toast.LENGTH_LONG).show();
                    if (callback != null) {
                        callback.onSuccess(Boolean.valueOf(true));
                    }
                }
            } catch (Exception e) {
                // Any exception in this branch, including one from the toast, is reported as -9
                // with the default message.
                if (callback != null) {
                    callback.onError(-9, "增加收益失败");
                }
            } else {
            Toast.makeText(owner.owner.context, new StringBuilder("收益增加").append(owner.incomeValue).append("元").toString(), Toast.LENGTH_LONG).show();
            if (callback != null) {
                callback.onSuccess(Boolean.valueOf(true));
            }
        }
    }
}
