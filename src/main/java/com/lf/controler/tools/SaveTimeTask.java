package com.lf.controler.tools;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.TimeZone;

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
		// Every failure is swallowed. If the failure comes after the Date is read, netTime keeps
		// the unadjusted value.
		try {
			URL url = new URL("http://www.baidu.com");
			URLConnection connection =  url.openConnection();
			connection.connect();
			// Taken from the HTTP Date response header, in milliseconds. It is 0 when the header
			// is absent.
			savetime.netTime = connection.getDate();
			InputStream inputStream = connection.getInputStream();
			inputStream.close();

			TimeZone defaultTimeZone = TimeZone.getTimeZone("Asia/Shanghai");
			TimeZone currentTimeZone = TimeZone.getDefault();

			// This is the raw offset of Asia/Shanghai minus the device's. For a device in UTC,
			// that is 28,800,000 ms, which is then subtracted.
			long timeIntervalSinceGMT = defaultTimeZone.getRawOffset()- (currentTimeZone.getRawOffset());
			savetime.netTime = savetime.netTime - timeIntervalSinceGMT;

			// 开始启动秒表计算时间
			savetime.timeWorker.post(new TimeTicker(savetime));

		} catch (Exception e) {
		}
	}
}
