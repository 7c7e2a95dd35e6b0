package com.lf.remind.message;

import android.content.Context;
import android.view.View;

/**
 * A tap on the MsgRemindView opens the first queued item, then shows the next one, if any.
 */
final class MsgRemindClickListener implements View.OnClickListener {

	private MsgRemindView view;
	private Context context;

	MsgRemindClickListener(MsgRemindView view, Context context) {
		this.view = view;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		MsgRemindView.openFirst(view, context);
		view.setVisibility(View.GONE);
		view.showNext(context);
	}
}
