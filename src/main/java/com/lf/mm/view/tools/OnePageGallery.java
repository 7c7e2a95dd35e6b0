/*
 * A Gallery that moves at most one item per fling. onFling is turned into a single left or right
 * D-pad key press. SelectionListener copies each selected position into page. AutoScrollThread,
 * started on finger lift, compares page against pageSnapshot until they match and then messages
 * handler.
 */
package com.lf.mm.view.tools;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class OnePageGallery extends Gallery {

  /**
   * 当前页号
   */
  private int page;
  /**
   * 上一次记录的页号
   */
  int pageSnapshot;

  public final int getPage() {
    return page;
  }

  public final void setPage(int page) {
    this.page = page;
  }

  public OnePageGallery(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Selection callbacks fire only once the motion ends, so page changes after a move settles
    // rather than during it.
    this.setCallbackDuringFling(false);
    this.setOnItemSelectedListener(new SelectionListener(this));
  }

  /**
   * Created while the view is being constructed, so it is bound to the looper of the constructing
   * thread.
   */
  Handler handler = new GalleryHandler(this);

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
          float velocityY) {
    // A finger moving right brings in the item on the left, hence DPAD_LEFT.
    boolean isScrollingLeft = (e2.getX() > e1.getX());
    int keyCode;
    if (isScrollingLeft) {
      keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
    } else {
      keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
    }
    return onKeyDown(keyCode, null);
  }

  private boolean moved = false;
  private int downX;
  private Thread autoScrollThread;

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int action = event.getAction();

    if (action == MotionEvent.ACTION_DOWN) {
      moved = false;
      downX = (int) event.getX();
    }
    // when user moves on the screen
    if (action == MotionEvent.ACTION_MOVE) {
      int x = (int) event.getX();
      // A horizontal drift of more than 10 px from the DOWN point marks the gesture as moved; each
      // DOWN resets it.
      if (Math.abs(x - downX) > 10) {
        moved = true;
      }
    }
    // A finger lift starts an AutoScrollThread that waits for page to settle, unless one is
    // already running.
    if (action == MotionEvent.ACTION_UP) {
      // when user's finger left
      if (autoScrollThread == null || !autoScrollThread.isAlive()) {
        autoScrollThread = new AutoScrollThread(this);
        autoScrollThread.start();
      }
    }
    return super.onTouchEvent(event);
  }

}
