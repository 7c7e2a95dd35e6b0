/*
 * Builds a fixed grid inside the scroll view: one vertical layout holds rowCount horizontal rows,
 * and items are dealt to the rows in turn, so they read top to bottom, then left to right. Every
 * item tap calls the same listener method, which is given neither the item nor its position.
 */
package app.view.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Grid that scrolls sideways: the adapter's items, each of the given size, fill the given number
 * of rows column by column. A tap on any item tells the ItemClickListener.
 */
public class HorizontalDoubleGridView extends HorizontalScrollView implements View.OnClickListener {

	private LinearLayout rowsLayout;
	private ItemClickListener itemClickListener;

	public HorizontalDoubleGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rowsLayout = new LinearLayout(context);
		rowsLayout.setOrientation(LinearLayout.VERTICAL);
		// A HorizontalScrollView takes a single child, so this vertical layout holds all the rows.
		addView(rowsLayout);
	}

	/**
	 * Rebuilds the grid from scratch. With rowCount 2 and five items, items 0, 2 and 4 go in row 0
	 * and items 1 and 3 in row 1. rowCount must be at least 1 when there are items, because i % 0
	 * throws.
	 */
	public void setAdapterWithSize(BaseAdapter adapter, int itemWidth, int itemHeight, int rowCount) {
		rowsLayout.removeAllViews();
		LinearLayout[] rows = new LinearLayout[rowCount];
		for (int r = 0; r < rowCount; r++) {
			rows[r] = new LinearLayout(getContext());
			rows[r].setOrientation(LinearLayout.HORIZONTAL);
			rowsLayout.addView(rows[r]);
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			LinearLayout row = rows[i % rowCount];
			View item = adapter.getView(i, null, row);
			item.setOnClickListener(this);
			row.addView(item, new LinearLayout.LayoutParams(itemWidth, itemHeight));
		}
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void onClick(View v) {
		if (itemClickListener != null) {
			itemClickListener.openImagePreview();
		}
	}
}
