/*
 * Handles the corner go button of WebActivity by choosing a target in order. A goToClass name is
 * started in-process with the launching intent's extras. Failing that, a goToApp package is opened
 * through its launcher activity. The activity finishes after either path, or when neither target
 * is set. If the class or package cannot be found, the error is logged and the launch is skipped.
 */
package com.lf.view.tools.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import java.util.List;

final class GoToClickListener implements android.view.View.OnClickListener {
    private WebActivity activity;
    GoToClickListener(WebActivity activity){this.activity=activity;}
    @Override
    public final void onClick(View arg0) {
        if( activity.goToClass!=null)
            try {
                Class c= Class.forName(
                        activity.goToClass);
                Intent intent = new Intent(
                        activity.context,
                        c);
                intent.putExtras(activity.getIntent().getExtras());
                activity.startActivity(intent);
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            }
        else if(activity.goToApp!=null){
            // This stays null when the package is not installed, and that skips the launch.
            PackageInfo appInfo=null;

            try {
                appInfo = activity.getPackageManager().getPackageInfo(activity.goToApp, 0);
            } catch (final PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (appInfo != null) {
                // Asks the package manager for launcher activities inside that package. The first
                // match is used, and an empty list means nothing is started.
                Intent intent = new Intent(
                        Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage(appInfo.packageName);

                List<ResolveInfo> list = activity.getPackageManager()
                        .queryIntentActivities(intent, 0);
                ResolveInfo ri = list.isEmpty() ? null : list.get(0);

                if (ri != null) {
                    String packageName = ri.activityInfo.packageName;
                    String className = ri.activityInfo.name;

                    // A fresh intent with an explicit component targets the resolved launcher
                    // activity. NEW_TASK opens the app in its own task.
                    Intent intent2 = new Intent(
                            Intent.ACTION_MAIN);
                    intent2.addCategory(Intent.CATEGORY_LAUNCHER);

                    ComponentName cn = new ComponentName(packageName,
                            className);
                    intent2.setComponent(cn);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent2);
                }
            }
        }

        // This runs on every path, so the page closes even when nothing was launched.
        activity.finish();
    }
}
