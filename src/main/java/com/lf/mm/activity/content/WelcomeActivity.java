/*
 * Launch screen that moves on only after two conditions hold: a 1.5 second delay has passed and
 * the screen saver resources are ready. On a first launch, or when no bundled zip asset has an
 * installed description.xml, it asks ResourceManager to load resources and listens for broadcasts
 * that install them and report the result. Otherwise it treats the resources as ready at once.
 * jump() then opens GuideActivity or MainActivity, depending on the session user and the invite
 * code. The screen also starts the screen saver and task sync, and records the first-install day.
 */
package com.lf.mm.activity.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.lf.mm.activity.welcome.GuideActivity;
import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.TaskSyncManager;
import com.lf.mm.control.friend.SessionManager;
import com.lf.tools.log.LogStore;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentPaths;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.view.saver.core.ScreenSaverManager;
import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.ResourceUtil;
import com.zentetec.content.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WelcomeActivity extends QuickActivity {

    /**
     * Set by DelayedJumpTask once the delay has passed.
     */
    boolean delayElapsed;
    /**
     * Set when resources need no install, or when the install reports finish or error.
     */
    boolean resourcesReady;

    private BroadcastReceiver resourceReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Once the assets load, the first resource returned for the id string "-6" is
            // installed; get(0) requires the query to return at least one resource.
            if ("screensaver_assets_loaded".equals(intent.getAction())) {
                Log.i("bbb", "----SCREENSAVER_ASSETS_LOADED");
                List<CommonResource> list = ResourceManager.getInstance(context).queryResources(
                        "-6");
                CommonResource resource = list.get(0);
                ResourceManager.getInstance(context).installResource(resource, context);
            } else if ("screen_set_finish".equals(intent.getAction())) {
                resourcesReady = true;
                jump();
            } else if ("screen_set_err".equals(intent.getAction())) {
                resourcesReady = true;
                jump();
            }
        }
    };

    public void jump() {
        // Both flags must be set, so whichever of the delay and the resource step finishes last
        // triggers the jump.
        if (delayElapsed && resourcesReady) {
            Intent intent = null;
            // 判断用户是否登陆过
            if (SessionManager.getInstance(WelcomeActivity.this).getUser() == null) {
                intent = new Intent(WelcomeActivity.this, GuideActivity.class);
            } else {
                // 判断是否填写过邀请码
                String inviteCode = SessionManager.getInstance(WelcomeActivity.this).getUser()
                        .getInviteCode();
                // A user with a null or empty invite code is sent to the guide, as is a missing
                // user.
                if ((inviteCode == null) || inviteCode.equals("")) {
                    intent = new Intent(WelcomeActivity.this, GuideActivity.class);
                } else {
                    intent = new Intent(WelcomeActivity.this, MainActivity.class);
                }
            }
            TaskControlManager.getInstance(WelcomeActivity.this).addListener(null);
            TaskControlManager.getInstance(WelcomeActivity.this).setVisible(true);
            startActivity(intent);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogStore.syncRecords(getApplicationContext());
        setContentView(ResourceUtil.getLayoutId(this, "ssmm_activity_welcome"));

        // 延时
        Handler handler = new Handler();
        // The delay runs through a Handler created on this thread, so DelayedJumpTask sets
        // delayElapsed on the main thread, the same thread the receiver runs on.
        handler.postDelayed(new DelayedJumpTask(this), 1500);

        SharedPreferences sharedPreferences = getSharedPreferences("spf_linghua_info", Context.MODE_PRIVATE);

        // The value defaults to true, so the very first launch always takes the install path and
        // clears the flag.
        boolean isFirstInstall = sharedPreferences.getBoolean("spf_linghua_is_first", true);
        boolean needInstall = true;
        if (isFirstInstall) {
            Editor editor = sharedPreferences.edit();
            editor.putBoolean("spf_linghua_is_first", false);
            editor.commit();
        } else {
            // 看是否需要装
            try {
                String[] list = getResources().getAssets().list("");
                if (list != null) {
                    for (int i = 0, len = list.length; i < len; i++) {
                        // Only names ending in zip are checked. For an asset named x.zip the id is
                        // x, and its install folder is the resource path with x.zip cut off.
                        if (list[i].endsWith("zip")) {
                            File file = new File(list[i]);
                            String installedResourcesRoot = null;
                            CommonResource resource = new CommonResource();
                            String id = file.getName().replace(".zip", "");
                            resource.setResourceId(id);
                            String fullName = ContentPaths.getResourcePath(resource, this);
                            installedResourcesRoot = fullName.replace(id + ".zip", "");

                            File descriptionFile = new File(installedResourcesRoot
                                    + "description.xml");
                            if (descriptionFile.exists()) {
                                // Finding description.xml for any one zip is enough to skip the
                                // install.
                                needInstall = false;
                            }
                        }
                    }
                } else {
                    needInstall = true;
                }

            } catch (IOException e) {

            }
        }

        // On the skip path the receiver is dropped and never registered, which is why onDestroy
        // checks for null before unregistering.
        if (!needInstall) {
            resourceReceiver = null;
            resourcesReady = true;
            // jump() here still waits for delayElapsed, so the screen stays up for at least the
            // delay.
            jump();
        } else {
            ResourceManager.getInstance(WelcomeActivity.this).loadResources(WelcomeActivity.this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("screensaver_assets_loaded");
            filter.addAction("screen_set_finish");
            filter.addAction("screen_set_err");
            // The receiver stays registered until onDestroy.
            registerReceiver(resourceReceiver, filter);
        }

        // 开启屏保
        ScreenSaverManager.getInstance(getApplicationContext()).start();

        // 开启的时候立马开启一次同步
        TaskSyncManager.getInstance(this).start();

        SharedPreferences sharePrefer = getSharedPreferences("spf_task_info", Context.MODE_PRIVATE);

        // 获取小记
        int log = sharePrefer.getInt("spf_task_key_first_install", -1);

        // -1 means no first-install day has been stored yet; the check runs on every launch but
        // writes only once.
        if (log == -1) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            String str = format.format(new Date(System.currentTimeMillis()));
            Log.i("uuu", "strstrstr--" + str);
            Editor editor = sharePrefer.edit();
            // The day is kept as an eight-digit yyyyMMdd number, which fits in an int.
            editor.putInt("spf_task_key_first_install", Integer.parseInt(str));
            editor.commit();
        }
    }

    @Override
    protected void onDestroy() {
        Log.i("bbb", "----onDestroy");
        // Skipped when onCreate has nulled the receiver, since it was never registered.
        if (resourceReceiver != null) {
            unregisterReceiver(resourceReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // com.umeng.analytics.MobclickAgent for umeng
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // com.umeng.analytics.MobclickAgent for umeng
        MobclickAgent.onResume(this);
        // Uncaught exception capture is re-enabled on every resume.
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

}
