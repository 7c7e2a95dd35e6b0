/*
 * When posted, shows a fixed message as a long Toast; the receiver argument is not kept.
 */
package com.lf.mm.control.task;

import android.content.Context;
import android.widget.Toast;

final class ParseErrorNotifier implements Runnable {
	
	private final Context context;

	ParseErrorNotifier(TaskDownload.DownloadReceiver r, Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		Toast.makeText(this.context, "\u4e0b\u8f7d\u7684apk\u4e0d\u80fd\u6b63\u786e\u89e3\u6790", Toast.LENGTH_LONG).show();
	}
}
