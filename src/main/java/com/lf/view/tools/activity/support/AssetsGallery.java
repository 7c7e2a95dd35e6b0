/*
 * Gallery that reports each selected index to a Handler and turns a fling into a one-item step.
 * Selection events go through GalleryItemSelectedListener, which reads the handler field, so
 * setHandler must be called before the first selection.
 */
package com.lf.view.tools.activity.support;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.Gallery;

public class AssetsGallery extends Gallery {
    Handler handler;

    private AdapterView.OnItemSelectedListener itemSelectedListener = new GalleryItemSelectedListener(this);
    
    public AssetsGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemSelectedListener(itemSelectedListener);
    }

    /**
     * Sets the handler that receives the index of the selected item.
     */
    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * A fling moves by a single item, like a left/right key press.
     */
    @Override
    public boolean onFling(final MotionEvent event1, final MotionEvent event2, final float velocityX, final float velocityY) {
        // A negative X velocity (a swipe to the left) steps to the next item, and a positive one
        // steps back. Speed beyond 10 in either direction makes no further difference, and slower
        // flings fall through to the normal fling.
        if (velocityX < -10) {
            return super.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        } else if (velocityX > 10) {
            return super.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        }
        return super.onFling(event1, event2, velocityX, velocityY);
    }
}
