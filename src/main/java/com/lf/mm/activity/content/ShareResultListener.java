/*
 * Reacts to a finished share from InviteFriendActivity. It records an analytics event naming the
 * target platform and toasts success or failure from the status code. Repeat completions that
 * arrive too quickly are dropped.
 */
package com.lf.mm.activity.content;

import android.widget.Toast;

import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

final class ShareResultListener implements SocializeListeners.SnsPostListener {

    private InviteFriendActivity activity;
    /**
     * Time in milliseconds of the last counted completion; -1 until the first one.
     */
    private long lastClickTime;

    ShareResultListener(InviteFriendActivity activity) {
        this.activity = activity;
        this.lastClickTime = -1;
    }

    /**
     * Nothing happens when a share starts.
     */
    @Override
    public final void onStart() {
    }

    @Override
    public final void onComplete(SHARE_MEDIA pshare_medie, int pstatus, SocializeEntity est) {
        // Each counted completion records its time, so any later completion within 100 ms of
        // the last counted one is dropped.
        if (lastClickTime == -1) {
            lastClickTime = System.currentTimeMillis();
        } else {
            // For example, completions at t and t+50 ms count once, and one at t+150 ms counts
            // again.
            if (100 > (System.currentTimeMillis() - lastClickTime)) {
                // 100毫秒内
                return;
            }
            lastClickTime = System.currentTimeMillis();
        }

        // The event key is read from a string resource; platforms not matched below are reported
        // under the fallback label.
        String share_key = this.activity.getString(ResourceUtil.getStringId(this.activity,
                "platform_collect"));
        String platform = "其他";
        if (pshare_medie == SHARE_MEDIA.QQ) {
            platform = "QQ";
        } else if (pshare_medie == SHARE_MEDIA.QZONE) {
            platform = "QQ空间";
        } else if (pshare_medie == SHARE_MEDIA.SINA) {
            platform = "新浪微博";
        } else if (pshare_medie == SHARE_MEDIA.SMS) {
            platform = "短信";
        } else if (pshare_medie == SHARE_MEDIA.TENCENT) {
            platform = "腾讯微博";
        } else if (pshare_medie == SHARE_MEDIA.WEIXIN) {
            platform = "微信";
        } else if (pshare_medie == SHARE_MEDIA.WEIXIN_CIRCLE) {
            platform = "朋友圈";
        }
        MobclickAgent.onEvent(this.activity, share_key, platform);

        // Only status 200 counts as success; for example, 40000 or any other value shows the
        // failure toast.
        if (pstatus == 200) {
            Toast.makeText(this.activity, "分享成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }
}
