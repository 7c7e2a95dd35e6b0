/*
 * Flattens per-day income items into one list of rows. Each day that has records gets a header row
 * reading 今天, 昨天 or the date, followed by that day's records. The constructor builds the flattened
 * rows once, so later changes to the items are not seen. getView draws a header when the position
 * is in dayLabels. Otherwise it draws a record row whose icon is a bundled bitmap for type status
 * 6 or 8, or an image fetched for the record's task.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.remind.message.push.RemindPushManager;
import com.lf.mm.control.money.model.IncomeItem;
import com.lf.mm.control.money.model.IncomeRecord;
import com.lf.mm.storage.StoragePaths;
import com.lf.view.tools.imagecache.ImageRequestFactory;
import com.fentalix.tool.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class IncomeDetailAdapter extends BaseAdapter {
	/**
	 * Total number of rows, headers included.
	 */
	private int count;
	/**
	 * Maps a header's row position to its label.
	 */
	private Map<Integer, String> dayLabels;
	/**
	 * Decoded on first use and shared by all rows; decoded again if recycled.
	 */
	private Bitmap inviteIcon;
	private List items;
	/**
	 * Indexed like list positions. Header positions hold empty placeholder records, so
	 * rows.get(position) lines up with getView.
	 */
	private List<IncomeRecord> rows;
	private Bitmap studentIcon;
	private Context context;

	public IncomeDetailAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.dayLabels = new HashMap<Integer, String>();
		this.rows = new ArrayList<IncomeRecord>();
		this.count = 0;
		// Dates are compared as MM/dd text, so the year is not checked. Yesterday is now minus
		// 86400000 ms, exactly 24 hours.
		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("MM/dd");
		Date today = new Date(System.currentTimeMillis());
		Date yesterday = new Date(System.currentTimeMillis() - 86400000L);
		String str1 = localSimpleDateFormat.format(today);
		String str2 = localSimpleDateFormat.format(yesterday);
		// Walks the items from last to first, so the last item's day comes first. For items [A
		// with 3 records, B with 2]: B's header is at 0 with records at 1-2, and A's header is at
		// 3 with records at 4-6, giving a count of 7. Days with null or empty records get no rows.
		for (int i = -1 + this.items.size(); i >= 0; i--) {
			if (((IncomeItem) this.items.get(i)).getRecords() != null
					&& ((IncomeItem) this.items.get(i)).getRecords().size() != 0) {
				if (((IncomeItem) this.items.get(i)).getDate().equals(str1))
					this.dayLabels.put(Integer.valueOf(this.count), "今天");
				else if (((IncomeItem) this.items.get(i)).getDate().equals(str2))
					this.dayLabels.put(Integer.valueOf(this.count), "昨天");
				else
					this.dayLabels.put(Integer.valueOf(this.count),
							((IncomeItem) this.items.get(i)).getDate());
				Log.i("ccc",
						"日期： " + ((IncomeItem) this.items.get(i)).getDate());
				// The header takes one row and each record one more. The placeholder added next
				// keeps rows in step with count.
				this.count = (1 + this.count);
				this.count += ((IncomeItem) this.items.get(i)).getRecords().size();
				// placeholder row at the position of the day header
				this.rows.add(new IncomeRecord());
				Iterator localIterator = ((IncomeItem) this.items.get(i))
						.getRecords().iterator();
				while (localIterator.hasNext()) {
					IncomeRecord localIncomeRecord = (IncomeRecord) localIterator
							.next();
					this.rows.add(localIncomeRecord);
				}
			}
		}
	}

	public final int getCount() {
		return this.count;
	}

	public final Object getItem(int paramInt) {
		// Returns the position itself, not a record.
		return Integer.valueOf(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		// The header check must come first, because rows holds only an empty placeholder at that
		// position.
		if (this.dayLabels.containsKey(Integer.valueOf(paramInt))) {
			View localDayView = View.inflate(
					this.context,
					ResourceUtil.getLayoutId(this.context,
							"ssmm_item_income_detail_list_day"), null);
			((TextView) localDayView.findViewById(ResourceUtil
					.getViewId(this.context, "layout_text"))).setText((CharSequence) this.dayLabels.get(Integer
					.valueOf(paramInt)));
			return localDayView;
		}
		IncomeRecord localIncomeRecord = (IncomeRecord) this.rows
				.get(paramInt);
		// Each call inflates a new row; convertView is not used.
		View localView = View.inflate(
				this.context,
				ResourceUtil.getLayoutId(this.context,
						"ssmm_item_income_detail_list"), null);
		ImageView localImageView = (ImageView) localView
				.findViewById(ResourceUtil.getViewId(this.context,
						"item_icon"));
		TextView localTextView1 = (TextView) localView
				.findViewById(ResourceUtil.getViewId(this.context,
						"layout_text_content"));
		TextView localTextView2 = (TextView) localView
				.findViewById(ResourceUtil.getViewId(this.context,
						"layout_text_income"));
		TextView localTextView3 = (TextView) localView
				.findViewById(ResourceUtil.getViewId(this.context,
						"layout_text_finish_time"));
		localTextView1.setText(localIncomeRecord.describe());
		// The warning image is hidden on every record row.
		localView.findViewById(ResourceUtil
				.getViewId(this.context, "layout_image_worning"))
				.setVisibility(View.GONE);
		localTextView2.setText("+" + localIncomeRecord.getValue());
		localTextView3.setText(localIncomeRecord.getShortTime());
		if ("6".equals(localIncomeRecord.getTypeStatus())) {
			if ((this.inviteIcon == null) || (this.inviteIcon.isRecycled()))
				this.inviteIcon = BitmapFactory.decodeResource(
						localImageView.getResources(), ResourceUtil
								.getDrawableId(this.context,
										"ssmm_image_home_icon_invite"));
			localImageView.setImageBitmap(this.inviteIcon);
		} else if ("8".equals(localIncomeRecord.getTypeStatus())) {
			if ((this.studentIcon == null) || (this.studentIcon.isRecycled()))
				this.studentIcon = BitmapFactory.decodeResource(
						localImageView.getResources(),
						ResourceUtil.getDrawableId(
								this.context,
								"ssmm_image_home_icon_student"));
			localImageView.setImageBitmap(this.studentIcon);
		} else {
			Context localContext = this.context;
			// Other type statuses fetch an icon into the task's file path at 50 dp square.
			// IncomeIconCallback2 sets it on this row's image when it loads.
			String str = new StoragePaths()
					.getTaskFilePath(localIncomeRecord.getTask());
			ImageRequestFactory
					.getInstance(this.context)
					.load(localIncomeRecord.getTaskName(), str)
					.setSize(RemindPushManager.dpToPx(this.context, 50.0F),
							RemindPushManager.dpToPx(this.context, 50.0F))
					.setTag(localIncomeRecord.getTask().getSonMoney())
					.start(new IncomeIconCallback2(this, localImageView));
		}

		return localView;
	}
}
