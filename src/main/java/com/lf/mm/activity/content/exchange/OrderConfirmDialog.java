/*
 * Two-row version of AlipayConfirmDialog. After setOrderInfo, each show inflates the order-confirm
 * layout, fills the first two name/value pairs from an AlipayOrderInfo and sizes the window to
 * nine tenths of the screen width. OrderConfirmOkListener and OrderConfirmCancelListener dismiss
 * the dialog and then call the onConfirm or onCancel hook, which subclasses can override.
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

public class OrderConfirmDialog extends Dialog {
	private Context context;
	private AlipayOrderInfo orderInfo;

	/**
	 * The context must be an Activity because show() casts it. FEATURE_NO_TITLE (1) is requested
	 * before any content is set, over an opaque white background.
	 */
	public OrderConfirmDialog(Context context) {
		super(context);
		orderInfo = null;
		this.context = context;
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		window.requestFeature(1);
		window.setBackgroundDrawable(new ColorDrawable(-1));
	}

	public void onCancel(View view) {
	}

	public void onConfirm(View view) {
	}

	public final void setOrderInfo(AlipayOrderInfo orderdetail) {
		orderInfo = orderdetail;
	}

	/**
	 * Shows nothing until order info is set, and the three-value field of AlipayOrderInfo is not
	 * read here.
	 */
	@Override
	public void show() {
		View view = null;
		if (orderInfo != null) {
			view = View.inflate(getContext(),
					ResourceUtil.getLayoutId(getContext(),
							"ssmm_view_dialog_order_confirm"), null);
			TextView textview = (TextView) view.findViewById(ResourceUtil
					.getViewId(getContext(), "txt_one_name"));
			TextView textview1 = (TextView) view.findViewById(ResourceUtil
					.getViewId(getContext(), "txt_two_name"));
			TextView textview2 = (TextView) view.findViewById(ResourceUtil
					.getViewId(getContext(), "txt_one_value"));
			TextView textview3 = (TextView) view.findViewById(ResourceUtil
					.getViewId(getContext(), "txt_two_value"));
			Button button = (Button) view.findViewById(ResourceUtil.getViewId(
					getContext(), "btn_ok"));
			Button button1 = (Button) view.findViewById(ResourceUtil
					.getViewId(getContext(), "btn_cal"));
			button.setOnClickListener(new OrderConfirmOkListener(this));
			button1.setOnClickListener(new OrderConfirmCancelListener(this));
			textview.setText(orderInfo.getOneName());
			textview2.setText(orderInfo.getOneValue());
			textview1.setText(orderInfo.getTwoName());
			textview3.setText(orderInfo.getTwoValue());
		} else {
			view = null;
		}
		if (view != null) {
			// On a 720-pixel display the width is 9 * 720 / 10 = 648 pixels, and the height wraps
			// its content (-2).
			int i = 9
					* ((Activity) context).getWindowManager()
							.getDefaultDisplay().getWidth() / 10;
			setContentView(view,
					new LinearLayout.LayoutParams(i, -2));
			super.show();
		}
	}
}
