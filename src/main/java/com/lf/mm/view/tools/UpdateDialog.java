/*
 * Wraps a cancelable, untitled Dialog that offers an update; subclasses supply startDownload. The
 * constructor inflates the layout at 90% of the screen width, sets the title and message, and
 * attaches cancel, update, progress-area and key listeners, which reach back into the
 * package-visible fields. setProgress draws progress as a mask width with a label. Once
 * KeyCancelListener has created a notification and the dialog is hidden, it updates that
 * notification instead. The context must be an Activity, because it is cast for the display width
 * and the finishing checks.
 */
package com.lf.mm.view.tools;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

public abstract class UpdateDialog {
	private Dialog dialog;
	/**
	 * Cast to Activity in the constructor, show and dismiss, and used for resources and the
	 * notification service.
	 */
	Context context;
	private View maskView;
	/**
	 * Its text also serves as the download state: it contains "%" only while downloading, which
	 * both ProcessClickListener and KeyCancelListener test.
	 */
	TextView progressText;
	View processLayout;
	/**
	 * Stays null until back is pressed during a download; from then on setProgress can route
	 * progress here.
	 */
	Notification notification;
	NotificationManager notificationManager = null;

	/**
	 * 更新提示窗
	 * 
	 * @param context
	 */
	public UpdateDialog(Context context, String log, String message) {
		this.context = context;
		dialog = new Dialog(context);
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable());// 使dialog的圆角生效
		View view = LayoutInflater.from(this.context).inflate(
				ResourceUtil.getLayoutId(context, "ssmm_include_update"),
				null);
		// A 1080 px wide display gives 1080 * 9 / 10 = 972 px.
		int width = ((Activity) context).getWindowManager().getDefaultDisplay()
				.getWidth() * 9 / 10;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				width, LinearLayout.LayoutParams.WRAP_CONTENT);

		// Init View.
		TextView _log = (TextView) view
				.findViewById(ResourceUtil.getViewId(this.context, "ssmm_update_text_title"));
		_log.setText(log);
		TextView _message = (TextView) view
				.findViewById(ResourceUtil.getViewId(this.context, "ssmm_update_text_message"));
		_message.setText(message);
		progressText = (TextView) view
				.findViewById(ResourceUtil.getViewId(this.context, "ssmm_update_text_process"));
		maskView = (View) view
				.findViewById(ResourceUtil.getViewId(this.context, "ssmm_update_layout_mask"));
		processLayout = (View) view
				.findViewById(ResourceUtil.getViewId(this.context, "ssmm_update_layout_process"));
		Button cancelButton = (Button) view
				.findViewById(ResourceUtil.getViewId(this.context, "ssmm_update_btn_cancel"));
		Button updateButton = (Button) view
				.findViewById(ResourceUtil.getViewId(this.context, "ssmm_update_btn_update"));

		cancelButton.setOnClickListener(new CancelClickListener(this));
		updateButton.setOnClickListener(new UpdateClickListener(this,
				cancelButton, updateButton));
		processLayout.setOnClickListener(new ProcessClickListener(this));

		// The back key can move a running download to a notification; see KeyCancelListener.
		dialog.setOnKeyListener(new KeyCancelListener(this));
		dialog.addContentView(view, params);
	}

	public abstract void startDownload();

	/**
	 * process is a percentage from 0 to 100, where 100 means finished and -1 means failed. The
	 * dialog branch runs while no notification exists or the dialog is showing. For example, a 600
	 * px progress area at 45 gives a 270 px mask labelled "45%".
	 */
	public final void setProgress(int process) {
		if (null == notification || dialog.isShowing()) {
			int width = processLayout.getWidth();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) maskView
					.getLayoutParams();
			if (process == 100) {
				// Finished: full width, mask hidden, and a label without "%", so the progress-area
				// tap calls startDownload again.
				params.width = width;
				maskView.setVisibility(View.GONE);
				progressText.setText("安装");
			} else if (process == -1) {
				// Failed: empty bar and a retry label, which also lacks "%", so tapping restarts
				// the download.
				params.width = 0;
				maskView.setVisibility(View.GONE);
				progressText.setText("重新下载");
			} else {
				params.width = width * process / 100;
				maskView.setVisibility(View.VISIBLE);
				progressText.setText(process + "%");
			}
			maskView.setLayoutParams(params);
		} else {
			// Either end state removes notification 101; the notification field stays set.
			if (-1 == process || process == 100) {
				// 结束
				notificationManager.cancel(101);
			} else {
				notification.contentView.setTextViewText(ResourceUtil.getViewId(context,
						"nofification_text_download"), process
						+ "%");
				notificationManager.notify(101, notification);
			}
		}
	}

	/**
	 * Skips showing when the activity is finishing, so no window is attached to an activity that
	 * is going away, and when the dialog is already showing.
	 */
	public final void show() {
		if (!((Activity) context).isFinishing() && dialog != null
				&& !dialog.isShowing()) {
			dialog.show();
		}
	}

	public final void dismiss() {
		if (!((Activity) context).isFinishing() && dialog != null
				&& dialog.isShowing()) {
			// cancel dismisses the dialog and would also notify a cancel listener; none is set
			// here.
			dialog.cancel();
		}
	}
}
