/*
 * Records where the last press went down and came up on the bottom bar into the owner's fields,
 * which startTask later packs into a Bundle. Returning false lets the click fire as usual.
 */
package com.lf.mm.activity.content.View;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class TouchPositionListener implements View.OnTouchListener {

	private TaskInfoView2 owner;
	
	TouchPositionListener(TaskInfoView2 owner){
		this.owner = owner;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// getX is relative to the touched view, and the cast drops the fraction, so 12.7
			// becomes 12.
			owner.downX = (int) event.getX();
			owner.downY = (int) event.getY();
			Log.d("TaskInfoView", "down_x-->" + owner.downX);
			Log.d("TaskInfoView", "down_y-->" + owner.downY);
			break;
		case MotionEvent.ACTION_UP:
			owner.upX = (int) event.getX();
			owner.upY = (int) event.getY();
			Log.d("TaskInfoView", "up_x-->" + owner.upX);
			Log.d("TaskInfoView", "up_y-->" + owner.upY);
			break;
		}
		return false;
	}
}
