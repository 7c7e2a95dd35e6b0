/*
 * Wraps the account requests in one process-wide instance bound to the application context. QQ and
 * WeChat login are handed on to SessionManager. Phone login, code request and phone check each
 * build a DownloadRequest through newRequest, URL-encode their inputs and enqueue the request with
 * a Response. That Response posts the outcome to the main looper, so callers get the data object,
 * or an error code and message, on the main thread.
 */
package com.lf.mm.control.friend.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fentalix.tool.account.model.LoginResult;
import com.fentalix.tool.net.request.RequestData;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.callback.FriendIncome;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.money.PushUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 登录服务: QQ/微信登录, 手机号检查, 短信验证码, 手机号加验证码登录.
 */
public final class LoginService {

	/**
	 * Created lazily by getInstance; because that getter is synchronized, two threads cannot build
	 * two instances.
	 */
	private static LoginService instance;

	private final Context context;

	private final Handler mainHandler;

	private LoginService(Context context) {
		// Holding the application context rather than the caller's keeps the singleton from
		// keeping an activity alive.
		this.context = context.getApplicationContext();
		this.mainHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Only the first call's context is used; later calls return the same instance whatever context
	 * they pass.
	 */
	public static synchronized LoginService getInstance(Context context) {
		if (instance == null) {
			instance = new LoginService(context);
		}
		return instance;
	}

	/** QQ 登录 */
	public void login(RequestData data, IncomeCallback callback) {
		SessionManager.getInstance(context).submitProfile(data, callback);
	}

	/** 微信登录 */
	public void login(LoginResult result, IncomeCallback callback) {
		SessionManager.getInstance(context).submitInfo(result, callback);
	}

	/** 手机号加短信验证码登录, 成功时回调服务端返回的用户 */
	public void login(String phone, String code, IncomeCallback callback) {
		DownloadRequest request = newRequest("phoneLogin");
		request.url = "http://203.0.113.10/money/userLogin.json";
		request.post = true;
		// The phone and code are encoded, while the device id is appended as it is.
		request.body = "phone=" + encode(phone) + "&obtain=" + encode(code) + "&appKey=YOUR_APP_KEY&imei="
				+ PushUtils.getDeviceId(context);
		request.cookiePath = PushUtils.getCookiePath(context);
		request.method = 2;
		DownloadManager.getInstance(context).enqueue(request, new Response(callback));
	}

	/** 发送短信验证码 */
	public void requestCode(String phone, IncomeCallback callback) {
		DownloadRequest request = newRequest("requestCode");
		request.url = "http://203.0.113.10/money/getCode.json?phone=" + encode(phone) + "&appKey=YOUR_APP_KEY";
		DownloadManager.getInstance(context).enqueue(request, new Response(callback));
	}

	/** 检查手机号: data 的 phone 与 qq_wechat 为 "0" 表示已被占用 */
	public void checkPhone(String phone, IncomeCallback callback) {
		DownloadRequest request = newRequest("checkPhone");
		request.url = "http://203.0.113.10/money/checkPhone.json?phone=" + encode(phone) + "&appKey=YOUR_APP_KEY";
		DownloadManager.getInstance(context).enqueue(request, new Response(callback));
	}

	private static DownloadRequest newRequest(String name) {
		DownloadRequest request = new DownloadRequest();
		request.retry = true;
		// requestId and tag are the name plus the current time, so two requests of the same kind
		// differ unless they are made within one millisecond.
		request.requestId = name + System.currentTimeMillis();
		request.tag = name + System.currentTimeMillis();
		return request;
	}

	private static String encode(String value) {
		try {
			// A null value goes out as an empty parameter rather than the text null. UTF-8 is
			// always supported, so the catch branch exists only to satisfy the checked exception.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/** 在主线程回调: 成功时交出 data (没有 data 时交出整个应答) */
	private final class Response extends FriendIncome {

		private final IncomeCallback callback;

		Response(IncomeCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onError(final int code, final String message) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (callback != null) {
						callback.onError(code, message);
					}
				}
			});
		}

		@Override
		public void onFriendIncome(JSONObject response) {
			JSONObject data = response.optJSONObject("data");
			// A response with no data object is passed on whole, so callers must accept either
			// shape.
			final Object result = data != null ? data : response;
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (callback != null) {
						callback.onSuccess(result);
					}
				}
			});
		}

		@Override
		public boolean handleIncome(JSONObject response) {
			// Any response given to handleIncome becomes error -9, carrying the server's message
			// or the fallback text.
			onError(-9, response.optString("message", "加载失败"));
			return true;
		}
	}
}
