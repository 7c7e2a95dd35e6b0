package com.velnemex.remind.message.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.velnemex.entrance.tools.push.TimeTickDispatcher;
import com.lf.controler.tools.NetWorkManager;
import com.lf.tools.datacollect.AppRecord;
import com.lf.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Each call pushes at most one entry from the "1029" list. An entry is pushed only on wifi, inside
 * its yyyyMMddHH window, after the minimum gap since the last push, and once enough days have
 * passed since install.
 */
public class RemindPushManager {
	List entries;
	private TimeTickDispatcher pushManager;
	boolean enabled = true;
	private BroadcastReceiver receiver;
	// 最近一次推送的条目
	public static Entry lastPushedEntry;
	public static Entry currentEntry;

	/***
	 * 将dp换成Pixels
	 * 
	 * @param context
	 * @param dp
	 * @return
	 */
	public static int dpToPx(Context context, float dp) {
		// Rounds to the nearest pixel. For example, 3dp at density 1.5 gives 4.5 + 0.5 = 5.0,
		// which becomes 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	// 每天推送的时间 日期计算范围
	private int dayNum = -1;
	/**
	 * Both bounds are hour stamps like 2012111101. An entry without day_from keeps the bounds
	 * parsed from an earlier entry.
	 */
	private long dayFrom = 0;
	private long dayEnd = 0;
	// 两次推送的时间间隔最小值
	private long minIntervalHours = 24;
	// 上次推送时间
	private long lastPushTime = -1;

	public RemindPushManager(Context context) {

		IntentFilter filter = new IntentFilter(com.fentalix.controler.tools.entry.EntryManager.ACTION_ENTRY_UPDATE);
		receiver = new EntryUpdateReceiver(this);
		context.registerReceiver(receiver, filter);
		// Requests the list at once. The receiver fills entries when EntryManager broadcasts the
		// update.
		com.fentalix.controler.tools.entry.EntryManager.getInstance(context).request("1029");

		pushManager = TimeTickDispatcher.getInstance(context);
		TimeTickDispatcher.addListener(new PushCallback(this, context));
	}

	/**
	 * 将普通文本 转成 MD5加密字符串
	 */
	public static synchronized String md5(String string) {
		// Gives 32 lowercase hex characters. If MD5 is unavailable, it falls back to the decimal
		// String hashCode.
		byte[] hash;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(string.getBytes());
			hash = digest.digest();

			StringBuilder hex = new StringBuilder();
			for (int i = 0; i < hash.length; i++) {
				// Bytes below 0x10 get a leading zero, so every byte takes exactly two characters.
				if ((0xFF & hash[i]) < 0x10) {
					hex.append("0" + Integer.toHexString((0xFF & hash[i])));
				} else {
					hex.append(Integer.toHexString(0xFF & hash[i]));
				}
			}

			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(string.hashCode());
		}
	}

	/**
	 * Whole units from one date stamp to a later one in the given pattern. A stamp never set
	 * (0 or -1) counts as long ago.
	 */
	private static long between(String pattern, long from, long to, long unit) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		try {
			if (from > 0) {
				return (format.parse(String.valueOf(to)).getTime()
						- format.parse(String.valueOf(from)).getTime()) / unit;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return Long.MAX_VALUE;
	}

	// 判断可否推送 并且推送
	public final void pushIfNeeded(final Context context) {
		// With no list yet, this call only requests it and never pushes.
		if (entries == null) {
			com.fentalix.controler.tools.entry.EntryManager.getInstance(context).request("1029");
			return;
		}
		if (enabled) {
			NetWorkManager manager = NetWorkManager.getInstance(context);
			// Type 2 is wifi in NetWorkManager.getNetworkType. Mobile or no network skips this
			// call.
			if (manager.getNetworkType() != 2) {
				return;
			}
		} else {
			return;
		}
		// If the list is empty, enabled stays false. It also stays false when every entry is
		// already marked pushed.
		this.enabled = false;
		for (final Iterator iterator = entries.iterator(); iterator.hasNext();) {
			final Entry e = (Entry) iterator.next();
			// 每天24小时 精确到小时 例如 2012111101 2012111121
			Intent intent = e.getIntent();
			// 解析 每天推送的时间 日期计算范围
			String day_from = intent.getStringExtra("day_from");
			String day_end = intent.getStringExtra("day_end");
			if (day_from != null && !day_from.equals("")) {
				dayFrom = Long.parseLong(day_from);
				dayEnd = Long.parseLong(day_end);
			}
			// 解析 安装天数
			String day_num = intent.getStringExtra("day_num");
			if (day_num != null) {
				dayNum = Integer.parseInt(day_num);
			}
			String currentID = e.getId();
			SharedPreferences preferences = context.getSharedPreferences("remind_push", Context.MODE_PRIVATE);
			// An entry pushed before is skipped; the later entries are still checked.
			if (preferences.getBoolean("isPushed"+currentID, false)) {
				continue;
			}
			this.enabled = true;
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH");
			boolean can_push = false;
			// For example, 11 Nov 2012 at 21:xx gives 2012111121.
			long currentTime = Long.parseLong(format.format(new Date()));
			if (dayFrom <= currentTime && currentTime <= dayEnd) {
				if (lastPushTime == -1) {
					// Read from preferences only once. It is 0 if nothing was ever pushed.
					lastPushTime = context.getSharedPreferences("remind_push", Context.MODE_PRIVATE).getLong("last_push_time", 0);
				}
				// Both values are yyyyMMddHH stamps; their distance is counted in real hours.
				if (between("yyyyMMddHH", lastPushTime, currentTime, 3600000L) >= minIntervalHours) {
					if (dayNum != -1) {
						// Dividing by 100 drops the hour (2012111121 becomes 20121111); the days
						// since the install date are counted on the calendar. Until some entry
						// supplies day_num, dayNum is -1 and nothing is pushed.
						long dayInstallNum = between("yyyyMMdd", AppRecord.getInstallTime(),
								currentTime / 100, 86400000L);
						if (dayNum <= dayInstallNum) {
							can_push = true;
						}
					}
				}
			}
			if (can_push) {
				lastPushedEntry = e;
				currentEntry = e;
				// The entry is removed during iteration, but the loop breaks right after, so the
				// iterator is never advanced again.
				entries.remove(e);
				int size = entries.size();
				// currentEntry and lastPushedEntry are set before this broadcast goes out.
				context.sendBroadcast(new Intent("com.lf.remind.push.msg"));
				String id = e.getId();

				SharedPreferences.Editor editor = context.getSharedPreferences("remind_push", Context.MODE_PRIVATE).edit();
				// The push time and the entry's pushed flag are saved together in one commit.
				lastPushTime = Long.parseLong(format.format(new Date()));

				editor.putLong("last_push_time", lastPushTime);
				editor.putBoolean("isPushed"+id, true);
				editor.commit();
				DataCollector collector = DataCollector.getInstance(context);
				String remindtools = context.getResources().getString(ResourceUtil.getStringId(context, "module_ts"));
				collector.recordEvent(remindtools, "msgpushsuccess");
				// 推送成功
				break;
			}
		}
	}
}
