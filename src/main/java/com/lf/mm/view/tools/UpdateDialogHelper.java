package com.lf.mm.view.tools;

import android.content.Context;

/**
 * The update prompt (UpdateDialog) under the name the update check extends.
 */
public abstract class UpdateDialogHelper extends UpdateDialog {

	public UpdateDialogHelper(Context context, String title, String text) {
		super(context, title, text);
	}
}
