/*
 * Custom view drawing ChartItem values as bars: setData and setBarColor store their input and
 * redraw, and onDraw scales each bar against the largest value between top and bottom text bands.
 */
package com.lf.mm.control.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Bars in a row, each with its value above and its label below, scaled to the largest value.
 */
public class BarChart extends View {

	private List<ChartItem> items = new ArrayList<ChartItem>();
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		barPaint.setColor(Color.GRAY);
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Text is 12 density-independent pixels, converted with the screen density.
		textPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
	}

	public void setBarColor(int color) {
		barPaint.setColor(color);
		invalidate();
	}

	public void setData(List<ChartItem> items) {
		this.items = items;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (items.isEmpty())
			return;
		float max = 0;
		for (ChartItem item : items)
			max = Math.max(max, item.getValue());
		float text = textPaint.getTextSize();
		// Bands 1.5 text heights deep at top and bottom leave room for the value above and the
		// label below.
		float top = text * 1.5f;
		float bottom = getHeight() - text * 1.5f;
		float slot = (float) getWidth() / items.size();
		DecimalFormat format = new DecimalFormat("0.##");
		for (int i = 0; i < items.size(); i++) {
			ChartItem item = items.get(i);
			float center = slot * i + slot / 2;
			// Height is proportional to value over max, so with values 2 and 4 the 2 reaches
			// halfway; a max of 0 keeps each bar flat and avoids dividing by zero.
			float barTop = max > 0 ? bottom - (bottom - top) * item.getValue() / max : bottom;
			// Each bar is half its slot wide, centred in the slot.
			canvas.drawRect(center - slot / 4, barTop, center + slot / 4, bottom, barPaint);
			canvas.drawText(format.format(item.getValue()), center, barTop - text / 3, textPaint);
			canvas.drawText(item.getName(), center, getHeight() - text / 3, textPaint);
		}
	}
}
