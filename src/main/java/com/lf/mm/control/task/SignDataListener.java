package com.lf.mm.control.task;

import cn.dow.android.listener.DataListener;

import com.lf.mm.control.money.IncomeManager;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * @文件描述 签到数据回调
 */
final class SignDataListener implements DataListener {

	/**
	 * 任务包装
	 */
	TaskManager taskWrapper;

	SignDataListener(TaskManager wrapper) {

		taskWrapper = wrapper;
	}

	/**
	 * Failures are reported to analytics only for tasks whose type id is not "10". The event value
	 * is extra + "_fail_" + message.
	 */
	public final void onError(String message) {

		if (taskWrapper.currentTask != null) {
			if (!taskWrapper.currentTask.getTypeId().equals("10")) {

				MobclickAgent
						.onEvent(
								taskWrapper.context,
								taskWrapper.context
										.getString(ResourceUtil.getStringId(
												taskWrapper.context,
												"platform_sign_info")),
								new StringBuilder(String
										.valueOf(taskWrapper.currentTask
												.getPlatform().getExtra()))
										.append("_fail_").append(message)
										.toString());
			}
		}
	}

	/**
	 * Any non-null response posts the task's reward, with type "10" passed as the boolean flag.
	 */
	public final void onResponse(Object... objects) {

		if (objects != null) {

			IncomeManager.getInstance(taskWrapper.context).postTaskDataResult(
					taskWrapper.currentTask,
					taskWrapper.currentTask.getSonMoney(),
					Boolean.valueOf(taskWrapper.currentTask.getTypeId().equals(
							"10")), "\u591a\u76df", new SignCallback(this));
		}
	}
}
