/*
 * Control runs execute → perform → listener: execute first makes path and filePath agree, skips
 * the network when a non-empty file already exists and overwrite is off, retries once after an IO
 * error, then builds the body stream from the file, from memory or from the key's cache file.
 * perform streams into a ".tmp" sibling and renames it over the target only after a complete
 * transfer. Cookies live in a plain text file per request, read and merged under one class-wide
 * lock. One instance per process holds the application context and a pool of three worker threads.
 */
package com.lf.controler.tools.download;

import android.content.Context;

import com.lf.controler.tools.AsyncEventProcessor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP client of the app on HttpURLConnection: GET and form POST to memory or to a file,
 * multipart upload, cookies kept in the request's cookie file and answers cached under a key.
 * download/enqueue run on worker threads, execute/submit on the calling thread. The listener is
 * called on that thread: start, progress 0..100, then the result code and the body.
 */
public final class DownloadManager {

	/**
	 * These values reach onDownloadOver and must stay equal to the numbers listed in
	 * DownloadListener2.
	 */
	public static final int RESULT_SUCCESS = -3;
	public static final int RESULT_SERVER_ERROR = -4;
	public static final int RESULT_IO_ERROR = -5;
	public static final int RESULT_STOPPED = -7;

	/**
	 * Created on first use; the Context of later getInstance calls is ignored.
	 */
	private static DownloadManager instance;

	private Context context;
	/**
	 * At most three enqueued requests run at once; further ones wait in the pool's queue.
	 */
	private ExecutorService workers = Executors.newFixedThreadPool(3);

