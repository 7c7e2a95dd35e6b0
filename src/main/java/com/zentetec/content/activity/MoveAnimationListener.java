package com.zentetec.content.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the finished card has moved away, hides it and counts the income up.
 */
final class MoveAnimationListener implements Animation.AnimationListener {
	private final TaskActivity activity;

	MoveAnimationListener(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.nextView.getView().setVisibility(View.GONE);
		activity.refreshIncome();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
