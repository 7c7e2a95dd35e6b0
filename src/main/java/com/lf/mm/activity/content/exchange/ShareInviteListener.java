package com.lf.mm.activity.content.exchange;

import android.view.View;

import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.share.ShareHelper;

/**
 * Builds an invite link ending in the user's invitation code, then uses it as the share target and
 * appends it to the share text.
 */
final class ShareInviteListener implements android.view.View.OnClickListener {

	ShareInviteListener(ExchangeSuccessActivity exchangesuccessactivity) {
		super();
		activity = exchangesuccessactivity;
	}

	@Override
	public final void onClick(View view) {
		String s = (new StringBuilder(
				"http://www.sharehost.example/invite.html?num="))
				.append(SessionManager.getInstance(activity).getUser()
						.getInvitationCode()).toString();
		// Target, title and text are all set on the shared helper before openShare reads them.
		ShareHelper.getInstance(activity).setTargetUrl(s);
		ShareHelper.getInstance(activity).setTitle("用零花，赢话费");
		ShareHelper.getInstance(activity).setShareContent(
				(new StringBuilder("今天白赚了10元话费，都是这货的功劳，大家速来尝试！"))
						.append(s).toString());
		ShareHelper.getInstance(activity).openShare(activity);
	}

	private ExchangeSuccessActivity activity;
}
