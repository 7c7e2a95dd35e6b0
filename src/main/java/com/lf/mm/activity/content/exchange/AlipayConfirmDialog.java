/*
 * Confirmation dialog that, once given an AlipayOrderInfo through setOrderInfo, inflates its
 * layout on each show, fills three rows from the order info, hides the fourth row and the
 * explanation text, and sizes itself to nine tenths of the screen width. Its OK and cancel buttons
 * go through ConfirmClickListener and CancelClickListener, which dismiss the dialog and then call
 * onConfirm or onCancel.
 */
package com.lf.mm.activity.content.exchange;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

public class AlipayConfirmDialog extends Dialog {
	private Context context;
	private AlipayOrderInfo orderInfo;

	/**
	 * The context must be an Activity, because show() casts it to read the screen width. Feature 1
	 * is Window.FEATURE_NO_TITLE and has to be requested before any content is set;
	 * ColorDrawable(-1) is opaque white (0xFFFFFFFF).
	 */
	public AlipayConfirmDialog(Context context) {
		super(context);
		orderInfo = null;
		this.context = context;
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		window.requestFeature(1);
		window.setBackgroundDrawable(new ColorDrawable(-1));
	}

	/**
	 * Both this and onConfirm are empty hooks for subclasses; the button listeners call them only
	 * after the dialog has been dismissed.
	 */
	public void onCancel(View view) {
	}

	public void onConfirm(View view) {
	}

	public final void setOrderInfo(AlipayOrderInfo alipayorderinfo) {
		orderInfo = alipayorderinfo;
	}

	/**
	 * Does nothing while no order info is set, so setOrderInfo must be called first. Otherwise a
	 * fresh view is inflated on every call and replaces the earlier content.
	 */
	@Override
	public void show() {
		View view = null;
		if (orderInfo != null) {
			view = View.inflate(
					getContext(),
					ResourceUtil.getLayoutId(getContext(),
							"ssmm_view_dialog_alipay_order_confirm"), null);
			TextView textview = (TextView) view.findViewById(ResourceUtil
					.getViewId(getContext(), "txt_one_name"));
			TextView textview1 = (TextView) view.findViewById(ResourceUtil
					.getViewId(getContext(), "txt_two_name"));
			TextView textview2 = (TextView) view.findViewById(ResourceUtil
					.getViewId(getContext(), "txt_one_value"));
			TextView textview3 = (TextView) view.findViewById(ResourceUtil
					.getViewId(getContext(), "txt_two_value"));
			TextView textview4 = (TextView) view.findViewById(ResourceUtil
					.getViewId(getContext(), "txt_three_value"));
			TextView textview5 = (TextView) view.findViewById(ResourceUtil
					.getViewId(getContext(), "txt_four_value"));
			TextView textview6 = (TextView) view.findViewById(ResourceUtil
					.getViewId(getContext(), "txt_explain"));
			Button button = (Button) view.findViewById(ResourceUtil.getViewId(
					getContext(), "btn_ok"));
			Button button1 = (Button) view.findViewById(ResourceUtil
					.getViewId(getContext(), "btn_cal"));
			button.setOnClickListener(new ConfirmClickListener(this));
			button1.setOnClickListener(new CancelClickListener(this));
			textview.setText(orderInfo.getOneName());
			textview2.setText(orderInfo.getOneValue());
			textview1.setText(orderInfo.getTwoName());
			textview3.setText(orderInfo.getTwoValue());
			textview4.setText(orderInfo.getThreeValue());
			// The order info carries no fourth row, so that row stays hidden
			String fourValue = null;
			String fourExplain = null;
			if (fourValue != null && !fourValue.equals("")) {
				textview5.setText(fourValue);
				textview6.setText(fourExplain);
			} else {
				view.findViewById(
						ResourceUtil.getViewId(getContext(), "layout_four"))
						.setVisibility(View.GONE);
				view.findViewById(
						ResourceUtil.getViewId(getContext(), "txt_explain"))
						.setVisibility(View.GONE);
			}
		} else {
			view = null;
		}
		if (view != null) {
			// Multiplying before dividing keeps integer precision: a 1080-pixel display gives 9 *
			// 1080 / 10 = 972 pixels, and -2 makes the height WRAP_CONTENT.
			int i = 9
					* ((Activity) context).getWindowManager()
							.getDefaultDisplay().getWidth() / 10;
			setContentView(view,
					new LinearLayout.LayoutParams(i, -2));
			super.show();
		}
	}
}
