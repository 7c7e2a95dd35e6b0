/*
 * Keeps the user's Balance in memory and in a JSON file under the app's files directory. The file
 * is loaded once by the constructor and rewritten on every update. requestBalance fetches the
 * figures, keeps the locally held latest income, saves the result and then has SessionManager
 * refresh the user through ProfileLoadCallback. submitTask and submitTaskFailure send their
 * results through post, and submitTask picks a response handler from the task's source and
 * platform. Balance reads and writes synchronize on this instance, and outcomes reach callers as
 * notify tasks posted to the main-looper handler.
 */
package com.lf.mm.control.money;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.callback.FriendIncome;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.friend.model.ProfileInfo;
import com.lf.mm.control.friend.model.UserInfo;
import com.lf.mm.control.money.model.Balance;
import com.lf.mm.control.task.model.TaskItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.FileInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The balance service behind IncomeManager. It keeps the user's Balance in files/income/balance.json,
 * refreshes it and the friend-income profile from the server, and posts task results and failures.
 * Every result reaches the callers on the main looper.
 */
final class IncomeImpl {

	private static final String BALANCE_URL = "http://203.0.113.10/money/getBalance.json";
	private static final String ADD_INCOME_URL = "http://203.0.113.10/money/addIncome.json";
	private static final String TASK_FAILURE_URL = "http://203.0.113.10/money/taskFailure.json";

	// Platforms whose rewards TaskIncomeCallback handles; the own tasks go to RewardIncomeCallback.
	private static final String[] PLATFORMS = { "\u4e09\u6709", "\u70b9\u4e50", "\u591a\u76df", "\u6652\u94c2" };

	/**
	 * Package-visible so the notify and callback classes in this package can reach them. profile
	 * stays null until applyProfile sets it, and until then the profile getters return 0.
	 */
	Context context;
	Handler handler;
	ProfileInfo profile;
	private Balance balance;
	/**
	 * withdrawn and frozen live only in memory. They come from the last balance response and are
	 * not stored in balance.json, so after a restart they read 0 until a refresh.
	 */
	private double withdrawn;
	private double frozen;

	IncomeImpl(Context context) {
		this.context = context;
		this.handler = new Handler(Looper.getMainLooper());
		this.balance = loadBalance();
	}

	private File getBalanceFile() {
		File file = new File(context.getFilesDir(), "income/balance.json");
		// Makes the income directory on every call, so both reads and writes find it.
		file.getParentFile().mkdirs();
		return file;
	}

