package com.lf.mm.activity.content;

import android.os.Bundle;
import android.view.View;

import com.fentalix.tool.QuickActivity;
import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.control.money.model.IncomeItem;
import com.lf.mm.view.tools.RequestFailView;
import com.lf.mm.view.tools.WaitDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A screen built on the week's income: it loads the days when created and hands them to
 * dataLoadOver. The layout holds the fail and no-data views of the income list screen.
 */
public abstract class BaseIncomeDetailActivity extends QuickActivity {

	boolean alive = true;
	WaitDialog loadingDialog;
	View failView;
	View noDataView;
	List incomeItems;
	// Whether a failed or empty load is tried again when the screen comes back
	private boolean needLoad = true;

	public abstract void dataLoadOver(List list);

	public void init() {
		loadingDialog = new WaitDialog(this, "数据加载中...", true, true);
		failView = $("ssmm_income_detail_layout_fail");
		((RequestFailView) failView).setRefreshCallback(new InitDataCallback(this));
		noDataView = $("ssmm_income_detail_layout_nodata");
	}

	void initData() {
		loadingDialog.show();
		IncomeManager.getInstance(this).loadWeeklyIncome(new BaseIncomeDetailCallback(this));
	}

	void setIsNeedLoad(boolean needLoad) {
		this.needLoad = needLoad;
	}

	/**
	 * The last seven days, oldest first: the loaded day, or an empty day where none was loaded.
	 */
	List getDayList() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		List days = new ArrayList();
		for (int day = 6; day >= 0; day--) {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DAY_OF_MONTH, -day);
			String date = format.format(calendar.getTime());
			IncomeItem found = null;
			if (incomeItems != null)
				for (Object o : incomeItems)
					if (date.equals(format.format(new Date(((IncomeItem) o).getTime()))))
						found = (IncomeItem) o;
			if (found == null) {
				found = new IncomeItem();
				found.setDateText(date.substring(date.indexOf("/") + 1));
				found.setTime(calendar.getTimeInMillis());
			}
			days.add(found);
		}
		return days;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needLoad && !loadingDialog.isShowing()
				&& (failView.getVisibility() == View.VISIBLE || noDataView.getVisibility() == View.VISIBLE))
			initData();
	}

	@Override
	protected void onDestroy() {
		alive = false;
		super.onDestroy();
	}
}
