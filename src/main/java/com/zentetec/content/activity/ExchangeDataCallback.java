/*
 * Sorts the formats of a loaded product into the activity's pay or phone list by product type.
 * Once both lists hold items, it signals the activity's handler to go on; a failure hides the wait
 * dialog and shows the retry view.
 */
package com.zentetec.content.activity;

import java.util.List;

import android.view.View;

import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.exchange2.ProductDetail;
import com.lf.mm.control.exchange2.ProductFormat;

final class ExchangeDataCallback implements IncomeCallback {

	private ExchangeActivity activity;

	ExchangeDataCallback(ExchangeActivity activity) {
		this.activity = activity;
	}

	/**
	 * A failed load takes down the wait dialog and shows the retry view.
	 */
	@Override
	public final void onError(int errorCode, String message) {
		activity.loadingDialog.dismiss();
		activity.requestFailView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onSuccess(Object model) {
		ProductDetail product = (ProductDetail) model;

		for (ProductFormat format : (List<ProductFormat>) product.getFormats()) {
			String productType = product.getProductType();
			// Type "6" fills payItems and "5" fills phoneItems; formats of any other type are
			// dropped.
			if (productType.equals("6")) {
				activity.payItems.add(format);
			} else if (productType.equals("5")){
				activity.phoneItems.add(format);
			}
		}
		
		/* continue only once both product types have arrived */
		if(activity.payItems.size() > 0 && activity.phoneItems.size() > 0){
			// Every success that arrives after both lists are filled sends message 1 again.
			activity.handler.sendEmptyMessage(1);
		}
	}
}
