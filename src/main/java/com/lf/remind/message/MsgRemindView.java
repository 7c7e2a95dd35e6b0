/*
 * Pulsing reminder icon that stays hidden until showNext finds a queued intent. A receiver for two
 * actions is built with this view as MsgQueueReceiver. It is registered in the constructor,
 * unregistered on detach and registered again on attach. showNext shows the icon for the head of
 * intentQueue without removing it. openFirst opens that head and then removes it. After dismiss,
 * showNext no longer makes the view visible.
 */
package com.lf.remind.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnemex.remind.message.push.RemindPushManager;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class MsgRemindView extends LinearLayout {
	private View rootView;
	private ImageView iconView;
	private ImageView animBgView;

	private BroadcastReceiver receiver;
	private IntentFilter filter;
	private boolean registered;
	/**
	 * Pending broadcast intents, with the head at index 0. showNext and openFirst read only the
	 * head, and only openFirst removes an item.
	 */
	List intentQueue;

	private Animation animation;

	/**
	 * showNext sets this to true just before it checks dismissed, so in practice only dismissed
	 * decides visibility.
	 */
	private boolean shown = false;
	private boolean dismissed;

	public MsgRemindView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setVisibility(View.GONE);
		rootView = View.inflate(context,
				ResourceUtil.getLayoutId(context, "mobi_h_remind_msg_view"),
				null);
		iconView = (ImageView) rootView.findViewById(ResourceUtil
				.getViewId(context, "msgremind_icon"));
		animBgView = (ImageView) rootView.findViewById(ResourceUtil.getViewId(
				context, "msgremind_animbg"));
		animation = generateAnimation();
		this.intentQueue = new ArrayList();
		filter = new IntentFilter(
				"screen_saver_software_notice");
		filter.addAction("com.lf.remind.push.msg");
		receiver = new MsgQueueReceiver(this);
		// Registering here lets the receiver run before attachment, and the registered flag stops
		// onAttachedToWindow from registering it a second time.
		this.getContext().registerReceiver(receiver, filter);
		registered = true;

		addView(rootView);
		this.setOnClickListener(new MsgRemindClickListener(this, context));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!registered) {
			this.getContext().registerReceiver(receiver, filter);
			registered = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregistering a receiver that is not registered throws IllegalArgumentException, so the
		// flag also guards a repeated detach.
		if (registered) {
			this.getContext().unregisterReceiver(receiver);
			registered = false;
		}
		super.onDetachedFromWindow();
	}

	// 打开队列中的第一条消息并将其移出队列
	static void openFirst(MsgRemindView view, Context context) {
		// Notice intents launch the app by its package. Push intents open the shared
		// RemindPushManager.currentEntry, which is cleared first so it is opened at most once. The
		// head is removed whether or not anything opened.
		if (view.intentQueue.size() != 0) {
			Intent intent = (Intent) view.intentQueue.get(0);
			if (intent.getAction().equals("screen_saver_software_notice")) {
				ApplicationInfo info = (ApplicationInfo) intent
						.getParcelableExtra("value");
				PushUtils.startAppByPackage(info.packageName, context);
			} else if (intent.getAction().equals("com.lf.remind.push.msg")) {
				Entry entry = RemindPushManager.currentEntry;
				if (entry != null) {
					RemindPushManager.currentEntry = null;
					EntryManager.getInstance(context).openEntry(context, entry);
				}
			}
			view.intentQueue.remove(0);
		}
	}

	/**
	 * The icon is the app icon for a notice intent, or the current push entry's image. It stays
	 * null for a push intent when no entry is set.
	 */
	public final void showNext(Context context) {
		if (this.intentQueue.size() != 0) {
			Intent intent = (Intent) this.intentQueue.get(0);
			Drawable image = null;
			if (intent.getAction().equals("screen_saver_software_notice")) {
				ApplicationInfo info = (ApplicationInfo) intent
						.getParcelableExtra("value");
				image = info.loadIcon(context.getPackageManager());
			} else if (intent.getAction().equals("com.lf.remind.push.msg")) {
				Entry entry = RemindPushManager.currentEntry;
				if (entry != null) {
					image = new BitmapDrawable(entry.getRealImage(context));
				}
			}
			shown = true;
			// Because dismissed is never reset in this class, once dismiss has run the icon is
			// neither updated nor shown again.
			if (shown && !dismissed) {
				iconView.setBackgroundDrawable(image);
				this.setVisibility(View.VISIBLE);
				animBgView.startAnimation(animation);
			}
		}
	}

	/**
	 * Stops the pulse and hides the view. The dismissed flag stays set, so later showNext calls
	 * change nothing that is visible.
	 */
	public final void dismiss(boolean fromwhich) {
		dismissed = true;
		animBgView.clearAnimation();
		this.setVisibility(View.GONE);
	}

	/**
	 * Builds a 2-second pulse that repeats forever. It scales from 1x to 2x about the view's
	 * centre while fading from opaque to transparent, and both parts restart on each cycle.
	 */
	private Animation generateAnimation() {
		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 2f, 1f, 2f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setRepeatMode(Animation.RESTART);
		scaleAnimation.setRepeatCount(-1);
		scaleAnimation.setDuration(2000);

		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setRepeatMode(Animation.RESTART);
		alphaAnimation.setRepeatCount(-1);
		alphaAnimation.setDuration(2000);

		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(alphaAnimation);
		return animationSet;
	}
}
