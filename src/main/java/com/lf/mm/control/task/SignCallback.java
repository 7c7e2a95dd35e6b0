package com.lf.mm.control.task;

import com.lf.mm.control.callback.IncomeCallback;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * @文件描述 签到任务记录
 */
final class SignCallback implements IncomeCallback {

	private SignDataListener owner;

	SignCallback(SignDataListener packer) {

		owner = packer;
	}

	/**
	 * Errors go only to the task callback, when one is set.
	 */
	public final void onError(int eid, String message) {

		if (owner.taskWrapper.callback != null) {

			owner.taskWrapper.callback.onError(owner.taskWrapper.currentTask,
					message);
		}
	}

	/**
	 * Completion is reported first, then analytics. Type "10" logs one event; other types log
	 * three.
	 */
	public final void onSuccess(Object object) {

		if (owner.taskWrapper.callback != null) {

			owner.taskWrapper.callback
					.onComplete(owner.taskWrapper.currentTask);
		}
		// This reads currentTask even when no callback is set, so the task must be non-null here.
		if (owner.taskWrapper.currentTask.getTypeId().equals("10")) {

			MobclickAgent.onEvent(owner.taskWrapper.context, owner.taskWrapper.context
				.getString(ResourceUtil.getStringId(
						owner.taskWrapper.context, "platform_exp")),
				owner.taskWrapper.currentTask.getPlatform().getExtra());
		} else {

			MobclickAgent.onEvent(
				owner.taskWrapper.context,
				owner.taskWrapper.context.getString(ResourceUtil
						.getStringId(owner.taskWrapper.context,
								"platform_sign_info")),
				"success");
			MobclickAgent
					.onEvent(
							owner.taskWrapper.context,
							owner.taskWrapper.context
									.getString(ResourceUtil.getStringId(
											owner.taskWrapper.context,
											"platform_sign")),
							owner.taskWrapper.currentTask.getPlatform()
									.getExtra());
			// The event value is extra + "_" + title.
			MobclickAgent
					.onEvent(
							owner.taskWrapper.context,
							owner.taskWrapper.context
									.getString(ResourceUtil.getStringId(
											owner.taskWrapper.context,
											"sign_name")),
							new StringBuilder(String
									.valueOf(owner.taskWrapper.currentTask
											.getPlatform().getExtra()))
									.append("_")
									.append(owner.taskWrapper.currentTask
											.getTitle()).toString());
		}
	}
}
