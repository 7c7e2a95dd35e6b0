package com.lf.controler.tools;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * This task tries to get the network time.
 * 
 */
class SaveTimeRetryTask implements Runnable {
	private SaveTime$InnerReceiver receiver;

	SaveTimeRetryTask(SaveTime$InnerReceiver savetime_innerreceiver) {
		receiver = savetime_innerreceiver;
	}

	public final void run() {
		SaveTime savetime = this.receiver.saveTime;
		// Failures are swallowed and leave netTime at 0, so the next connectivity change retries.
		try {
			URL url = new URL("http://www.baidu.com");

			URLConnection connection = (URLConnection) url.openConnection();
			connection.connect();
			// Taken from the HTTP Date header in milliseconds since the epoch, or 0 if the header is
			// missing.
			savetime.netTime = connection.getDate();
			InputStream inputStream = connection.getInputStream();
			inputStream.close();

			// 开始启动秒表计算时间
			savetime.timeWorker.post(new TimeTicker(savetime));

		} catch (Exception e) {
			savetime.netTime = 0L;
		}
	}
}
