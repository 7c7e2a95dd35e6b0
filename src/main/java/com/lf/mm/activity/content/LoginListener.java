/*
 * Receives the platform user data from the Umeng social SDK and turns it into a login. With code
 * 200 and non-null data, each entry is copied as a string into a JSONObject and parsed into a
 * LoginResult. LoginRunnable is then posted to the main looper to show the wait dialog, and
 * LoginService logs in with the activity's loginCallback. Any other outcome, including a JSON
 * error, shows a failure toast.
 */
package com.lf.mm.activity.content;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lf.mm.control.friend.login.LoginService;
import com.fentalix.tool.account.model.LoginResult;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginListener implements SocializeListeners.UMDataListener {

    ShareAuthListener owner;
    
    LoginListener(ShareAuthListener listener) {
        this.owner = listener;
    }
    
    @Override
    public final void onComplete(int code, Map<String, Object> info) {
        if(code == 200 && info != null) {
            JSONObject response = new JSONObject();
            Set<String> keySet = info.keySet();
            try {
                for(String key: keySet) {
                    response.put(key, info.get(key).toString());
                }
                
                LoginResult result = new LoginResult();
                result.parse(response);
                // The dialog is created and shown on the main thread through LoginRunnable, while
                // the login request is started right away from here.
                new Handler(Looper.getMainLooper()).post(new LoginRunnable(this));
                
                LoginService.getInstance(owner.activity).login(result, owner.activity.loginCallback);
                return;
            } catch (JSONException e) {
            }
        }
        
        Toast.makeText(owner.activity, "登陆失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onStart() {
        Toast.makeText(owner.activity, "获取平台数据开始...", Toast.LENGTH_SHORT).show();
    }
}
