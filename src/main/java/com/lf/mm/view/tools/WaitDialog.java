/*
 * Builds a Dialog around an inflated layout whose title text comes from the constructor. show and
 * dismiss check isShowing first, so repeated calls do nothing extra. With isLastExit set, pressing
 * back also finishes the context, which must then be an Activity for the cast in BackKeyListener
 * to succeed.
 */
package com.lf.mm.view.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

/**
 * 等待框
 * 
 */
public final class WaitDialog {

	private Dialog dlg;

	private TextView titleView;

	public WaitDialog(Context context, String text, boolean canBeCanceled,
			boolean isLastExit) {
		LayoutInflater inflater = LayoutInflater.from(context);
		int id = ResourceUtil.getLayoutId(context, "layout_wait_dialog");
		View v = inflater.inflate(id, null);
		if (v != null) {
			titleView = (TextView) v.findViewById(ResourceUtil.getViewId(
					context, "wait_dialog_text_title"));
			titleView.setText(text);
		}

		dlg = new Dialog(context);
		dlg.setCancelable(canBeCanceled);
		Window window = dlg.getWindow();

		// requestFeature has to run before setContentView below, because Android throws once the
		// window has content.
		window.requestFeature(1);

		// A new ColorDrawable replaces the window's default dialog background, so only the
		// inflated layout is drawn.
		window.setBackgroundDrawable(new ColorDrawable());

		dlg.setContentView(v, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		if (isLastExit)
			dlg.setOnKeyListener(new BackKeyListener(this, context));
	}

	public final void show() {
		if (!dlg.isShowing())
			dlg.show();
	}

	public final void dismiss() {
		// cancel also dismisses the dialog, so after this isShowing returns false and show can
		// open it again.
		if (dlg.isShowing())
			dlg.cancel();
	}
	
	public final boolean isShowing(){
		return dlg.isShowing();
	}
}
