/*
 * Click handler for one product row built by ExchangeView.showExchangeItems. A click first
 * restores every row to the grey, unselected look. It then gives this row the red background and
 * highlighted text styles, stores its product as the selection and re-runs the balance check, so
 * one row at a time looks selected.
 */
package com.zentetec.content.view;

import android.view.View;
import android.widget.TextView;

import com.lf.mm.control.exchange2.ProductFormat;
import com.fentalix.tool.ResourceUtil;

import java.util.Iterator;

final class ExchangeItemClickListener2 implements View.OnClickListener {
	private final android.view.View itemView;
	private ExchangeView exchangeView;

	ExchangeItemClickListener2(ExchangeView exchangeView, View itemView) {
		this.exchangeView = exchangeView;
		this.itemView = itemView;
	}

	@Override
	public final void onClick(View v) {
		// The loop variable hides the itemView field, so the loop touches every row, while the
		// code after the loop uses the field, which is the clicked row.
		for (Iterator iter = exchangeView.itemViews.iterator(); iter.hasNext();) {
			android.view.View itemView = (android.view.View) iter.next();
			TextView price = (TextView) itemView.findViewById(ResourceUtil
					.getViewId(exchangeView.getContext(), "tv_value_2"));
			((TextView) itemView.findViewById(ResourceUtil.getViewId(
					exchangeView.getContext(), "tv_value_1")))
					.setTextAppearance(exchangeView.getContext(), ResourceUtil
							.getStyleId(exchangeView.getContext(),
									"style_ssmm_text_0_17"));
			price.setTextAppearance(exchangeView.getContext(), ResourceUtil
					.getStyleId(exchangeView.getContext(),
							"style_ssmm_text_0_12"));
			itemView.findViewById(
					ResourceUtil.getViewId(exchangeView.getContext(),
							"layout_bg"))
					.setBackgroundDrawable(
							exchangeView
									.getContext()
									.getResources()
									.getDrawable(
											ResourceUtil
													.getDrawableId(
															exchangeView
																	.getContext(),
															"m_image_exchange_value_bg_gray")));
		}

		// This runs after the reset so the grey background from the loop does not overwrite the
		// clicked row's red one.
		itemView.findViewById(
				ResourceUtil.getViewId(exchangeView.getContext(), "layout_bg"))
				.setBackgroundDrawable(
						exchangeView
								.getContext()
								.getResources()
								.getDrawable(
										ResourceUtil
												.getDrawableId(
														exchangeView
																.getContext(),
														"m_image_exchange_value_bg_red")));

		TextView oldPrice = (TextView) itemView.findViewById(ResourceUtil
				.getViewId(exchangeView.getContext(), "tv_value_1"));
		TextView price = (TextView) itemView.findViewById(ResourceUtil
				.getViewId(exchangeView.getContext(), "tv_value_2"));
		oldPrice.setTextAppearance(exchangeView.getContext(), ResourceUtil
				.getStyleId(exchangeView.getContext(),
						"style_ssmm_text_17_17"));
		price.setTextAppearance(exchangeView.getContext(), ResourceUtil
				.getStyleId(exchangeView.getContext(),
						"style_ssmm_text_17_12"));
		exchangeView.selectedItem = (ProductFormat) itemView.getTag(); // 标记选中item
		// The balance check uses the product's old price, the value shown in tv_value_1, not the ￥
		// price in tv_value_2. It must parse as a float, or Float.valueOf throws
		// NumberFormatException.
		exchangeView.price = Float.valueOf(exchangeView.selectedItem
				.getOldPrice());
		exchangeView.checkBalance();
	}
}
