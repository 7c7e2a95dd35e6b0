/*
 * Income callback that reports straight to the download's listener on the calling thread. Success
 * logs an analytics event named by the platform_exp string resource and calls onComplete with the
 * download's task item, while an error only shows a long toast. Without a listener, errors show
 * nothing and success is only logged.
 */
package com.lf.mm.control.task;

import android.widget.Toast;

import com.lf.mm.control.callback.IncomeCallback;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

final class ToastCallback implements IncomeCallback {
	private TaskDownload download;

	ToastCallback(TaskDownload download) {
		this.download = download;
	}

	@Override
	public final void onError(int n, String message) {
		if (this.download.listener != null) {
			Toast.makeText(this.download.context, message, Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public final void onSuccess(Object object) {
		MobclickAgent.onEvent(this.download.context, this.download.context
				.getString(ResourceUtil.getStringId(this.download.context,
						"platform_exp")),
				this.download.taskInfo.getPlatform().getExtra());
		if (this.download.listener != null) {
			this.download.listener.onComplete(this.download.taskInfo);
		}
	}
}
