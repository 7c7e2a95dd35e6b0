/*
 * Keeps one Toast and reuses it: the first show builds it centered, later calls only swap its
 * text.
 */
package app.view.tools;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;
import com.velnemex.remind.message.push.RemindPushManager;

public final class ToastHelper {

	private Handler handler = new Handler();
	private Runnable cancelTask = new ToastCanceler(this);
	Toast toast;
	
	/**
	 * 取消显示Toast
	 * 
	 */
	public final void cancel() {
		if (this.toast != null) {
			this.toast.cancel();
		}
	}

	/**
	 * 显示Toast，已存在时只更新文本
	 * 
	 * 
	 */
	public final void show(Context context, String message, int messageToast) {
		// Removes any pending cancel task so it cannot hide the new message.
		this.handler.removeCallbacks(this.cancelTask);
		if (this.toast != null){
			this.toast.setText(message);
		} else {
			// Duration is only set here; later calls keep it.
			this.toast = Toast.makeText(context, message, messageToast);
			this.toast.setGravity(Gravity.CENTER,0,-RemindPushManager.dpToPx(context,20.0F));
		}
		this.toast.show();
	}
}
