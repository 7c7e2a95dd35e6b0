/*
 * Listens for a type "20" task started by onClick. On completion it may run the owner's callback
 * and then refreshes the button. On error it restarts every download-type task on the same
 * platform as type "101".
 */
package com.lf.mm.activity.content.View;

import android.widget.Toast;

import com.lf.mm.control.task.TaskCallback;
import com.lf.mm.control.task.model.TaskItem;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

final class RetryListener implements TaskCallback {

	private TaskInfoView2 owner;
	
	RetryListener(TaskInfoView2 owner){
		this.owner = owner;
	}
	
	@Override
	public final void onComplete(TaskItem item) {
		if ("多盟".equals(item.getPlatform().getExtra())) {
			owner.callback.execute();
		}
		owner.updateButtonState(item);

	}

	@Override
	public final void onProgress(TaskItem task, int details) {
	}

	@Override
	public final void onError(TaskItem task, String msg) {
		List<TaskItem> list = task.getPlatform().getTasks();
		for (int k = 0; k < list.size(); k++) {
			TaskItem item = list.get(k);
			// Each matching item gets a toast, is retyped to "101", is passed to startTask and
			// fires an analytics event. Once busy is set, later startTask calls return at once,
			// but their toasts and events still happen.
			if ("10".equals(item.getTypeId()) || "101".equals(item.getTypeId()) || "5".equals(item.getTypeId())) {
				owner.toastHelper.show(owner.context, msg + " 开始重新下载", Toast.LENGTH_SHORT);
				item.setTypeId("101");
				owner.startTask(item);

				MobclickAgent.onEvent(owner.context, owner.context.getResources().getString(ResourceUtil.getStringId(owner.context, "sign_app_isremove")));
			}
		}

	}

}
