/*
 * Income analysis screen that turns the day-by-day income list into two charts once data has
 * arrived. dataLoadOver builds a seven-bar chart with one bar per calendar day ending today. It
 * also builds a pie chart of income summed per type over every record of every day. init wires the
 * title, back handling and chart views, and onCreate sets the layout and turns loading off.
 */
package com.lf.mm.activity.content;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lf.mm.control.charts.BarChart;
import com.lf.mm.control.charts.ChartItem;
import com.lf.mm.control.charts.PieChart;
import com.lf.mm.control.money.model.IncomeItem;
import com.lf.mm.control.money.model.IncomeRecord;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IncomeDetailChartActivity extends BaseIncomeDetailActivity
		implements View.OnClickListener {

	private View backButton;
	private BarChart barChart;
	private PieChart pieChart;

	@Override
	public void dataLoadOver(List chartData) {
		// Bar chart: income of the last seven days, oldest first
		List<ChartItem> barList = new ArrayList<ChartItem>();
		ChartItem item;
		Calendar c = Calendar.getInstance();
		List<IncomeItem> dayIncomeList = getDayList();
		// Each pass handles one day, walking the calendar backwards from today. Each new bar is
		// inserted at index 0, so the bar built first (today) ends up last and the final order
		// runs from six days ago to today.
		while (barList.size() < 7) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
			String dateText = format.format(new Date(c.getTimeInMillis()));
			double value = 0;
			// Only the first seven day entries are searched, and the first whose yyyy/MM/dd text
			// matches wins; a day with no match charts 0.
			for (int i = 0; i < dayIncomeList.size() && i < 7; i++) {
				long time = dayIncomeList.get(i).getTime();
				String hour = format.format(new Date(time));
				if (hour.equals(dateText)) {
					value = dayIncomeList.get(i).getIncome();
					break;
				}
			}
			String label;
			if (barList.size() == 0) {
				label = "今天";
			} else if (barList.size() == 1) {
				label = "昨天";
			} else {
				// From the third bar on, the label drops the year, so text shaped yyyy/MM/dd
				// becomes MM/dd; the first two bars read today and yesterday.
				label = dateText.substring(dateText.indexOf("/") + 1);
			}
			c.add(Calendar.DATE, -1);
			item = new ChartItem();
			item.setName(label);
			item.setValue((float) value);
			barList.add(0, item);
		}
		barChart.setBarColor(0xFFFF7D01);
		barChart.setData(barList);
		// Pie chart: total income per type
		Map<String, Double> typeValues = new HashMap<String, Double>();
		for (IncomeItem dayItem : (List<IncomeItem>) getDayList()) {
			List<IncomeRecord> list = dayItem.getRecords();
			for (IncomeRecord income : list) {
				String type = income.getTypeName();
				// Sums values per type name: records A 1.5, B 2 and A 0.5 give A 2.0 and B 2.0.
				if (typeValues.containsKey(type)) {
					double temp = typeValues.get(type);
					temp += income.getValue();
					typeValues.put(type, temp);
				} else {
					typeValues.put(type, income.getValue());
				}
			}
		}
		List<ChartItem> pieList = new ArrayList<ChartItem>();
		// HashMap iteration order is unspecified, so the order of the pie slices is not fixed.
		for (String key : typeValues.keySet()) {
			ChartItem pieItem = new ChartItem();
			pieItem.setName(key);
			pieItem.setValue((float) ((double) typeValues.get(key)));
			pieList.add(pieItem);
		}
		pieChart.setData(pieList);
	}

	@Override
	public void init() {
		super.init();
		((TextView) $("text_head_title")).setText("收益分析");
		backButton = $("image_head_back");
		backButton.setOnClickListener(this);
		barChart = (BarChart) $("layout_bar_chart");
		pieChart = (PieChart) $("layout_pei_chart");
		findViewById(ResourceUtil.getId(this, "image_head_back"))
				.setOnClickListener(new HeadBackListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(this,
				"ssmm_activity_income_detail_chart"));
		// The layout and the load flag are both in place before super.onCreate runs.
		setIsNeedLoad(false);
		super.onCreate(savedInstanceState);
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
	}

}
