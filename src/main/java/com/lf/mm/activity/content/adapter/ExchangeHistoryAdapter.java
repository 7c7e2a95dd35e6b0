/*
 * Binds exchange records to list rows, and reuses each inflated row through an
 * ExchangeHistoryHolder kept in the view's tag. getView first uses the record type to set the
 * click image's visibility and the phone color. It then uses the status string to set the status
 * label, its color and the detail text. Finally it fills the title, the order day and the phone
 * number. getKey keys images by the record's multilist id.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lf.mm.control.exchange2.ExchangeRecord;
import com.fentalix.tool.ResourceUtil;
import app.view.tools.AsyncImageAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

public final class ExchangeHistoryAdapter extends AsyncImageAdapter {
	/**
	 * The int argument is ignored and the base adapter always gets 0 as its resource; the list is
	 * passed on as the rows' data.
	 */
	public ExchangeHistoryAdapter(Context paramContext, int paramInt,
			List paramList) {
		super(paramContext, 0, paramList);
	}

	protected final void downloadImage(Object paramObject,
			String paramString) {
	}

	/**
	 * Gives the base image adapter a key for an item. Items must be ExchangeRecord, or the cast
	 * throws ClassCastException.
	 */
	protected final String getKey(Object paramObject) {
		return ((ExchangeRecord) paramObject).getMultilistId();
	}

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		ExchangeHistoryHolder localExchangeHistoryHolder;
		// A null convertView means there is no row to recycle. The layout is inflated, its views
		// are looked up once and kept in a new holder on the view's tag, so later calls only read
		// the tag.
		if (paramView == null) {
			localExchangeHistoryHolder = new ExchangeHistoryHolder(this);
			paramView = LayoutInflater
					.from(getContext())
					.inflate(
							ResourceUtil.getLayoutId(getContext(),
									"ssmm_item_exchange_history"), null);
			paramView.findViewById(ResourceUtil.getViewId(getContext(),
					"exchange_history_image_icon"));
			localExchangeHistoryHolder.clickImage = ((ImageView) paramView
					.findViewById(ResourceUtil.getViewId(getContext(),
							"exchange_history_image_click")));
			localExchangeHistoryHolder.title = ((TextView) paramView
					.findViewById(ResourceUtil.getViewId(getContext(),
							"exchange_history_text_title")));
			localExchangeHistoryHolder.time = ((TextView) paramView
					.findViewById(ResourceUtil.getViewId(getContext(),
							"exchange_history_text_time")));
			localExchangeHistoryHolder.phone = ((TextView) paramView
					.findViewById(ResourceUtil.getViewId(getContext(),
							"exchange_history_text_phone")));
			localExchangeHistoryHolder.status = ((TextView) paramView
					.findViewById(ResourceUtil.getViewId(getContext(),
							"exchange_history_text_status")));
			localExchangeHistoryHolder.content = ((TextView) paramView
					.findViewById(ResourceUtil.getViewId(getContext(),
							"exchange_history_txt_content")));
			// -1 and -2 mean MATCH_PARENT width and WRAP_CONTENT height. AbsListView params are
			// set here because the row was inflated with a null parent.
			paramView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
			paramView.setTag(localExchangeHistoryHolder);
		} else {
			// A recycled row still shows the previous record, so every field below is set on each
			// call, including the reset branches.
			localExchangeHistoryHolder = (ExchangeHistoryHolder) paramView
					.getTag();
		}
		// getType() must be non-null. Types "5" and "6" hide the click image with INVISIBLE
		// (4), which keeps its space, and set the phone text to ssmm_color_text_3.
		ExchangeRecord localExchangeRecord = (ExchangeRecord) getItem(paramInt);
		if (localExchangeRecord.getType().equals("5")) {
			localExchangeHistoryHolder.clickImage.setVisibility(View.INVISIBLE);
			localExchangeHistoryHolder.phone
					.setTextColor(getContext().getResources().getColor(
							ResourceUtil.getColorId(getContext(),
									"ssmm_color_text_3")));
		} else if (localExchangeRecord.getType().equals("6")) {
			localExchangeHistoryHolder.clickImage.setVisibility(View.INVISIBLE);
			localExchangeHistoryHolder.phone
					.setTextColor(getContext().getResources().getColor(
							ResourceUtil.getColorId(getContext(),
									"ssmm_color_text_3")));
		} else {
			// Other types restore visibility and color. A recycled row may come from a type 5 or 6
			// record and would otherwise keep the hidden image and the other color.
			localExchangeHistoryHolder.clickImage.setVisibility(View.VISIBLE);
			localExchangeHistoryHolder.phone
					.setTextColor(getContext().getResources().getColor(
							ResourceUtil.getColorId(getContext(),
									"ssmm_color_text_4")));
		}
		// The status text comes from getStatus(). If it matches none of the three values, status and
		// content are cleared.
		if ("兑换成功".equals(localExchangeRecord.getStatus())) {
			localExchangeHistoryHolder.status.setText("兑换成功");
			localExchangeHistoryHolder.status
					.setTextColor(getContext().getResources().getColor(
							ResourceUtil.getColorId(getContext(),
									"ssmm_color_text_4")));
			// getTime() is parsed as yyyy-MM-dd HH:mm:ss and shown as MM-dd HH:mm, which
			// drops the year and the seconds.
			String str1 = localExchangeRecord.getTime();
			SimpleDateFormat localSimpleDateFormat1 = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat localSimpleDateFormat2 = new SimpleDateFormat(
					"MM-dd HH:mm");
			String str2;
			// Any failure, such as a parse error or a null time, leaves str2 null. That selects
			// the plain fallback sentence instead of the time sentence.
			try {
				str2 = localSimpleDateFormat2
						.format(localSimpleDateFormat1.parse(str1));
			} catch (Exception localException1) {
				localException1.printStackTrace();
				str2 = null;
			}
			String str3 = str2 == null ? "已充值，请查收。"
					: "充值时间:" + str2 + "。";
			localExchangeHistoryHolder.content.setText(str3);
		} else if ("兑换失败".equals(localExchangeRecord.getStatus())) {
			localExchangeHistoryHolder.status.setText("兑换失败");
			// Failure and review both use ssmm_color_text_5, while success uses ssmm_color_text_4.
			localExchangeHistoryHolder.status.setTextColor(getContext().getResources().getColor(ResourceUtil.getColorId(getContext(), "ssmm_color_text_5")));
			// The failure reason is shown exactly as getFailureReason() returns it.
			localExchangeHistoryHolder.content.setText(localExchangeRecord.getFailureReason());
		} else if ("审核中".equals(localExchangeRecord.getStatus())) {
			localExchangeHistoryHolder.status.setText("审核中");
			localExchangeHistoryHolder.status.setTextColor(getContext().getResources().getColor(ResourceUtil.getColorId(getContext(), "ssmm_color_text_5")));
			localExchangeHistoryHolder.content.setText("1~3个工作日内审核，周末不审核。");
		} else {
			// For an unknown status, both texts are emptied so a recycled row does not keep old
			// text. The status color keeps whatever the row last had.
			localExchangeHistoryHolder.status.setText("");
			localExchangeHistoryHolder.content.setText("");
		}
		// The title is the product name and the price joined by one space; a null part prints as
		// "null".
		localExchangeHistoryHolder.title.setText(localExchangeRecord.getProductName() + " " + localExchangeRecord.getPrice());
		// Shows getOrderTime() up to its first space. With no space, indexOf gives -1, substring
		// throws, and the catch shows the whole value.
		try {
			localExchangeHistoryHolder.time.setText(localExchangeRecord.getOrderTime().substring(0, localExchangeRecord.getOrderTime().indexOf(" ")));
		}
		catch (Exception localException2) {
			localExchangeHistoryHolder.time.setText(localExchangeRecord.getOrderTime());
		}
		// The number is shown as stored, and its color was already chosen by the type branch
		// above.
		localExchangeHistoryHolder.phone.setText(localExchangeRecord.getNumber());
		return paramView;
	}
}
