/*
 * A ListView with a pull-to-refresh header and a load-more footer. The header is hidden by giving
 * it a negative top padding equal to its measured height. Touch moves drive the state field from
 * NONE through PULL to RELEASE, and lifting the finger in RELEASE enters REFRESHING and calls
 * refreshListener.onRefresh. The app must then call onRefreshComplete to hide the header again.
 * When scrolling stops with the footer as the last visible row, loadMoreListener.onLoadMore fires
 * once and stays blocked until onLoadComplete; setNoMoreData turns this off and removes the
 * footer.
 */
package com.lf.mm.view.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AutoListView extends ListView implements AbsListView.OnScrollListener {

  /**
   * Header hidden, no pull in progress.
   */
  private static final int NONE = 0;

  /**
   * Header being dragged into view, but not yet far enough to refresh.
   */
  private static final int PULL = 1;

  /**
   * Dragged more than headerHeight + 20 px; lifting the finger now starts a refresh.
   */
  private static final int RELEASE = 2;

  /**
   * Header shown at its layout padding until onRefreshComplete returns the state to NONE.
   */
  private static final int REFRESHING = 3;

  private LayoutInflater inflater;
  private LoadMoreListener loadMoreListener;
  private RefreshListener refreshListener;
  private View footerView;
  private View headerView;
  private ImageView arrowImage;
  private TextView tipText;
  private TextView lastUpdateText;
  private ProgressView progressView;

  /**
   * Holds one of the four constants above. Each assignment is followed by updateHeaderState, so
   * the header's look always matches it.
   */
  private int state;
  /**
   * Gates load-more in onScrollStateChanged; cleared by setNoMoreData(true) and set again by
   * setOnLoadMoreListener.
   */
  private boolean hasMore = true;
  /**
   * Set once onLoadMore has fired so that later idle scroll events don't fire it again before
   * onLoadComplete clears it.
   */
  private boolean loadingMore;
  /**
   * Copied from onScroll; a pull can only begin when this is 0, meaning the header row is at the
   * top.
   */
  private int firstVisibleItem;
  /**
   * Last scroll state; RELEASE can only be entered during SCROLL_STATE_TOUCH_SCROLL.
   */
  private int scrollState;
  /**
   * Y of the ACTION_DOWN that may start a pull; the drag distance is measured from here.
   */
  private int touchStartY;
  /**
   * The header's padding from its layout, restored while refreshing.
   */
  private int headerPaddingTop;
  private int headerHeight;
  /**
   * True only from a DOWN at the list top until UP or CANCEL; MOVE events do nothing while it is
   * false.
   */
  private boolean touching;

  /**
   * Turns the arrow 0 to -180 degrees about its centre on entering RELEASE; pullAnimation turns it
   * back on entering PULL.
   */
  private RotateAnimation releaseAnimation = new RotateAnimation(0, -180,
          RotateAnimation.RESTART, 0.5f, RotateAnimation.RESTART, 0.5f);
  private RotateAnimation pullAnimation;

  public AutoListView(Context context, AttributeSet attrs) {
    super(context, attrs);

    releaseAnimation.setInterpolator(new LinearInterpolator());
    releaseAnimation.setDuration(100);
    // Fill-after keeps the arrow at its end angle instead of snapping back.
    releaseAnimation.setFillAfter(true);

    pullAnimation = new RotateAnimation(-180, 0, RotateAnimation.RESTART,
            0.5f, RotateAnimation.RESTART, 0.5f);
    pullAnimation.setInterpolator(new LinearInterpolator());
    pullAnimation.setDuration(100);
    pullAnimation.setFillAfter(true);

    inflater = LayoutInflater.from(context);

    footerView = inflater.inflate(ResourceUtil.getLayoutId(getContext(), "pull_to_load_foot"), null);
    footerView.findViewById(ResourceUtil.getViewId(getContext(), "loadFull"));
    footerView.findViewById(ResourceUtil.getViewId(getContext(), "noData"));
    footerView.findViewById(ResourceUtil.getViewId(getContext(), "more"));
    footerView.findViewById(ResourceUtil.getViewId(getContext(), "loading"));

    headerView = inflater.inflate(ResourceUtil.getLayoutId(getContext(), "pull_to_refresh_header"), null);
    arrowImage = (ImageView) headerView.findViewById(ResourceUtil.getViewId(getContext(), "image_arrow"));
    tipText = (TextView) headerView.findViewById(ResourceUtil.getViewId(getContext(), "text_tip"));
    lastUpdateText = (TextView) headerView.findViewById(ResourceUtil.getViewId(getContext(), "text_lastUpdate"));
    progressView = (ProgressView) headerView.findViewById(ResourceUtil.getViewId(getContext(), "refreshing"));

    headerPaddingTop = headerView.getPaddingTop();
    // The header is not laid out yet, so it has to be measured by hand for getMeasuredHeight to
    // report its real height.
    measureView(headerView);
    headerHeight = headerView.getMeasuredHeight();
    // Shifts the header up by its own height so that none of it shows at first.
    setHeaderTopPadding(-headerHeight);

    addHeaderView(headerView);
    addFooterView(footerView);

    // The list listens to its own scrolling to keep firstVisibleItem and scrollState up to date
    // for the touch handling.
    setOnScrollListener(this);
  }

  /**
   * Measures a view that is not attached. Without layout params it assumes match-parent width and
   * wrap-content height. The height spec is EXACTLY only for a positive fixed height; otherwise it
   * is UNSPECIFIED, so the view reports its natural height.
   */
  private void measureView(View view) {
    ViewGroup.LayoutParams p = view.getLayoutParams();
    if (p == null) {
      p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
              LayoutParams.WRAP_CONTENT);
    }
    int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
    int height;
    int tempHeight = p.height;
    if (tempHeight > 0) {
      height = MeasureSpec.makeMeasureSpec(tempHeight, MeasureSpec.EXACTLY);
    } else {
      height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }
    view.measure(width, height);
  }

  /**
   * Changes only the top padding. A negative value pushes the header upward: an 80 px header with
   * padding -80 is fully hidden, and with -30 its lower 50 px show.
   */
  private void setHeaderTopPadding(int topPadding) {
    headerView.setPadding(headerView.getPaddingLeft(), topPadding,
            headerView.getPaddingRight(), headerView.getPaddingBottom());
    headerView.invalidate();
  }

  /**
   * Applies the look for the current state. NONE hides the header and resets the arrow image. PULL
   * and RELEASE show the arrow, tip and time and run the matching rotation. REFRESHING restores
   * the padding and shows only the progress view.
   */
  private void updateHeaderState() {
    switch (state) {
    case NONE:
      Log.i("uuu", "--NONE--");
      setHeaderTopPadding(-headerHeight);
      tipText.setText(ResourceUtil.getStringId(getContext(), "pull_to_refresh"));
      progressView.setVisibility(View.GONE);
      arrowImage.clearAnimation();
      arrowImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "ssmm_image_pull_to_refresh_arrow"));
      break;
    case PULL:
      Log.i("uuu", "--PULL--");
      arrowImage.setVisibility(View.VISIBLE);
      tipText.setVisibility(View.VISIBLE);
      lastUpdateText.setVisibility(View.VISIBLE);
      progressView.setVisibility(View.GONE);
      tipText.setText(ResourceUtil.getStringId(getContext(), "pull_to_refresh"));
      arrowImage.clearAnimation();
      arrowImage.setAnimation(pullAnimation);
      break;
    case RELEASE:
      Log.i("uuu", "--RELEASE--");
      arrowImage.setVisibility(View.VISIBLE);
      tipText.setVisibility(View.VISIBLE);
      lastUpdateText.setVisibility(View.VISIBLE);
      progressView.setVisibility(View.GONE);
      tipText.setText(ResourceUtil.getStringId(getContext(), "pull_to_refresh"));
      tipText.setText(ResourceUtil.getStringId(getContext(), "release_to_refresh"));
      arrowImage.clearAnimation();
      arrowImage.setAnimation(releaseAnimation);
      break;
    case REFRESHING:
      Log.i("uuu", "--REFRESHING--");
      setHeaderTopPadding(headerPaddingTop);
      progressView.setVisibility(View.VISIBLE);
      arrowImage.clearAnimation();
      arrowImage.setVisibility(View.GONE);
      tipText.setVisibility(View.GONE);
      lastUpdateText.setVisibility(View.GONE);
      break;
    }
  }

  /**
   * Formats the current moment as "yyyy-MM-dd  HH:mm:ss" in the default locale, using a new
   * formatter on each call.
   */
  private String getCurrentTime() {
    final Date now = new Date();
    final DateFormat format = new SimpleDateFormat(
            "yyyy-MM-dd  HH:mm:ss", Locale.getDefault());
    return format.format(now);
  }

  /**
   * This method should be called by application when refreshing is finished.
   */
  public final void onRefreshComplete() {
    getCurrentTime();
    // The lastUpdateTime string resource serves as a format pattern that takes the time as its
    // argument.
    lastUpdateText.setText(getContext().getString(ResourceUtil.getStringId(getContext(), "lastUpdateTime"),
            getCurrentTime()));
    // Going back to NONE hides the header, so an app that never calls this leaves it showing.
    state = NONE;
    updateHeaderState();
  }

  /**
   * Installing a listener turns load-more back on even after setNoMoreData(true).
   */
  public final void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
    this.hasMore = true;
    this.loadMoreListener = loadMoreListener;
  }

  public final void setOnRefreshListener(RefreshListener refreshListener) {
    this.refreshListener = refreshListener;
  }

  /**
   * true disables load-more and removes the footer; false enables it and puts the footer back.
   */
  public final void setNoMoreData(boolean isNoMore) {
    this.hasMore = !isNoMore;
    if (null != this.footerView) {
      // The footer is removed before it may be added back, so it is never attached twice when this
      // is called with false repeatedly.
      this.removeFooterView(footerView);
      if (!isNoMore) {
        this.addFooterView(footerView);
      }
    }
  }

  public final void onLoadComplete() {
    this.loadingMore = false;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem,
          int visibleItemCount, int totalItemCount) {
    this.firstVisibleItem = firstVisibleItem;
  }

  /**
   * Records the scroll state for onTouchEvent. When scrolling stops and the footer's position
   * equals the last visible position, it requests more data.
   */
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    this.scrollState = scrollState;
    if (hasMore && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
      // An exception from the position lookups is swallowed, and no load is triggered for that
      // event.
      try {
        if (!loadingMore
                && view.getLastVisiblePosition() == view
                        .getPositionForView(footerView)) {
          if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
          }
          loadingMore = true;
        }
      } catch (Exception e) {
      }
    }
  }

  /**
   * Runs the pull state machine, then always passes the event to ListView, so normal scrolling
   * still happens.
   */
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
    case MotionEvent.ACTION_DOWN:
      if (firstVisibleItem == 0) {
        touching = true;
        touchStartY = (int) ev.getY();
      }
      break;
    case MotionEvent.ACTION_CANCEL:
    case MotionEvent.ACTION_UP:
      // Lifting the finger in PULL snaps the header shut, and lifting in RELEASE starts a refresh;
      // in NONE or REFRESHING nothing changes.
      if (state == PULL) {
        state = NONE;
        updateHeaderState();
      } else if (state == RELEASE) {
        state = REFRESHING;
        updateHeaderState();
        if (refreshListener != null) {
          refreshListener.onRefresh();
        }
      }
      touching = false;
      break;
    case MotionEvent.ACTION_MOVE:
      if (pullEnabled && touching) {
        // Downward drag since DOWN. For example, with headerHeight 80 and a 50 px drag, topPadding
        // is -30 and 50 px of the header show.
        int space = (int) ev.getY() - touchStartY;
        int topPadding = space - headerHeight;
        switch (state) {
        case NONE:
          if (space > 0) {
            state = PULL;
            updateHeaderState();
          }
          break;
        case PULL:

          setHeaderTopPadding(topPadding);
          // With an 80 px header, the drag has to exceed 100 px while the list is touch-scrolling.
          if (scrollState == SCROLL_STATE_TOUCH_SCROLL && space > headerHeight + 20) {
            state = RELEASE;
            updateHeaderState();
          }
          break;
        case RELEASE:
          setHeaderTopPadding(topPadding);
          // Dragging back below the threshold returns to PULL, and dragging to or above the start
          // point returns to NONE. Exactly headerHeight + 20 keeps RELEASE.
          if (space > 0 && space < headerHeight + 20) {
            state = PULL;
            updateHeaderState();
          } else if (space <= 0) {
            state = NONE;
            updateHeaderState();
          }
          break;
        }
      }
      break;
    }
    return super.onTouchEvent(ev);
  }

  /**
   * Checked on every MOVE; no method in this class changes it.
   */
  private boolean pullEnabled = true;
}
