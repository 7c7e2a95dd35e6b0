package com.lf.controler.tools;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.TimeZone;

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
		// Failures are swallowed. If they occur before the Date is read, netTime stays 0 and the
		// next connectivity change retries.
		try {
			URL url = new URL("http://www.baidu.com");

			URLConnection connection = (URLConnection) url.openConnection();
			connection.connect();
			// Taken from the HTTP Date header in milliseconds, or 0 if the header is missing.
			savetime.netTime = connection.getDate();
			InputStream inputStream = connection.getInputStream();
			inputStream.close();

			TimeZone defaultTimeZone = TimeZone.getTimeZone("Asia/Shanghai");
			TimeZone currentTimeZone = TimeZone.getDefault();
			// For a device in Asia/Tokyo (+9h), 8h - 9h = -1h, so 3,600,000 ms is added.
			long timeIntervalSinceGMT = defaultTimeZone.getRawOffset()- (currentTimeZone.getRawOffset());
			savetime.netTime = savetime.netTime - timeIntervalSinceGMT;

			// 开始启动秒表计算时间
			savetime.timeWorker.post(new TimeTicker(savetime));

		} catch (Exception e) {
		}
	}
}
