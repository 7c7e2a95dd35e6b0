package com.lf.controler.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lf.mm.testing.Singletons;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The network time that the logs and the first-open record use. A local server answers the time
 * look-up, through the JVM's proxy settings, with the Date header of its clock.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveTimeTest {

	private ServerSocket server;
	private volatile int status;
	private volatile int requests;
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void setUp() throws IOException {
		// a device outside China's zone
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		// the look-up asks for a bare host ("http://www.baidu.com"), which JDK's HttpServer does not
		// route, so a plain socket answers it
		server = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
		new Thread(new Runnable() {
			public void run() {
				while (true) {
					try (Socket socket = server.accept()) {
						BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
						while (!in.readLine().isEmpty()) {
						}
						SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
						format.setTimeZone(TimeZone.getTimeZone("GMT"));
						requests++;
						socket.getOutputStream().write(("HTTP/1.1 " + status + " X\r\nDate: " + format.format(new Date())
								+ "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
					} catch (IOException e) {
						return;
					}
				}
			}
		}).start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
		Singletons.reset("com.lf.controler.tools.SaveTime");
	}

	@After
	public void tearDown() throws IOException {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.close();
		TimeZone.setDefault(zone);
	}

	/** Waits until the time worker has run what was queued so far, and holds it until released. */
	private static CountDownLatch holdWorker(SaveTime time) throws InterruptedException {
		final CountDownLatch reached = new CountDownLatch(1);
		final CountDownLatch release = new CountDownLatch(1);
		time.timeWorker.post(new Runnable() {
			public void run() {
				reached.countDown();
				try {
					release.await();
				} catch (InterruptedException e) {
				}
			}
		});
		assertTrue(reached.await(20, TimeUnit.SECONDS));
		return release;
	}

	@Test
	public void aFailedLookUpFollowsTheDeviceClockAndIsTriedAgainOnTheNextConnection() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		status = 500;
		SaveTime time = SaveTime.getInstance(app);
		holdWorker(time).countDown();
		assertEquals(1, requests);
		long first = time.getCurrentTime();
		Thread.sleep(50);
		assertTrue(time.getCurrentTime() > first);

		status = 200;
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// the retry has run once the worker reaches this; the ticker it queued waits behind it
		CountDownLatch release = holdWorker(time);
		long now = System.currentTimeMillis();
		assertTrue(time.netTime != 0L);
		assertEquals(now, time.getCurrentTime(), 5000);
		time.timeWorker.tasks.clear();
		release.countDown();
	}
}
