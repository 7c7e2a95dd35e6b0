/*
 * Invitation screen that shows the user's balances, invite code and a QR code of the invite link,
 * and shares an invite message to one of four social platforms. Each share button runs
 * shareToPlatform. It loads the link, image, titles and text into the shared ShareHelper instance,
 * then posts through its social service, and shareListener receives the outcome. onActivityResult
 * passes sign-in results back to that service. Balances are first shown from cached income and
 * then refreshed through moneyListener.
 */
package com.lf.mm.activity.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnemex.remind.message.push.RemindPushManager;
import com.lf.mm.activity.content.help.CheatItem;
import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.share.ShareHelper;
import com.lf.mm.control.share.ShareImage;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;
import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.ResourceUtil;
import com.lf.view.tools.activity.WebActivity;
import com.zentetec.content.activity.FriendActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import app.view.tools.ToastHelper;

import java.util.List;

public class InviteFriendActivity extends QuickActivity implements
		View.OnClickListener {

	/**
	 * Receives the refreshed income requested in onCreate.
	 */
	private IncomeCallback moneyListener = new InviteBalanceCallback(this);

	/**
	 * Cleared in onDestroy; it is package-private, so classes in this package can tell whether the
	 * screen has been destroyed.
	 */
	boolean isActive = true;

	/**
	 * Passed to every postShare call to receive the share result.
	 */
	private SocializeListeners.SnsPostListener shareListener = new ShareResultListener(
			this);

	/**
	 * All settings go into the one shared ShareHelper instance before postShare is called on it.
	 */
	private void shareToPlatform(SHARE_MEDIA platform) {
		TaskControlManager manager = TaskControlManager.getInstance(this);
		TaskInfo info = manager.getLatestTask();
		String tips = "";
		// Looks through the latest task's items for one whose entry intent carries type "2". There
		// is no break, so the last match's reward text wins; with no task or no match, tips stay
		// empty.
		if (info != null) {
			List<TaskItem> taskItems = info.getTasks();
			for (TaskItem item : taskItems) {
				if ("2".equals(item.getTaskEntry().getIntent()
						.getStringExtra("type"))) {
					tips = item.getSonMoney();
				}
			}
		}

		String url = "http://www.sharehost.example/invite.html?num="
				+ SessionManager.getInstance(this).getUser().getInvitationCode();
		ShareHelper.getInstance(this).setTargetUrl(url);
		ShareImage shareImage = new ShareImage(getApplicationContext(),
				ResourceUtil.getDrawableId(getApplicationContext(),
						"ssmm_image_share"));
		ShareHelper.getInstance(this).setShareImage(shareImage);
		ShareHelper.getInstance(this).setTitle("点击领取红包");
		ShareHelper.getInstance(this).setCircleTitle("点击领取红包");
		String content = "安装"
				+ getString(ResourceUtil.getStringId(InviteFriendActivity.this,
						"app_name")) + "，填写我的收徒码 ";
		content += SessionManager.getInstance(this).getUser().getInvitationCode();
		// The reward is added only when one was found: tips "1.5" add " 立赚1.5元！" (earn 1.5 yuan).
		// Null or empty tips give the generic red-packet line instead.
		if (tips != null && !tips.equals("")) {
			content += " 立赚" + tips + "元！";
		} else {
			content += " 领大红包！";
		}
		content += url;
		ShareHelper.getInstance(this).setShareContent(content);
		ShareHelper.getInstance(this).getSocialService()
				.postShare(this, platform, shareListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands sign-in results to the share service's single sign-on handler for this request
		// code; a null handler means the result did not come from that service.
		UMSsoHandler handler = ShareHelper.getInstance(this).getSocialService()
				.getConfig().getSsoHandler(requestCode);
		if (handler != null) {
			handler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(InviteFriendActivity.this,
				"image_head_back")) {
			finish();
		} else if (v.getId() == ResourceUtil.getId(InviteFriendActivity.this,
				"image_head_righe_view")) {
			Intent friend = new Intent();
			friend.setClass(this, FriendActivity.class);
			startActivity(friend);
		}
		// This is a second, independent chain, so the header ids above and the share, copy and
		// rules ids below are all checked in turn on every click.
		if (v.getId() == ResourceUtil
				.getId(InviteFriendActivity.this, "wechat")) {
			shareToPlatform(SHARE_MEDIA.WEIXIN);
		} else if (v.getId() == ResourceUtil.getId(InviteFriendActivity.this,
				"wechat_circle")) {
			shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
		} else if (v.getId() == ResourceUtil.getId(InviteFriendActivity.this,
				"qq")) {
			shareToPlatform(SHARE_MEDIA.QQ);
		} else if (v.getId() == ResourceUtil.getId(InviteFriendActivity.this,
				"qzone")) {
			shareToPlatform(SHARE_MEDIA.QZONE);
		} else if (v.getId() == ResourceUtil.getId(InviteFriendActivity.this,
				"custome_layout_invite_code")) {
			String inviteCode = SessionManager.getInstance(this).getUser()
					.getInvitationCode();
			ToastHelper toastHelper = new ToastHelper();
			// A null or empty code is not copied; the user gets a toast saying the code is missing
			// instead.
			if (inviteCode != null && !inviteCode.equals("")) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(inviteCode);
				toastHelper.show(this, "已复制收徒码", Toast.LENGTH_SHORT);
			} else {
				toastHelper.show(this, "收徒码未获取到", Toast.LENGTH_SHORT);
			}
		} else if (v.getId() == ResourceUtil.getId(this,
				"invitation_friend_txt_tips")) {
			// Opens the rules page from the third apprentice help item, so that list needs at
			// least three entries.
			CheatItem item = (CheatItem) PushUtils.loadApprenticeHelpItems(this).get(2);
			Intent intent = new Intent();
			Bundle localBundle = new Bundle();
			localBundle.putString("title", "规则详情");
			localBundle.putString("showUri", item.getUrl());
			intent.putExtras(localBundle);
			intent.setClass(this, WebActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this,
				"ssmm_activity_invitation_friend"));
		findViewById(ResourceUtil.getId(this, "image_head_back"))
				.setOnClickListener(this);
		findViewById(ResourceUtil.getId(this, "image_head_righe_view"))
				.setOnClickListener(this);
		findViewById(
				ResourceUtil.getId(this, "invitation_friend_txt_tips"))
				.setOnClickListener(this);
		((TextView) findViewById(ResourceUtil
				.getId(this, "text_cur_balance")))
				.setText("￥"
						+ IncomeManager.getInstance(this).getAvailableIncome());
		((TextView) findViewById(ResourceUtil.getId(this,
				"text_all_income")))
				.setText("￥"
						+ IncomeManager.getInstance(this).getTotalIncome());
		// The balances above come from cached values; this call asks for fresh ones, which are
		// delivered to moneyListener.
		IncomeManager.getInstance(this).refreshIncome(moneyListener);
		String session = SessionManager.getInstance(this).getUser()
				.getInvitationCode();
		// The QR code encodes the same invite link that shareToPlatform sends, with the code as
		// the num parameter, drawn at 160 dp converted to pixels.
		String qrStr = "http://www.sharehost.example/invite.html?num=" + session;
		Bitmap qrCode = PushUtils.createQrCode(qrStr,
				RemindPushManager.dpToPx(this, 160.0F));
		((ImageView) findViewById(ResourceUtil.getId(this,
				"invitation_friend_img_code"))).setImageBitmap(qrCode);
		((TextView) findViewById(
				ResourceUtil.getId(this, "custome_text_invite_code"))).setText(session);

		findViewById(
				ResourceUtil.getId(this,
						"wechat")).setOnClickListener(this);
		findViewById(
				ResourceUtil.getId(this,
						"wechat_circle")).setOnClickListener(this);
		findViewById(
				ResourceUtil.getId(this, "qq")).setOnClickListener(this);
		findViewById(
				ResourceUtil.getId(this,
						"qzone")).setOnClickListener(this);
		findViewById(ResourceUtil.getId(this,
				"custome_layout_invite_code")).setOnClickListener(
				this);
	}

	@Override
	protected void onDestroy() {
		isActive = false;
		// If the QR view has a drawing-cache bitmap, it is recycled and the view emptied before
		// the base teardown runs.
		ImageView imageView = (ImageView) findViewById(ResourceUtil.getId(this,"invitation_friend_img_code"));
		Bitmap bitmap = imageView.getDrawingCache();
		if (bitmap != null) {
			bitmap.recycle();
			imageView.setImageBitmap(null);
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics session stops and starts with the activity's pause and resume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
