/*
 * Handles a response from the wall SDK's data listener; for result code 1 it posts wall income
 * through TaskDuoMengWall. It takes the last package in the wall's app record and looks it up
 * among installed non-system packages to get its label and version name. It then logs analytics
 * events and posts those values with the stored delay cast to an int. With no recorded package it
 * uses a timestamped package name and the default name and version, and logs nothing. Errors and
 * other codes are ignored.
 */
package com.lf.mm.control.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.dow.android.listener.DataListener;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

final class WallResultListener
  implements DataListener
{
  private final Context context;
  private final double delay;
  private PointsConsumeListener wall;

  WallResultListener(PointsConsumeListener wall1, Context context1, double delay1)
  {
    this.wall = wall1;
    this.context = context1;
    this.delay = delay1;
  }

  public final void onError(String message)
  {
  }

  public final void onResponse(Object[] response)
  {
    String name;
    String version;
    String packageName;

    // response[0] has to be an Integer; a null first element throws on unboxing.
    switch ((Integer)response[0]) {
    case 1:
        if ((TaskDuoMengWall.appRecord != null) && (TaskDuoMengWall.appRecord.packageNames.size() > 0)) {
            String pkgName = (String)TaskDuoMengWall.appRecord.packageNames.get(TaskDuoMengWall.appRecord.packageNames.size() - 1);
            packageName = pkgName;
            PackageManager pm = context.getPackageManager();
            List installedPackages = pm.getInstalledPackages(0);
            // 未找到已安装的非系统应用时使用默认值
            version = "1.0";
            name = "补收益";
            if ((installedPackages != null) && (installedPackages.size() != 0)) {
                int count = installedPackages.size();
                for (int i = 0; i < count; i++) {
                    PackageInfo packageinfo = (PackageInfo) installedPackages.get(i);
                    // Only a non-system install counts; a matching system package keeps the
                    // defaults.
                    if(((packageinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM)==0)&&packageinfo.packageName.equals(pkgName)){
                        version = packageinfo.versionName;
                        name = packageinfo.applicationInfo.loadLabel(pm).toString();
                        break;
                    }
                }
            }
            PushUtils.reportEventOnce(context, context.getString(ResourceUtil.getStringId(context, "jh_name")),name);
            MobclickAgent.onEvent(context, context.getString(ResourceUtil.getStringId(context, "jh")),packageName);
            MobclickAgent.onEvent(context, context.getString(ResourceUtil.getStringId(context, "platform_jh")),"友盟");
        } else {
            packageName = "com.linghua.duomeng.sign_" + System.currentTimeMillis();
            name = "补收益";
            version = "1.0";
        }
        // e.g. a delay of 2.7 is passed as 2 after the int cast.
        TaskDuoMengWall.postWallIncome(wall.wall,context, packageName, name, version, (int)delay);
        break;
    }
  }
}
