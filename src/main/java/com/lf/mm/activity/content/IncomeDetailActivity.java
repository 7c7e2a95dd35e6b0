/*
 * Shows the last week's income as a pull-to-refresh list. onCreate wires the header, the failure
 * and empty views, and the AutoListView to helper listener classes. loadData then shows a wait
 * dialog and asks IncomeManager for the weekly income, passing an IncomeDetailCallback.
 * fillMissingDays treats the item list as ordered oldest first and pads it so that each of the
 * last seven days has an entry. onResume retries the load when the previous attempt left the
 * failure or empty view visible.
 */
package com.lf.mm.activity.content;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.control.money.model.IncomeItem;
import com.lf.mm.view.tools.AutoListView;
import com.lf.mm.view.tools.RequestFailView;
import com.lf.mm.view.tools.WaitDialog;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IncomeDetailActivity extends Activity {

	Context context;
	AutoListView listView;
	List incomeItems;
	WaitDialog loadingDialog;
	RequestFailView failView;
	View noDataView;
	private ImageView rightButton;

	/**
	 * Cleared in onDestroy so that code still holding this activity can tell it has been
	 * destroyed.
	 */
	boolean alive = true;

	final void loadData() {
		loadingDialog.show();
		IncomeManager.getInstance(this.context).loadWeeklyIncome(
				new IncomeDetailCallback(this));
	}

	// Inserts empty entries for the days of the last week that have no record
	final List fillMissingDays(List list) {
		// Walks today and the six days before it; each yyyy/MM/dd string compares correctly as
		// text because every field is zero-padded.
		for (int day = 0; day < 7; day++) {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DAY_OF_MONTH, -day);
			long time = calendar.getTimeInMillis();
			String date = new SimpleDateFormat("yyyy/MM/dd").format(new Date(
					time));
			int insertIndex = 0;
			boolean handled = false;
			int index = 0;
			// Scans back from the newest (last) item, looking at most at seven items, for the
			// first one that is not later than the target day.
			while (index < list.size() && index < 7) {
				String itemDate = new SimpleDateFormat("yyyy/MM/dd")
						.format(new Date(((IncomeItem) list.get(list.size()
								- index - 1)).getTime()));
				// An older item means the target day is missing, so the blank entry goes right
				// after that item. Example: with items for day 10 and day 12 and target day 11,
				// the scan skips day 12, meets day 10 at index 1 and inserts at 2 - 1 = 1.
				if (itemDate.compareTo(date) < 0) {
					IncomeItem record = new IncomeItem();
					// Keeps only the month/day part after the year as the display text.
					record.setDateText(date.substring(date.indexOf("/") + 1));
					record.setTime(time);
					list.add(list.size() - index, record);
					handled = true;
					break;
				}
				if (itemDate.compareTo(date) == 0) {
					handled = true;
					break;
				}
				// insertIndex can only ever be set to 0 here, so a day older than every scanned
				// item is added at the front.
				if (insertIndex == 0 && index == list.size() - 1) {
					insertIndex = list.size() - index - 1;
				}
				index++;
			}
			// Also reached for an empty list: each day is then inserted at the front, which leaves
			// the seven days ordered oldest first.
			if (!handled) {
				IncomeItem record = new IncomeItem();
				record.setDateText(date.substring(date.indexOf("/") + 1));
				record.setTime(time);
				list.add(insertIndex, record);
			}
		}
		return list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceUtil.getLayoutId(this,
				"ssmm_activity_income_detail"));
		this.context = this;

		TextView title = (TextView) this.findViewById(ResourceUtil.getViewId(
				this, "text_head_title"));
		title.setText("明 细");

		this.rightButton = (ImageView) this.findViewById(ResourceUtil
				.getViewId(context, "image_head_righe_view"));
		this.rightButton.setVisibility(View.VISIBLE);
		this.rightButton.setOnClickListener(new IncomeRightClickListener(this));

		failView = ((RequestFailView) findViewById(ResourceUtil.getViewId(this,
				"ssmm_income_detail_layout_fail")));
		failView.setRefreshCallback(new IncomeRefreshCallback(this));
		noDataView = findViewById(ResourceUtil.getViewId(this,
				"ssmm_income_detail_layout_nodata"));

		listView = (AutoListView) findViewById(ResourceUtil.getViewId(
				this.context, "layout_list"));
		listView.setNoMoreData(false);
		listView.setOnRefreshListener(new IncomeDetailLoader(this));
		listView.setOnLoadMoreListener(new IncomeListLoadMoreListener(this));

		loadingDialog = new WaitDialog(this, "数据加载中...", true, true);

		findViewById(ResourceUtil.getViewId(this, "image_head_back"))
				.setOnClickListener(new IncomeBackClickListener(this));

		loadData();
	}

	@Override
	protected void onDestroy() {
		alive = false;

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// Right after onCreate the dialog from loadData is still showing, so this check keeps the
		// first resume from starting a second request.
		if (loadingDialog.isShowing())
			return;
		// A retry happens only when the last load failed or returned nothing; a filled list is not
		// reloaded on every resume.
		if (failView.getVisibility() == View.VISIBLE
				|| noDataView.getVisibility() == View.VISIBLE)
			loadData();
	}

}
