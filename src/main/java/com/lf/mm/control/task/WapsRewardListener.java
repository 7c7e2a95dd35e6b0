/*
 * Turns a points update for an installed package into an income post. It looks the package up
 * among non-system installed apps to read its version and label, and uses a given title instead of
 * the label when there is one. On first use it builds a placeholder wall task, then posts the
 * amount divided by 100 through IncomeManager, with RewardCallback receiving the result.
 */
package com.lf.mm.control.task;

import android.content.pm.PackageInfo;

import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;
import com.lf.mm.control.task.tool.OwnTaskSource;
import com.lfwx.tools.UpdatePointsListener;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 积分发放回调，成功后增加收益。
 */
final class WapsRewardListener implements UpdatePointsListener {
    TaskWapsWall wall;

    /**
     * Amount in hundredths; it is posted as amount / 100 with at most two decimals.
     */
    private final int amount;

    private final String packageName;

    private final String title;

    WapsRewardListener(TaskWapsWall taskWapsWall, String packageName,
                       String title, int amount) {
        wall = taskWapsWall;
        this.packageName = packageName;
        this.title = title;
        this.amount = amount;
	}

	@Override
	public final void getUpdatePoints(String currencyName, int pointTotal) {
		// Title used when the package is not found among the scanned apps.
		String loadsize = " ";
		// Locale.US fixes the decimal separator to a dot whatever the device locale is.
		DecimalFormat df = new DecimalFormat("###.##", new DecimalFormatSymbols(Locale.US));
		List packages = wall.context.getPackageManager()
				.getInstalledPackages(0);
		// Version sent when the package is not found among the scanned apps.
		String localVersion = "1.0";
		// With no package list, nothing is posted and no callback fires.
		if (packages == null || packages.size() == 0) {
			return;
		}
		for (int i = 0, n = packages.size(); i < n; i++) {
			PackageInfo packageInfo = (PackageInfo) packages.get(i);
			// Flag bit 1 is ApplicationInfo.FLAG_SYSTEM, so system apps are skipped.
			if ((packageInfo.applicationInfo.flags & 1) == 0) {
				if (packageInfo.packageName.equals(packageName)) {
					localVersion = packageInfo.versionName;
					loadsize = packageInfo.applicationInfo.loadLabel(
							wall.context.getPackageManager()).toString();
					break;
				}
			}
		}

		// A supplied title replaces the app label and skips the once-only event reports, which run
		// only for rewards without a title.
		if (title != null) {
			loadsize = title;
		} else {
			PushUtils.reportEventOnce(
					wall.context,
					wall.context.getString(ResourceUtil.getStringId(
							wall.context, "jh_name")), loadsize);
			PushUtils.reportEventOnce(
					wall.context,
					wall.context.getString(ResourceUtil.getStringId(
							wall.context, "jh")), packageName);
			MobclickAgent.onEvent(
					wall.context,
					wall.context.getString(ResourceUtil.getStringId(
							wall.context, "platform_jh")), "万墙");
		}
		// The wall task is built once and then reused; later rewards only overwrite its version,
		// title and package name.
		if (wall.wapsTask == null) {
			TaskInfo platform = new TaskInfo();
			platform.setCompleted(true);
			platform.setTaskId("1");
			platform.setPackageName(packageName);
			platform.setExtra("自家");
			platform.setTool(new OwnTaskSource(wall.context));
			platform.setTypeId(5);
			wall.wapsTask = new TaskItem();
			wall.wapsTask.setTaskId("1");
			wall.wapsTask.setHomeTask(true);
			wall.wapsTask.setPlatform(platform);
			List ts = new ArrayList();
			ts.add(wall.wapsTask);
			platform.setTasks(ts);
		}
		wall.wapsTask.setVersion(localVersion);
		wall.wapsTask.setTitle(loadsize);
		wall.wapsTask.setPackageName(packageName);
		// Example: an amount of 250 is sent as "2.5", and 1234 as "12.34".
		IncomeManager.getInstance(wall.context).postTaskDataResult(
				wall.wapsTask, df.format(amount / 100.0d), false, "waps",
				new RewardCallback(this));
	}

    /**
     * The failure runnable is posted only when the wall has a listener.
     */
    public final void getUpdatePointsFailed(String s) {
        if (wall.listener != null)
            wall.handler.post(new RewardFailRunnable(this));
    }
}
