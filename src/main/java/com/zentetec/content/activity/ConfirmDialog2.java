/*
 * Builds a two-button confirm dialog in code: a title bar, an optional message, and a row with a
 * confirm and a cancel button. Each button click runs the subclass hook and then closes the
 * dialog. The constructor does all the layout work and needs an Activity as its context, since the
 * width lookup, show and dismiss all cast it to Activity. Callers subclass with onConfirm and
 * onCancel, then call show.
 */
package com.zentetec.content.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.remind.message.push.RemindPushManager;
import com.fentalix.tool.ResourceUtil;

abstract class ConfirmDialog2 {

	private Dialog dialog;

	private Context context;

	/**
	 * The text sizes go to setTextSize(float), which reads them as scaled pixels (sp);
	 * buttonTextSize is applied to the confirm button only.
	 */
	private int titleTextSize = 18;

	private int messageTextSize = 16;

	private int buttonTextSize = 18;

	public ConfirmDialog2(BindPhoneActivity owner, Context context, String title, String message, String okText, String cancelText) {
		this.context = context;
		int contentBg = ResourceUtil.getDrawableId(context, "dialog_message_bg");
		int titleColor = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_4"));
		int titleBg = ResourceUtil.getDrawableId(context, "dialog_title_bg");
		int contentColor = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_4"));
		int cancelTextColor = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_2"));
		int cancelBg = ResourceUtil.getDrawableId(context, "ssmm_button_1_bg");
		int okTextColor = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_2"));
		int okBg = ResourceUtil.getDrawableId(context, "ssmm_button_1_bg");
		dialog = new Dialog(context);
		Window window = dialog.getWindow();
		// requestFeature must run before setContentView at the end of the constructor, or the
		// window throws; it removes the platform title so the custom title bar is the only one.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		// An empty ColorDrawable replaces the window's default frame, so only the title and
		// content backgrounds are drawn.
		Drawable d = new ColorDrawable();
		window.setBackgroundDrawable(d);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();

		// The dialog is 90% of the display width, e.g. a 1080 px display gives 1080 * 9 / 10 = 972
		// px; the same params size the content block and the dialog's content view.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width * 9 / 10, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams);

		/* title */
		LinearLayout ll = new LinearLayout(context);
		LinearLayout.LayoutParams ll_parmas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.setBackgroundResource(titleBg);
		TextView tv = new TextView(context, null);
		tv.setTextSize(titleTextSize);
		tv.setTextColor(titleColor);
		tv.setText(title);
		int height = RemindPushManager.dpToPx(context, 50);
		tv.setHeight(height);
		tv.setGravity(Gravity.CENTER);
		ll.addView(tv, ll_parmas);

		/* message */
		TextView mesView = null;
		// With a null message no message view is made, and the button row follows the title
		// directly.
		if (message != null) {
			mesView = new TextView(context, null);
			mesView.setTextSize(messageTextSize);
			mesView.setTextColor(contentColor);
			mesView.setText(message);
			// Padding is 10 dp on every side, converted with the owner's context.
			mesView.setPadding(RemindPushManager.dpToPx(owner.context, 10), RemindPushManager.dpToPx(owner.context, 10), RemindPushManager.dpToPx(owner.context, 10), RemindPushManager.dpToPx(owner.context, 10));
		}

		LinearLayout buttonLayot = new LinearLayout(context);
		buttonLayot.setOrientation(LinearLayout.HORIZONTAL);
		int xpadding = RemindPushManager.dpToPx(context, 20);
		int ypadding = RemindPushManager.dpToPx(context, 18);
		buttonLayot.setPadding(xpadding, ypadding, xpadding, ypadding);

		/* confirm button */
		Button buttonOK = new Button(context, null);
		buttonOK.setTextSize(buttonTextSize);
		buttonOK.setTextColor(okTextColor);
		buttonOK.setHeight(RemindPushManager.dpToPx(context, 40));
		buttonOK.setBackgroundResource(okBg);
		LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, RemindPushManager.dpToPx(context, 40));
		// Both buttons get weight 1 over fill-parent width, so they split the row evenly; this 10
		// dp right margin and the 10 dp left margin on cancel leave 20 dp between them.
		okParams.weight = 1;
		okParams.rightMargin = RemindPushManager.dpToPx(context, 10);
		buttonOK.setText(okText);
		buttonOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The subclass hook runs before the dialog closes, so it runs while the dialog is
				// still showing.
				onConfirm();
				ConfirmDialog2.this.dismiss();
			}
		});

		/* cancel button */
		Button buttonCancel = new Button(context, null);
		buttonCancel.setTextSize(18f);
		buttonCancel.setTextColor(cancelTextColor);
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, RemindPushManager.dpToPx(context, 40));
		cancelParams.weight = 1;
		cancelParams.leftMargin = RemindPushManager.dpToPx(context, 10);
		buttonCancel.setHeight(RemindPushManager.dpToPx(context, 40));
		buttonCancel.setBackgroundResource(cancelBg);
		buttonCancel.setText(cancelText);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onCancel();
				ConfirmDialog2.this.dismiss();
			}
		});

		buttonLayot.addView(buttonOK, okParams);
		buttonLayot.addView(buttonCancel, cancelParams);

		// The row is fixed at 80 dp: 40 dp buttons plus 18 dp of padding above and below take 76
		// dp, leaving 4 dp spare.
		buttonLayot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, RemindPushManager.dpToPx(context, 80)));

		layout.addView(ll);
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(layoutParams);
		contentLayout.setBackgroundResource(contentBg);
		if (message != null) {
			contentLayout.addView(mesView);
		}
		contentLayout.addView(buttonLayot);
		layout.addView(contentLayout);
		dialog.setContentView(layout, layoutParams);
	}

	public abstract void onConfirm();

	public abstract void onCancel();

	/**
	 * Does nothing while the Activity is finishing, and shows only when the dialog is not already
	 * showing, so repeated calls are harmless.
	 */
	public final void show() {
		if (((Activity) context).isFinishing()) {
			return;
		}
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * Closes through Dialog.cancel, which also dismisses; it is skipped while the Activity is
	 * finishing and when the dialog is not showing.
	 */
	public final void dismiss() {
		if (((Activity) context).isFinishing()) {
			return;
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}
}
