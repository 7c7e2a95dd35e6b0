package com.lf.mm.activity.content;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画结束后隐藏下一个任务的视图
 */
final class TaskHideAnimationListener implements Animation.AnimationListener {

	private TaskActivity activity;

	TaskHideAnimationListener(TaskActivity task) {
		this.activity = task;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Hides the next-task view before resetIncome runs, so that method sees it gone.
		activity.nextTaskView.getView().setVisibility(View.GONE);
		activity.resetIncome();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
