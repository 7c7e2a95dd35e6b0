package com.lf.controler.tools;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 读取网络时间并且保存
 * 
 */
final class SaveTimeTask implements Runnable {
	private SaveTime saveTime;

	SaveTimeTask(SaveTime savetime) {
		saveTime = savetime;
	}

	public final void run() {
		SaveTime savetime = this.saveTime;
		// Every failure is swallowed and leaves netTime at 0, so the device clock is used and the
		// receiver retries on the next connectivity change.
		try {
			URL url = new URL("http://www.baidu.com");
			URLConnection connection =  url.openConnection();
			connection.connect();
			// Taken from the HTTP Date response header, in milliseconds since the epoch like the
			// device clock. It is 0 when the header is absent.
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
