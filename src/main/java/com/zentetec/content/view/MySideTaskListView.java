/*
 * Draws a connector line over a task list. After the normal drawing, a 2 px line runs from the
 * bottom center of the first row's point image to the top center of the last row's point image.
 */
package com.zentetec.content.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lf.mm.view.tools.UnScrollListView;
import com.fentalix.tool.ResourceUtil;

public class MySideTaskListView extends UnScrollListView {

	private Paint paint;

	public MySideTaskListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(getContext().getResources().getColor(ResourceUtil.getColorId(getContext(), "ssmm_color_layout_line")));
		paint.setStrokeWidth(2f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no rows there is nothing to link, and getChildAt(0) would return null.
		if (getChildCount() == 0) {
			return;
		}

		View firstView = this.getChildAt(0);
		View firstImageView = firstView.findViewById(ResourceUtil.getViewId(getContext(), "subtask_info_image_point"));
		View endView = this.getChildAt(getChildCount() - 1);
		View endImageView = endView.findViewById(ResourceUtil.getViewId(getContext(), "subtask_info_image_point"));

		// Each position adds the image's offset inside its row to the row's offset in the list.
		// width / 2 is integer division, so a 15 px image centers at 7. For example, a row at y 0
		// with its image at y 12 and 20 px tall starts the line at 32.
		float startX = firstImageView.getX() + firstView.getX() + firstImageView.getWidth() / 2;
		float startY = firstImageView.getY() + firstView.getY() + firstImageView.getHeight();

		float endX = endImageView.getX() + endView.getX() + endImageView.getWidth() / 2;
		float endY = endImageView.getY() + endView.getY();

		canvas.drawLine(startX, startY, endX, endY, paint);
	}
}
