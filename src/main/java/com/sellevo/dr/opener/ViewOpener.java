/*
 * Builds a view from remotely loaded data and places it inside a caller's RelativeLayout. openView
 * checks its arguments, records the screen size in GlobalConfig and starts a space request whose
 * ViewOpenCallback configures an instance through the setters and calls loadView. loadView shows a
 * progress dialog and hands the data to the inherited data loader with this object as
 * ViewCallback. onDataLoaded registers the parsed child descriptors, dismisses the dialog, builds
 * the "main" view, fires its "load" action, notifies the delegate and starts ProcessService; any
 * failure reports a null view instead. closeView later detaches that view and reports
 * didViewClose.
 */
package com.sellevo.dr.opener;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sellevo.dr.action.LoadTask;
import com.sellevo.dr.callback.ViewCallback;
import com.sellevo.dr.config.GlobalConfig;
import com.sellevo.dr.request.RequestHelper;
import com.sellevo.dr.util.KeyUtil;
import com.sellevo.dr.util.Logger;
import com.sellevo.dr.util.ViewPosition;
import com.sellevo.dr.sdk.DRSdk;
import com.sellevo.dr.sdk.DRSdkInterface;
import com.sellevo.dr.sdk.ProcessService;
import com.sellevo.dr.view.CustomView;
import com.sellevo.dr.view.assist.ViewAssistant;
import com.sellevo.dr.view.assist.ViewDescriptor;
import com.sellevo.dr.view.assist.ViewFactory;

import java.util.ArrayList;

