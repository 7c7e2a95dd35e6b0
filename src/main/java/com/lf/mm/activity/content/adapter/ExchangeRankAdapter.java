/*
 * Binds a list of exchange orders to ranking rows: user avatar, prize marker, display name, order
 * date and an order-detail image. The avatar goes through the AsyncImageAdapter loadImage and
 * requestImage path. The detail image uses this class's own URL-keyed bitmapCache, which
 * ExchangeIconCallback fills. Orders are held here rather than in the superclass, so getCount and
 * getView read the orders field. setOrders only swaps that field and does not notify the list
 * view.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.view.tools.AsyncImageAdapter;
import com.lf.mm.control.rank.bean.OrderBean;
import com.lf.mm.storage.StoragePaths;
import com.lf.view.tools.imagecache.ImageRequestFactory;
import com.fentalix.tool.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ExchangeRankAdapter
  extends AsyncImageAdapter
{
  /**
   * Maps an item icon URL to its decoded bitmap. ExchangeIconCallback writes it after a successful
   * load, and getView reads it before making any request.
   */
  Map bitmapCache = new HashMap();
  /**
   * Holds the application context and is package-visible so the callbacks can reach resources
   * through it.
   */
  Context context;
  private List orders;
  
  public ExchangeRankAdapter(Context paramContext, int paramInt, List paramList)
  {
    // The superclass gets no list and the int argument is ignored, so the order list lives only in
    // this class.
    super(paramContext, 0, null);
    context = paramContext.getApplicationContext();
    orders = paramList;
  }
  
  @Override
  protected final String getImageKey(Object paramObject)
  {
    return ((OrderBean)paramObject).getUserId();
  }
  
  public final List getOrders()
  {
    return orders;
  }
  
  @Override
  protected final void requestImage(Object paramObject, String paramString)
  {
    OrderBean localOrderBean = (OrderBean)paramObject;
    String userId = String.valueOf(localOrderBean.getUserId());
    if ((userId + "_" + "icon").equals(paramString))
    {
      Context localContext = this.context;
      StoragePaths localPaths = new StoragePaths();
      ImageRequestFactory.getInstance(this.context).load(localOrderBean.getUserIcon(), localPaths.getUserPath()).setCallback(new IncomeIconCallback(this, localOrderBean));
      return;
    }
    userId = String.valueOf(localOrderBean.getUserId());
    if ((userId + "_" + "exchange").equals(paramString))
    {
      Context localContext = this.context;
      StoragePaths localPaths = new StoragePaths();
      ImageRequestFactory.getInstance(this.context).load(localOrderBean.getItemIcon(), localPaths.getExchangePath()).setCallback(new ExchangeImageCallback(this, localOrderBean));
    }
  }
  
  public final void setOrders(List paramList)
  {
    this.orders = paramList;
  }
  
  @Override
  public final int getCount()
  {
    if (orders == null) {
      return 0;
    }
    return orders.size();
  }
  
  @Override
  public final Object getItem(int paramInt)
  {
    return null;
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ExchangeViewHolder holder;
    // A new row is inflated and its views are found once and kept in the tag. A recycled row
    // reuses that holder.
    if (paramView == null)
    {
      paramView = View.inflate(context, ResourceUtil.getLayoutId(context, "ssmm_item_rankinglist_exchange"), null);
      holder = new ExchangeViewHolder(this);
      holder.icon = ((ImageView)paramView.findViewById(ResourceUtil.getViewId(context, "user_icon")));
      holder.prizeIcon = ((ImageView)paramView.findViewById(ResourceUtil.getViewId(context, "prize_icon")));
      holder.userName = ((TextView)paramView.findViewById(ResourceUtil.getViewId(context, "user_name")));
      holder.userTime = ((TextView)paramView.findViewById(ResourceUtil.getViewId(context, "user_time")));
      holder.orderDetailIcon = ((ImageView)paramView.findViewById(ResourceUtil.getViewId(context, "order_detail_icon")));
      paramView.setTag(holder);
    }
    else
    {
      holder = (ExchangeViewHolder)paramView.getTag();
    }
    OrderBean localOrderBean = (OrderBean)orders.get(paramInt);
    // Hides the prize icon when getShared differs from SCHEMA_VERSION, and shows it otherwise.
    if (localOrderBean.getShared() != OrderBean.SCHEMA_VERSION) {
      holder.prizeIcon.setVisibility(View.GONE);
    } else {
      holder.prizeIcon.setVisibility(View.VISIBLE);
    }
    loadImage(holder.icon, context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "ssmm_image_user_head")), localOrderBean, "icon");
    // Blank names fall back to a masked phone. If both are blank, the name is cleared.
    if ((localOrderBean.getUserName() != null) && (!"".equals(localOrderBean.getUserName().trim())))
    {
      holder.userName.setText(localOrderBean.getUserName());
    }
    else if ((localOrderBean.getUserPhone() != null) && (!"".equals(localOrderBean.getUserPhone().trim())))
    {
      // Keeps the first three characters and those at positions 7 to 10, so "12345678901" becomes
      // "123****8901". A phone shorter than 11 characters makes substring throw.
      String str = localOrderBean.getUserPhone();
      str = str.substring(0, 3) + "****" + str.substring(7, 11);
      holder.userName.setText(str);
    }
    else
    {
      holder.userName.setText("");
    }
    // getOrderTime is read as epoch milliseconds and shown as month-day, so an order placed on the
    // fifth of March renders as "03-05".
    SimpleDateFormat localFormat = new SimpleDateFormat("MM-dd");
    holder.userTime.setText(localFormat.format(new Date(localOrderBean.getOrderTime())));
    ImageView localImageView = holder.orderDetailIcon;
    String str = localOrderBean.getItemIcon();
    // A cached bitmap is applied at once and no request is made. On a miss, the image is fetched
    // into the exchange path and ExchangeIconCallback sets it later on this ImageView.
    if (bitmapCache.containsKey(str))
    {
      Resources localResources = context.getResources();
      localImageView.setBackgroundDrawable(new BitmapDrawable(localResources, (Bitmap)bitmapCache.get(str)));
      return paramView;
    }
    Context localContext = context;
    StoragePaths localPaths = new StoragePaths();
    ImageRequestFactory.getInstance(context).load(str, localPaths.getExchangePath()).setCallback(new ExchangeIconCallback(this, str, localImageView));
    return paramView;
  }
}
