/*
 * Receives score totals from DRSdk and turns any increase over TaskDianruWall.status into a
 * score-change notification for one package. When nothing was gained and the wall is still
 * running, it starts a DelayedScoreQueryTask, which later posts a QueryScoreTask that builds a
 * fresh GetScoreCallback, so polling repeats every 45 seconds until a gain appears or running
 * turns false. Before notifying, it looks up the package's version and label among installed apps
 * and reports analytics events.
 */
package com.lf.mm.control.task;

import android.content.pm.PackageInfo;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;
import com.sellevo.dr.sdk.DRScoreInterface;

import java.util.List;

final class GetScoreCallback implements DRScoreInterface {
    String packageName;
    TaskDianruWall wall;

    public GetScoreCallback(TaskDianruWall taskDianruWall, String packageName) {
        this.wall = taskDianruWall;
        this.packageName = packageName;
    }

    @Override
    public final void spendScoreCallback(boolean success) {
    }

    @Override
    public final void scoreResultCallback(int score) {
        // Example: score 120 with status 100 gives 20 and reaches notifyScoreChanged; score 100
        // with status 100 gives 0 and either schedules another query or stops.
        int gained = score - TaskDianruWall.status;
        if (gained <= 0) {
            if (TaskDianruWall.running) {
                new Thread(new com.lf.mm.control.task.DelayedScoreQueryTask(this)).start();
                return;
            }
            return;
        }
        // Defaults kept when no installed non-system package matches: version "1.0" and a
        // single-space label.
        String version = "1.0";
        String label = " ";
        // Package names containing this marker skip both the lookup and the event reporting, and
        // pass an empty label.
        if (this.packageName.contains("com.linghua.dianru.sign")) {
            label = "";
            version = "1.0";
        } else {
            List<PackageInfo> installedPackages = this.wall.context.getPackageManager().getInstalledPackages(0);
            if (!(installedPackages == null || installedPackages.size() == 0)) {
                int size = installedPackages.size();
                for (int index = 0; index < size; index++) {
                    PackageInfo packageInfo = installedPackages.get(index);
                    // only non-system apps count
                    if ((packageInfo.applicationInfo.flags & 1) == 0 && packageInfo.packageName.equals(this.packageName)) {
                        version = packageInfo.versionName;
                        label = packageInfo.applicationInfo.loadLabel(this.wall.context.getPackageManager()).toString();
                        break;
                    }
                }
            }
            // These events are reported even when the lookup found no match, in which case the
            // label is the single space.
            PushUtils.reportEventOnce(this.wall.context, this.wall.context.getString(ResourceUtil.getStringId(this.wall.context, "jh_name")), label);
            PushUtils.reportEventOnce(this.wall.context, this.wall.context.getString(ResourceUtil.getStringId(this.wall.context, "jh")), this.packageName);
            MobclickAgent.onEvent(this.wall.context, this.wall.context.getString(ResourceUtil.getStringId(this.wall.context, "platform_jh")), "");
        }
        TaskDianruWall.notifyScoreChanged(this.wall, gained, this.packageName, label, version);
    }
}