	/**
	 * Any read or parse failure, such as a missing file or broken JSON, falls back to an empty
	 * Balance whose figures are all "0", so a bad stored file never stops construction.
	 */
	private Balance loadBalance() {
		File file = getBalanceFile();
		if (file.exists()) {
			try {
				InputStream is = new FileInputStream(file);
				try {
					return new Balance(new JSONObject(PushUtils.readStream(is)));
				} finally {
					is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new Balance();
	}

	final synchronized Balance getBalance() {
		return balance;
	}

	/**
	 * Behaves like updateBalance, but wraps a JSONException in an IOException that carries its
	 * message.
	 */
	final void setBalance(Balance balance) throws IOException {
		try {
			updateBalance(balance);
		} catch (JSONException e) {
			throw new IOException(e.getMessage());
		}
	}

	final synchronized void updateBalance(Balance balance) throws IOException, JSONException {
		// The field is replaced before the write, so if the write fails, memory holds the new
		// balance while the file keeps the old content.
		this.balance = balance;
		FileOutputStream out = new FileOutputStream(getBalanceFile());
		try {
			out.write(balance.toJson().toString().getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	static void applyProfile(IncomeImpl impl, ProfileInfo profile) {
		impl.profile = profile;
	}

	/**
	 * With a time range this loads that range's income list; without one it refreshes the balance.
	 */
	final void requestIncome(UserInfo user, String startTime, String endTime, int type, IncomeCallback callback) {
		// If either bound is null, the balance is refreshed instead; the list fetch runs on a new
		// thread.
		if (startTime == null || endTime == null) {
			requestBalance(user, callback);
		} else {
			new Thread(new IncomeListFetcher(this, user, 100, startTime, endTime, type, callback)).start();
		}
	}

	/** Loads the balance, then the friend-income profile; the callback hears of the end. */
	final void refreshIncome(IncomeCallback callback) {
		requestBalance(SessionManager.getInstance(context).getUser(), callback);
	}

	/**
	 * Registering only starts one refresh with the listener as its callback; the listener is not
	 * kept for later updates.
	 */
	final void registerListener(IncomeCallback listener) {
		refreshIncome(listener);
	}

	private void requestBalance(UserInfo user, final IncomeCallback callback) {
		// A user with a phone is identified by its stored imei; guests and a missing user use this
		// device's id.
		String imei;
		if (user != null && !user.isGuest())
			imei = user.getImei();
		else
			imei = PushUtils.getDeviceId(context);
		DownloadRequest request = new DownloadRequest();
		request.inMemory = true;
		request.id = "requestBalance" + System.currentTimeMillis();
		request.url = BALANCE_URL + "?user_id=" + (user != null && user.getUserId() != null ? user.getUserId() : "")
				+ "&imei=" + imei + "&appKey=" + "YOUR_APP_KEY";
		DownloadManager.getInstance(context).enqueue(request, new FriendIncome() {
			@Override
			public void onError(int code, String message) {
				handler.post(new NotifyProfileLoadFailure(null, callback, code, message));
			}

			@Override
			public void onFriendIncome(JSONObject json) {
				try {
					JSONObject data = json.getJSONObject("data");
					synchronized (IncomeImpl.this) {
						Balance loaded = new Balance(data);
						// The server's figures replace the stored ones, but latest is carried over
						// from the current balance so the last added income survives. The lock
						// keeps that read and the save together.
						loaded.setLatest(balance.getNewIncome());
						withdrawn = data.optDouble("withdrawn", 0);
						frozen = data.optDouble("frozen", 0);
						updateBalance(loaded);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A missing data object or a failed save ends here as error -5, and the user
					// refresh is skipped.
					onError(-5, "\u52a0\u8f7d\u5931\u8d25");
					return;
				}
				// The caller's callback is passed on to the user refresh, so it is told only when
				// that last step ends.
				SessionManager.getInstance(context).refreshUser(new ProfileLoadCallback(IncomeImpl.this, callback));
			}
		});
	}

	final double getTotalIncome() {
		// Parses the stored decimal text: the default "0" gives 0.0, and non-numeric text throws
		// NumberFormatException.
		return Double.parseDouble(getBalance().getTotal());
	}

	final double getAvailableIncome() {
		return Double.parseDouble(getBalance().getAmount());
	}

	final double getWithdrawnIncome() {
		return withdrawn;
	}

	final double getFrozenIncome() {
		return frozen;
	}

	final double getInviteReward() {
		return profile != null ? profile.getInviteReward() : 0;
	}

	final double getCutOfSalesRate() {
		return profile != null ? profile.getCutOfSalesRate() : 0;
	}

	/**
	 * Posts a finished task to the server. value, isType10 and source are given by the offer walls
	 * (null for the app's own tasks). An install task whose app is missing, or a task already
	 * finished, is refused without a request.
	 */
	final void submitTask(UserInfo user, TaskItem task, String value, Boolean isType10, String source,
			IncomeCallback callback) {
		// A type "10" task with a package name needs its app installed; otherwise the caller is
		// notified and nothing is sent.
		if ("10".equals(task.getTypeId()) && task.getPackageName() != null
				&& !"".equals(task.getPackageName()) && !task.checkInstalled(context)) {
			handler.post(new NotifyInstallRequired(this, callback, task));
			return;
		}
		// A task already finished is refused before any request, so it is never submitted twice
		// from here.
		if (task.isFinished()) {
			handler.post(new NotifyRepeatTaskFailure(this, callback));
			return;
		}
		String data = taskData(task);
		// The offer-wall fields are added only when value is given. isType10 and source are turned
		// into text, so value "5" with a null source adds &value=5&is_type10=true&source=null when
		// isType10 is true.
		if (value != null)
			data = data + "&value=" + value + "&is_type10=" + isType10 + "&source=" + source;
		FriendIncome listener;
		// A non-null source or a listed platform name picks TaskIncomeCallback; the app's own
		// tasks get RewardIncomeCallback.
		if (source != null || isPlatformTask(task))
			listener = new TaskIncomeCallback(this, task, callback);
		else
			listener = new RewardIncomeCallback(this, task, callback);
		post(ADD_INCOME_URL, user, data, "requestAddIncome", listener);
	}

	/** Reports a task that failed; the callback hears success once the server has it. */
	final void submitTaskFailure(UserInfo user, TaskItem task, final IncomeCallback callback) {
		post(TASK_FAILURE_URL, user, taskData(task), "requestTaskFailure", new FriendIncome() {
			@Override
			public void onError(int code, String message) {
				handler.post(new NotifyProfileLoadFailure(null, callback, code, message));
			}

			@Override
			public void onFriendIncome(JSONObject json) {
				// A null callback skips the success notice, but an error still posts
				// NotifyProfileLoadFailure with it.
				if (callback != null)
					handler.post(new NotifySuccessTask(IncomeImpl.this, callback));
			}
		});
	}

	/**
	 * The platform name must equal one entry exactly; a task with no platform is not a platform
	 * task.
	 */
	private boolean isPlatformTask(TaskItem task) {
		if (task.getPlatform() == null)
			return false;
		String name = task.getPlatform().getName();
		for (String platform : PLATFORMS)
			if (platform.equals(name))
				return true;
		return false;
	}

	private String taskData(TaskItem task) {
		// The body starts with &; user_id is not part of it but goes in the URL that post builds.
		return "&task_id=" + task.getTaskId() + "&main_id=" + task.getMainId() + "&type_id=" + task.getTypeId()
				+ "&package_name=" + task.getPackageName() + "&imei=" + PushUtils.getDeviceId(context)
				+ "&appKey=" + "YOUR_APP_KEY";
	}

	private void post(String url, UserInfo user, String data, String name, FriendIncome listener) {
		DownloadRequest request = new DownloadRequest();
		request.inMemory = true;
		request.isPost = true;
		request.postData = data;
		request.id = name + System.currentTimeMillis();
		// A missing user or user id sends an empty user_id.
		request.url = url + "?user_id=" + (user != null && user.getUserId() != null ? user.getUserId() : "");
		request.cookiePath = PushUtils.getCookiePath(context);
		request.cookieMode = 2;
		DownloadManager.getInstance(context).enqueue(request, listener);
	}
}
