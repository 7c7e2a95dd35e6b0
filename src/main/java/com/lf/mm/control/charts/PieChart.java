/*
 * Custom view drawing ChartItem values as pie slices, each sweeping its share of the total
 * clockwise from the top, with one legend row per item to the right.
 */
package com.lf.mm.control.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A pie of the items' shares, with a legend of colour, name and share beside it.
 */
public class PieChart extends View {

	/**
	 * Slice and legend colours, reused in order once items outnumber them.
	 */
	private static final int[] COLORS = { 0xFFFF7D01, 0xFF2E9AFE, 0xFF5FB404, 0xFFDF0101, 0xFF8904B1,
			0xFFFFBF00, 0xFF01DFD7, 0xFF6E6E6E };

	private List<ChartItem> items = new ArrayList<ChartItem>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
	}

	public void setData(List<ChartItem> items) {
		this.items = items;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float total = 0;
		for (ChartItem item : items)
			total += item.getValue();
		// No items or a non-positive total draws nothing, which avoids dividing by zero.
		if (total <= 0)
			return;
		// The pie is a square no wider than half the view and no taller than it, leaving room
		// beside it for the legend.
		float size = Math.min(getWidth() / 2, getHeight());
		RectF oval = new RectF(0, 0, size, size);
		float text = textPaint.getTextSize();
		float start = -90;
		DecimalFormat format = new DecimalFormat("0.#%");
		for (int i = 0; i < items.size(); i++) {
			ChartItem item = items.get(i);
			paint.setColor(COLORS[i % COLORS.length]);
			// Values 1 and 3 give sweeps of 90 and 270 degrees and legend shares of 25% and 75%.
			float sweep = 360 * item.getValue() / total;
			canvas.drawArc(oval, start, sweep, true, paint);
			start += sweep;
			float y = text * 1.5f * (i + 1);
			canvas.drawRect(size + text, y - text, size + text * 2, y, paint);
			canvas.drawText(item.getName() + " " + format.format(item.getValue() / total), size + text * 2.5f, y,
					textPaint);
		}
	}
}
