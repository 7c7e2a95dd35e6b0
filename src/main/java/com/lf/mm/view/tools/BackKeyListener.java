/*
 * Finishes the hosting activity on the first press of the back key in a dialog, and returns false
 * so the dialog still handles the key itself.
 */
package com.lf.mm.view.tools;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {

	private final Context activity;

	BackKeyListener(WaitDialog dialog, Context activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		// A repeat count of 0 matches only the initial press, so holding the key down does not
		// call finish again.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			((Activity) activity).finish();
		}
		return false;
	}

}
