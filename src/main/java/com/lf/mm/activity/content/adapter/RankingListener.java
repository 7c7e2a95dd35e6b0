package com.lf.mm.activity.content.adapter;

import android.view.View;

/**
 * Told of a click on a ranking row: the page it is on and the row's item.
 */
public interface RankingListener {

	void onItemClick(View page, Object item);
}