public final class ViewOpener extends BaseOpener
  implements ViewCallback
{
  /**
   * Created by loadView or showProgress; dismissProgress only touches it while the context is a
   * live Activity.
   */
  private ProgressDialog progressDialog;
  private ViewAssistant assistant = null;
  /**
   * The factory is given this opener at construction.
   */
  private ViewFactory viewFactory = null;
  private RelativeLayout container = null;
  /**
   * Both stay -1 until setLoadType and setViewTag run.
   */
  private int loadType = -1;
  private int viewTag = -1;
  private View view = null;
  private Context context = null;

  public ViewOpener()
  {
    this.assistant = new ViewAssistant();
    this.viewFactory = new ViewFactory(this);
  }

  /**
   * A null container or delegate is only logged: no request starts and no delegate method is
   * called.
   */
  public static void openView(int loadType, RelativeLayout container, Context context, DRSdkInterface delegate, int viewTag)
  {
    if (container == null)
    {
      Log.d("drsdk", " 传进来的view is not RelativeLayout 类型");
    }
    else if (delegate == null)
    {
      Log.d("drsdk", "delegate没有实现DRSdkInterface接口");
    }
    else
    {
      ViewPosition screen = KeyUtil.getScreenSize(context);
      GlobalConfig.screenWidth = screen.width;
      GlobalConfig.screenHeight = screen.height;
      // The callback captures every argument because the response arrives later, after this method
      // has returned.
      RequestHelper.startSpaceRequest(loadType, context, new ViewOpenCallback(context, loadType, container, delegate, viewTag));
    }
  }

  private void setView(View view)
  {
    this.view = view;
  }

  private void setViewFactory(ViewFactory viewFactory)
  {
    this.viewFactory = viewFactory;
  }

  // Registers every child descriptor of the parsed result under its name
  private boolean parseDescriptors(Object result)
  {
    boolean parsed = false;
    if (!KeyUtil.isEmpty(result))
    {
      ViewDescriptor descriptor = this.assistant.parse(result);
      if (descriptor != null)
      {
        // Only the root's direct children are registered; the root descriptor itself is not.
        for (ViewDescriptor child : (ArrayList<ViewDescriptor>) descriptor.getChildren())
        {
          getDescriptors().put(child.getName(), child);
        }
        parsed = true;
      }
    }
    return parsed;
  }

  /**
   * Needs context and delegate set first. Returns true as soon as the load is started, not when
   * data arrives; an exception while showing the dialog or starting the load is logged and yields
   * false.
   */
  boolean loadView(String data)
  {
    boolean loaded = false;
    try
    {
      if (Build.VERSION.SDK_INT >= 11)
        this.progressDialog = new ProgressDialog(this.context, 3);
      else
        this.progressDialog = new ProgressDialog(this.context);
      this.progressDialog.setMessage("数据加载中，请稍后...");
      this.progressDialog.setCanceledOnTouchOutside(false);
      this.progressDialog.show();
      // The result comes back through onDataLoaded or onLoadError on this object.
      getDataLoader().load(data, this);
      loaded = true;
    }
    catch (Exception e)
    {
      Logger.d(KeyUtil.getStackTraceString(e));
    }
    return loaded;
  }

  static void initDensity(Context context)
  {
    // The same value is assigned to both global density fields.
    GlobalConfig.density = GlobalConfig.viewDensity = KeyUtil.getDisplayMetrics(context).density;
  }

  // True only for an Activity that is neither finishing nor destroyed
  private static boolean isActivityValid(Context context)
  {
    boolean valid = false;
    Activity activity;
    // A non-Activity context counts as invalid, so dismissProgress then leaves the dialog alone.
    if (context instanceof Activity)
      activity = (Activity) context;
    else
      activity = null;
    if (activity != null)
    {
      valid = true;
      // Activity.isDestroyed exists only from API level 17, so older versions check isFinishing
      // alone.
      if (Build.VERSION.SDK_INT >= 17)
      {
        if (activity.isDestroyed() || activity.isFinishing())
        {
          Log.e("viewsdk", "Activity is invalid. isDestoryed-->" + activity.isDestroyed() + " isFinishing-->" + activity.isFinishing());
          valid = false;
        }
      }
      else if (activity.isFinishing())
      {
        Log.e("viewsdk", "Activity is invalid. isFinishing-->" + activity.isFinishing());
        valid = false;
      }
    }
    return valid;
  }

  private void showProgress()
  {
    if (Build.VERSION.SDK_INT >= 11)
      this.progressDialog = new ProgressDialog(this.context, 3);
    else
      this.progressDialog = new ProgressDialog(this.context);
    this.progressDialog.setMessage("数据加载中，请稍后...");
    this.progressDialog.setCanceledOnTouchOutside(false);
    this.progressDialog.show();
  }

  private void dismissProgress()
  {
    // Dismissal is skipped when the Activity is finishing or destroyed, or when no dialog is
    // showing.
    if (isActivityValid(this.context) && this.progressDialog != null && this.progressDialog.isShowing())
      this.progressDialog.dismiss();
  }

  private void startProcessService()
  {
    Intent intent = new Intent(this.context, ProcessService.class);
    // setPackage limits the intent to components of this app's own package.
    intent.setPackage(this.context.getPackageName());
    this.context.startService(intent);
  }

  // Builds the "main" view at the container's margins and adds it to the container
  private void attachView()
  {
    // The cast requires the container's parent to supply RelativeLayout.LayoutParams; its margins
    // become the new view's origin, e.g. leftMargin 16 and topMargin 40 give ViewPosition(16, 40,
    // layoutParams).
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.container.getLayoutParams();
    ViewPosition position = new ViewPosition(layoutParams.leftMargin, layoutParams.topMargin, layoutParams);
    View created = this.viewFactory.createView("main", position);
    if (created == null)
    {
      // A null from the factory is reported to the delegate as a failed open.
      getDelegate().didViewOpen(null);
    }
    else
    {
      this.view = created;
      // The caller's tag is stored as an Integer so the view can be identified later.
      this.view.setTag(Integer.valueOf(this.viewTag));
      if (this.container != null)
      {
        this.container.addView(created);
        // The cast assumes the factory always returns a CustomView.
        if (((CustomView)created).getActions() != null)
        {
          LoadTask loadTask = (LoadTask)((CustomView)created).getActions().get("load");
          // The "load" action runs only after the view is in the container.
          if (loadTask != null)
            loadTask.execute();
        }
        if (getDelegate() != null)
        {
          getDelegate().didViewOpen(created);
          // Layout of the screen is requested only after the delegate has received the view.
          DRSdk.layoutScreen(this.context);
        }
      }
    }
  }

  private RelativeLayout getContainer()
  {
    return this.container;
  }

  private int getLoadType()
  {
    return this.loadType;
  }

  private int getViewTag()
  {
    return this.viewTag;
  }

  public final void setLoadType(int loadType)
  {
    this.loadType = loadType;
  }

  /**
   * code and message are ignored; only whether result parses decides the outcome.
   */
  @Override
  public final void onDataLoaded(int code, String message, Object result)
  {
    // On a parse failure the dialog is dismissed and the delegate gets a null view.
    // Otherwise the dialog goes first, then the view is attached, then the service starts.
    if (parseDescriptors(result))
    {
      dismissProgress();
      attachView();
      startProcessService();
    }
    else
    {
      dismissProgress();
      getDelegate().didViewOpen(null);
    }
  }

  public final void setContext(Context context)
  {
    this.context = context;
  }

  public final void setContainer(RelativeLayout container)
  {
    this.container = container;
  }

  @Override
  public final void onLoadError(Throwable error)
  {
    // The error itself is neither logged nor passed on; the delegate only sees a null view.
    dismissProgress();
    getDelegate().didViewOpen(null);
  }

  public final void setViewTag(int viewTag)
  {
    this.viewTag = viewTag;
  }

  /**
   * Requires a view already attached by attachView, since both the view and its parent are used
   * directly; the removed view is then dropped from GlobalConfig.views and passed to didViewClose.
   */
  public final void closeView()
  {
    ((ViewGroup)this.view.getParent()).removeView(this.view);
    GlobalConfig.views.remove(this.view);
    getDelegate().didViewClose(this.view);
  }

  public final ViewFactory getViewFactory()
  {
    return this.viewFactory;
  }

  public final View getView()
  {
    return this.view;
  }

  public final Context getContext()
  {
    return this.context;
  }
}
