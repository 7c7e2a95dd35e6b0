/*
 * Drives DownloadManager against the backend BackendRule runs behind the proxy setting, covering
 * an asynchronous GET through enqueue, a synchronous form POST and a multipart upload through
 * execute, failing requests, saving to a file, a cached answer once the network is cut, and an APK
 * download through DownloadTaskFactory. Each request gets its own Recorder, and the test reads
 * back the code, progress and body it captured, expecting -3 from every completed request. The
 * POST writes the cookie file that the upload then reads, so those two steps must stay in that
 * order.
 */
package com.lf.controler.tools.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lf.mm.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

	@Rule
	public BackendRule backend = new BackendRule();

	/** Records what the manager reports. */
	static class Recorder implements DownloadListener2 {
		/**
		 * Last code handed to onDownloadOver; it stays 0 until a request ends.
		 */
		int code;
		String body;
		/**
		 * Starts at -1 so a run with no refresh at all can be told apart from a real 0 percent
		 * report.
		 */
		int lastProgress = -1;
		boolean started;
		/**
		 * Opened once per finished request, so callers of the asynchronous enqueue can wait for
		 * the worker.
		 */
		final CountDownLatch over = new CountDownLatch(1);

		public void onDownloadStart(DownloadRequest request) {
			started = true;
		}

		public void onDownloadRefresh(DownloadRequest request, int progress) {
			lastProgress = progress;
		}

		public void onDownloadPause(DownloadRequest request) {
		}

		public void onDownloadOver(int code, DownloadRequest request, InputStream is) {
			this.code = code;
			try {
				// A failed request hands no stream, so body stays null, which the unknown-route
				// check relies on.
				if (is != null) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] b = new byte[1024];
					int n;
					while ((n = is.read(b)) != -1) {
						out.write(b, 0, n);
					}
					body = out.toString("UTF-8");
				}
			} catch (Exception e) {
				// onDownloadOver here declares no checked exception, so read errors are wrapped
				// unchecked.
				throw new RuntimeException(e);
			}
			// Counted down only after body is filled, so a thread that sees the latch open also
			// sees the body.
			over.countDown();
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void getPostAndUploadReachTheBackendAndAnswerTheListener() throws Exception {
		// GET, asynchronous
		DownloadRequest get = new DownloadRequest();
		get.url = "http://203.0.113.10/money/friendIncom.json?user_id=10001&appKey=YOUR_APP_KEY";
		Recorder r1 = new Recorder();
		DownloadManager.getInstance(context).enqueue(get, r1);
		// enqueue returns before the request has run, so the test blocks on the latch for up to
		// ten seconds.
		assertTrue(r1.over.await(10, TimeUnit.SECONDS));
		assertEquals(-3, r1.code);
		assertTrue(r1.started);
		// The last refresh before the finish must report 100.
		assertEquals(100, r1.lastProgress);
		assertTrue(r1.body, r1.body.contains("friend_count"));

		// form POST, synchronous
		DownloadRequest post = new DownloadRequest();
		post.url = "http://203.0.113.10/money/userUpdate.json";
		post.post = true;
		post.body = "imei=1&appKey=YOUR_APP_KEY&user_id=10001&nick=abc";
		post.cookiePath = new File(context.getFilesDir(), "cookie").getPath();
		// The cookie file written here is what the upload below sends again.
		post.method = 2; // send and store cookies
		Recorder r2 = new Recorder();
		DownloadManager.getInstance(context).execute(post, r2);
		// execute runs the request on the calling thread, so the result is already recorded when
		// it returns and no latch wait is needed.
		assertEquals(-3, r2.code);
		assertTrue(r2.body, r2.body.contains("\"nick\":\"abc\""));

		// multipart upload
		File avatar = new File(context.getCacheDir(), "a.png");
		FileOutputStream out = new FileOutputStream(avatar);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		DownloadRequest upload = new DownloadRequest();
		upload.url = "http://203.0.113.10/money/moneyUserPicture.json?appKey=YOUR_APP_KEY";
		upload.params = new RequestParams();
		upload.params.put("file", avatar);
		upload.params.put("user_id", "10001");
		// Shares the POST's cookie file, so the server receives the stored session with the
		// upload.
		upload.cookiePath = post.cookiePath;
		upload.cookieMode = 1; // send the stored cookies
		Recorder r3 = new Recorder();
		DownloadManager.getInstance(context).execute(upload, r3);
		assertEquals(-3, r3.code);
		assertTrue(r3.body, r3.body.contains("icon_url"));
		assertTrue(backend.server().getRequests().contains("POST 203.0.113.10/money/moneyUserPicture.json?appKey=YOUR_APP_KEY"));
		// The backend's cookie log must hold exactly one entry, the session cookie arriving on the
		// upload.
		assertEquals("[203.0.113.10/money/moneyUserPicture.json -> session=s1]", backend.server().getCookies().toString());
	}

	@Test
	public void failedRequestsReportTheirCode() throws Exception {
		DownloadRequest missing = new DownloadRequest();
		missing.url = "http://203.0.113.10/no/such/route.json";
		Recorder r1 = new Recorder();
		DownloadManager.getInstance(context).execute(missing, r1);
		// An unknown route ends with -4 and hands the listener no body.
		assertEquals(-4, r1.code);
		assertNull(r1.body);

		// nothing listens there: an IO error, and the retry fails as well
		DownloadRequest refused = new DownloadRequest();
		refused.url = "http://127.0.0.1:1/x.json";
		refused.retry = true;
		Recorder r2 = new Recorder();
		DownloadManager.getInstance(context).execute(refused, r2);
		// A refused connection ends with -5 even after the retry, distinct from the unknown
		// route's -4.
		assertEquals(-5, r2.code);
	}

	@Test
	public void savesToFileAndServesCachedAnswerOffline() throws Exception {
		File target = new File(context.getFilesDir(), "img/x.png");
		DownloadRequest file = new DownloadRequest();
		file.url = "http://203.0.113.10/img/x.png";
		file.path = target.getPath();
		Recorder r1 = new Recorder();
		DownloadManager.getInstance(context).execute(file, r1);
		assertEquals(-3, r1.code);
		// With path set the bytes go to that file, which must not be empty.
		assertTrue(target.length() > 0);

		DownloadRequest cached = new DownloadRequest();
		cached.url = "http://203.0.113.10/money/friendIncom.json?user_id=10001";
		// cacheable with a key is what lets the offline call below get an answer at all.
		cached.cacheable = true;
		cached.key = "friends";
		Recorder r2 = new Recorder();
		DownloadManager.getInstance(context).execute(cached, r2);
		assertEquals(-3, r2.code);

		// Port 1 has no listener, so every later request through the proxy fails to connect.
		System.setProperty("http.proxyPort", "1"); // the network is gone
		Recorder r3 = new Recorder();
		DownloadManager.getInstance(context).execute(cached, r3);
		assertEquals(-3, r3.code);
		// The offline answer must equal the earlier online body, served from what was stored under
		// the key.
		assertEquals(r2.body, r3.body);
		DownloadRequest uncached = new DownloadRequest();
		uncached.url = cached.url;
		Recorder r4 = new Recorder();
		DownloadManager.getInstance(context).execute(uncached, r4);
		// The same URL without cacheable gets no stored answer and fails with the connection code
		// -5.
		assertEquals(-5, r4.code);
	}

	@Test
	public void apkDownloadReportsProgressAndOpensTheInstaller() throws Exception {
		final Recorder r = new Recorder();
		// The callback forwards start, refresh and finish to a Recorder, passing a null stream
		// because the APK body is not read here.
		MultiFunDownload task = DownloadTaskFactory.getInstance(context).createTask("http://203.0.113.10/apk/game.apk");
		task.setCallback(new DownloadCallback() {
			public void onDownloadStart(DownloadRequest request) {
				r.onDownloadStart(request);
			}

			public void onDownloadRefresh(DownloadRequest request, int progress) {
				r.onDownloadRefresh(request, progress);
			}

			public void onDownloadPause(DownloadRequest request) {
			}

			public void onDownloadOver(int code, DownloadRequest request, InputStream body) {
				r.onDownloadOver(code, request, null);
			}

			public void onInstall(DownloadRequest request) {
			}

			public void onStartActivity(DownloadRequest request) {
			}
		});
		task.start();
		assertTrue(r.over.await(10, TimeUnit.SECONDS));
		assertEquals(-3, r.code);
		assertEquals(100, r.lastProgress);
		Intent install = null;
		// The installer may start after the latch opens, so the test polls up to 50 times at 20
		// ms, about one second.
		for (int i = 0; i < 50 && install == null; i++) {
			Thread.sleep(20);
			install = shadowOf((Application) context).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer must open the file at the path DownloadPathUtil derives from the URL, and
		// that file must hold data.
		assertEquals(DownloadPathUtil.getFilePath(context, "http://203.0.113.10/apk/game.apk"), install.getData().getPath());
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}
}
