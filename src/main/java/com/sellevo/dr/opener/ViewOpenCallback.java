/*
 * Receives the response of the space request started by ViewOpener.openView and turns it into a
 * view load. It builds a fresh ViewOpener from the arguments captured at construction, sets the
 * global density, then checks connectivity. With no available network, or with empty data, the
 * delegate gets didViewOpen(null); otherwise the data goes to loadView, whose failure is only
 * logged.
 */
package com.sellevo.dr.opener;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.RelativeLayout;

import com.sellevo.dr.callback.LoadCallback;
import com.sellevo.dr.util.KeyUtil;
import com.sellevo.dr.sdk.DRSdkInterface;

final class ViewOpenCallback
  implements LoadCallback
{
  /**
   * Held from construction so the asynchronous response can rebuild an opener with the caller's
   * original arguments.
   */
  private Context context;
  private int loadType;
  private RelativeLayout container;
  private DRSdkInterface delegate;
  private int viewTag;

  ViewOpenCallback(Context context, int loadType, RelativeLayout container, DRSdkInterface delegate, int viewTag)
  {
    this.context = context;
    this.loadType = loadType;
    this.container = container;
    this.delegate = delegate;
    this.viewTag = viewTag;
  }

  @Override
  public final void callback(String data)
  {
    ViewOpener opener = new ViewOpener();
    ViewOpener.initDensity(this.context);
    opener.setLoadType(this.loadType);
    opener.setContainer(this.container);
    opener.setDelegate(this.delegate);
    opener.setContext(this.context);
    opener.setViewTag(this.viewTag);
    // "connectivity" is the Context.CONNECTIVITY_SERVICE key; getActiveNetworkInfo returns null
    // when no network is active, hence the null check below.
    NetworkInfo networkInfo = ((ConnectivityManager)this.context.getSystemService("connectivity")).getActiveNetworkInfo();
    int available = 0;
    if (networkInfo != null)
    {
      boolean isAvailable = networkInfo.isAvailable();
      if (isAvailable)
        available = 1;
    }
    // available stays 0 both when there is no active network and when it reports not available.
    if (available == 0)
    {
      opener.getDelegate().didViewOpen(null);
      Log.d("drsdk", "当前网络不可用");
    }
    else if (!KeyUtil.isEmpty(data))
    {
      // loadView returns true once the load is handed off, so the actual view arrives later
      // through the opener's ViewCallback methods.
      if (!opener.loadView(data))
        Log.d("drsdk", " DREngine load view error ");
    }
    else
    {
      opener.getDelegate().didViewOpen(null);
    }
  }
}