	private DownloadManager(Context context) {
		// Keeps the application context when there is one, so the singleton does not hold the
		// Context of its first caller, such as an activity.
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

	/**
	 * Synchronized so that threads racing on the first call share one instance.
	 */
	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager(context);
		}
		return instance;
	}

	public void download(DownloadRequest request, DownloadListener2 listener) {
		enqueue(request, listener);
	}

	/**
	 * The listener's callbacks arrive on the pool thread, so UI work in them has to be posted to
	 * the main thread.
	 */
	public void enqueue(final DownloadRequest request, final DownloadListener2 listener) {
		workers.execute(new Runnable() {
			@Override
			public void run() {
				execute(request, listener);
			}
		});
	}

	/**
	 * Blocks the caller until onDownloadOver has run.
	 */
	public void submit(DownloadRequest request, DownloadListener2 listener) {
		execute(request, listener);
	}

	/**
	 * Performs the request on the calling thread.
	 */
	public void execute(DownloadRequest request, DownloadListener2 listener) {
		// Whichever alias is set is copied to the other; when both are set and differ, path wins,
		// because only path is used below.
		if (request.path == null) {
			request.path = request.filePath;
		} else if (request.filePath == null) {
			request.filePath = request.path;
		}
		if (listener != null) {
			listener.onDownloadStart(request);
		}
		int code;
		InputStream body = null;
		// Used only when the request has no file.
		ByteArrayOutputStream memory = new ByteArrayOutputStream();
		File file = request.path == null ? null : new File(request.path);
		File cache = cacheFile(request);
		// A non-empty file with overwrite off counts as success without a network call, and its
		// contents become the body.
		if (file != null && !request.overwrite && file.length() > 0) {
			code = RESULT_SUCCESS;
		} else {
			code = perform(request, listener, file, memory);
			// Only IO errors are retried, once; server errors and cancels are not. reset drops the
			// bytes of the failed attempt.
			if (code == RESULT_IO_ERROR && request.retry && !request.cancelled) {
				memory.reset();
				code = perform(request, listener, file, memory);
			}
		}
		try {
			// The body is an open stream that the listener must close.
			if (code == RESULT_SUCCESS && file != null) {
				body = new FileInputStream(file);
			} else if (code == RESULT_SUCCESS) {
				body = new ByteArrayInputStream(memory.toByteArray());
				// Only answers kept in memory are cached; file downloads are not.
				if (cache != null) {
					cache.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(cache);
					try {
						out.write(memory.toByteArray());
					} finally {
						out.close();
					}
				}
			} else if (code == RESULT_IO_ERROR && file == null && cache != null && cache.exists()) {
				body = new ByteArrayInputStream(readFile(cache));
				code = RESULT_SUCCESS;
			}
		} catch (IOException e) {
			// If the body was already made (for example, only the cache write failed), success
			// stands; otherwise opening the file failed and the result is -5.
			code = body == null ? RESULT_IO_ERROR : code;
		}
		if (listener != null) {
			// A cancel gives onDownloadPause first, then onDownloadOver with -7 and a null body.
			if (code == RESULT_STOPPED) {
				listener.onDownloadPause(request);
			}
			listener.onDownloadOver(code, request, body);
		}
	}

	/**
	 * Sends the request and writes the answer to the file, or to memory.
	 */
	private int perform(DownloadRequest request, DownloadListener2 listener, File file,
			ByteArrayOutputStream memory) {
		HttpURLConnection connection = null;
		OutputStream out = null;
		// Writing to "name.tmp" keeps an earlier file untouched until the new one is complete.
		File target = file != null ? new File(file.getPath() + ".tmp") : null;
		try {
			connection = (HttpURLConnection) new URL(request.url).openConnection();
			// 15 s to connect and 30 s for each read; a timeout throws IOException and ends as -5.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			// Stored cookies are sent whatever the cookie mode; an empty file sends no header.
			if (request.cookiePath != null) {
				String cookies = readCookies(request.cookiePath);
				if (cookies.length() > 0) {
					connection.setRequestProperty("Cookie", cookies);
				}
			}
			// Multipart params take precedence over the form body; with neither, the request is a
			// plain GET.
			if (request.params != null) {
				writeMultipart(connection, request.params);
			} else if (request.post || request.isPost) {
				String data = request.body != null ? request.body : request.postData;
				// A POST without data is sent with an empty body of length 0.
				byte[] bytes = (data == null ? "" : data).getBytes("UTF-8");
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				connection.setFixedLengthStreamingMode(bytes.length);
				OutputStream os = connection.getOutputStream();
				os.write(bytes);
				os.close();
			}
			// The request is sent here; the status line is read before the body.
			int status = connection.getResponseCode();
			// Set-Cookie is stored when either field is 2, and before the status check, so cookies
			// of an error answer are kept too.
			if (request.cookiePath != null && (request.cookieMode == 2 || request.method == 2)) {
				for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
					if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
						saveCookies(request.cookiePath, header.getValue());
					}
				}
			}
			if (status >= 400) {
				return RESULT_SERVER_ERROR;
			}
			// -1 when the server gives no length; progress then stays 0 until the final 100.
			long total = connection.getContentLength();
			if (target != null) {
				target.getParentFile().mkdirs();
				out = new FileOutputStream(target);
			} else {
				out = memory;
			}
			InputStream in = connection.getInputStream();
			byte[] buffer = new byte[8192];
			long done = 0;
			int percent = -1;
			int n;
			while ((n = in.read(buffer)) != -1) {
				// The cancel flag is checked between reads; the partial .tmp is removed in
				// finally.
				if (request.cancelled) {
					in.close();
					return RESULT_STOPPED;
				}
				out.write(buffer, 0, n);
				done += n;
				// Example: total 200000, done 8192 gives 819200000 / 200000 = 4 (integer
				// division).
				int now = total > 0 ? (int) (done * 100 / total) : 0;
				// Reporting only on change caps the refreshes at 101, whatever the number of
				// reads.
				if (now != percent && listener != null) {
					percent = now;
					listener.onDownloadRefresh(request, now);
				}
			}
			in.close();
			out.close();
			out = null;
			// Ensures a final 100 when the length was unknown or the count stopped short.
			if (percent != 100 && listener != null) {
				listener.onDownloadRefresh(request, 100);
			}
			// The old file is deleted first; if the rename still fails, the download ends as -5.
			if (file != null) {
				file.delete();
				if (!target.renameTo(file)) {
					return RESULT_IO_ERROR;
				}
			}
			return RESULT_SUCCESS;
		} catch (IOException e) {
			return RESULT_IO_ERROR;
		} catch (RuntimeException e) {
			// a malformed url or a request the connection refuses
			return RESULT_IO_ERROR;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
			// After a successful rename the .tmp no longer exists; otherwise this removes the
			// partial file.
			if (file != null) {
				target.delete();
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Where the answer of a cacheable request is kept under its key; null for other requests.
	 */
	private File cacheFile(DownloadRequest request) {
		// Either flag works; the key is hashed with md5 into a file name under cacheDir/download.
		if ((request.cacheable || request.useCache) && request.key != null) {
			return new File(new File(context.getCacheDir(), "download"), AsyncEventProcessor.md5(request.key));
		}
		return null;
	}

	private void writeMultipart(HttpURLConnection connection, RequestParams params) throws IOException {
		// The boundary is the current time in hex, preceded by four dashes.
		String boundary = "----" + Long.toHexString(System.currentTimeMillis());
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		// Chunked mode, so the total length does not have to be known in advance.
		connection.setChunkedStreamingMode(8192);
		OutputStream os = connection.getOutputStream();
		for (Map.Entry<String, Object> field : params.fields.entrySet()) {
			// Each part: boundary line, Content-Disposition, a blank line, the content, then CRLF.
			StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n");
			head.append("Content-Disposition: form-data; name=\"").append(field.getKey()).append('"');
			// A file field is read wholly into memory before it is written.
			if (field.getValue() instanceof File) {
				File f = (File) field.getValue();
				head.append("; filename=\"").append(f.getName()).append("\"\r\n");
				head.append("Content-Type: application/octet-stream\r\n\r\n");
				os.write(head.toString().getBytes("UTF-8"));
				os.write(readFile(f));
			} else {
				// A string value follows the blank line as text.
				head.append("\r\n\r\n").append(field.getValue());
				os.write(head.toString().getBytes("UTF-8"));
			}
			os.write("\r\n".getBytes("UTF-8"));
		}
		// The closing boundary carries two trailing dashes.
		os.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		os.close();
	}

	private static byte[] readFile(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * The cookie file holds one name=value a line.
	 */
	private static synchronized LinkedHashMap<String, String> loadCookies(String cookiePath) {
		// Synchronized on the class with saveCookies, so a merge is never interleaved with a read.
		// Lines without "=", or starting with it, are skipped; a repeated name keeps its last
		// value; a read error gives an empty map.
		LinkedHashMap<String, String> cookies = new LinkedHashMap<String, String>();
		File file = new File(cookiePath);
		if (file.exists()) {
			try {
				for (String line : new String(readFile(file), "UTF-8").split("\n")) {
					int eq = line.indexOf('=');
					if (eq > 0) {
						cookies.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
					}
				}
			} catch (IOException e) {
			}
		}
		return cookies;
	}

	/**
	 * Builds the header in the file's order, such as "a=1; b=2".
	 */
	private static String readCookies(String cookiePath) {
		StringBuilder header = new StringBuilder();
		for (Map.Entry<String, String> cookie : loadCookies(cookiePath).entrySet()) {
			if (header.length() > 0) {
				header.append("; ");
			}
			header.append(cookie.getKey()).append('=').append(cookie.getValue());
		}
		return header.toString();
	}

	/**
	 * Merges into the stored cookies and rewrites the whole file. Only the name=value before the
	 * first ";" is kept, so "sid=abc; Path=/" stores sid=abc and drops its attributes. The header
	 * list is copied before use. Write errors are ignored.
	 */
	private static synchronized void saveCookies(String cookiePath, List<String> setCookies) {
		if (setCookies == null || setCookies.isEmpty()) {
			return;
		}
		LinkedHashMap<String, String> cookies = loadCookies(cookiePath);
		for (String setCookie : new ArrayList<String>(setCookies)) {
			String pair = setCookie.split(";")[0];
			int eq = pair.indexOf('=');
			if (eq > 0) {
				cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
			}
		}
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> cookie : cookies.entrySet()) {
			text.append(cookie.getKey()).append('=').append(cookie.getValue()).append('\n');
		}
		try {
			File file = new File(cookiePath);
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			out.write(text.toString().getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
		}
	}
}
