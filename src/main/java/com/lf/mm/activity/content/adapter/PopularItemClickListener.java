package com.lf.mm.activity.content.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A click on a row of the popular ranking page: hands its item to the pager's listener. The list's
 * header rows come before the items.
 */
final class PopularItemClickListener implements AdapterView.OnItemClickListener {

	private final IncomePagerAdapter pager;
	private final View page;

	PopularItemClickListener(IncomePagerAdapter pager, View page) {
		this.pager = pager;
		this.page = page;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - ((ListView) parent).getHeaderViewsCount();
		if (pager.listener != null && index >= 0 && index < pager.getThirdItems().size())
			pager.listener.onItemClick(page, pager.getThirdItems().get(index));
	}
}
