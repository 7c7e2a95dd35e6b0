/*
 * Parses the friend-income response into a ProfileInfo kept in income, and hands success or
 * failure to the receiver by posting to owner.mainHandler. A parse failure is reported as error
 * -5. handleIncome reports any response it is given as error -9, using the response's message or
 * the fallback text when there is none.
 */
package com.lf.mm.control.friend;

import com.lf.mm.control.callback.FriendIncome;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.model.ProfileInfo;

import org.json.JSONObject;

/**
 * 好友收益 (friendIncom.json) 的响应, 在主线程把 ProfileInfo 交给接收者
 */
final class FriendsIncomeCallback extends FriendIncome {

	private final UserManager owner;

	private final IncomeCallback receiver;

	/**
	 * Set before the dispatch task is posted, and that task is given this object, so the parsed
	 * profile is already in place when it runs.
	 */
	Object income;

	FriendsIncomeCallback(UserManager owner, IncomeCallback receiver) {
		this.owner = owner;
		this.receiver = receiver;
	}

	@Override
	public final void onError(final int code, final String message) {
		super.onError(code, message);
		owner.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (receiver != null) {
					receiver.onError(code, message);
				}
			}
		});
	}

	@Override
	public final void onFriendIncome(JSONObject o) {
		super.onFriendIncome(o);

		try {
			// getJSONObject throws when data is missing or is not an object, and that case takes
			// the -5 path.
			income = new ProfileInfo(o.getJSONObject("data"));
		} catch (Exception e) {
			e.printStackTrace();
			onError(-5, "加载失败");
			return;
		}

		owner.mainHandler.post(new ObjectDispatchTask(this, receiver));
	}

	@Override
	public final boolean handleIncome(JSONObject response) {
		onError(-9, response.optString("message", "加载失败"));
		return true;
	}
}
