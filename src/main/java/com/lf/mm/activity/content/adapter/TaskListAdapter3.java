/*
 * Renders task rows whose labels, markers and click action depend on each TaskInfo's type id.
 * Icons come through AsyncImageAdapter. For types 21, 22 and 23, requestImage posts a runnable
 * that decodes a bundled drawable. For other types it starts a network load whose callback feeds
 * putBitmap. getView recycles rows through TaskViewHolder2, re-shows any views a previous row hid,
 * and then sets exactly one click action per type. The listeners share this adapter's context and
 * toastHelper.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import app.view.tools.AsyncImageAdapter;
import app.view.tools.ToastHelper;
import com.lf.mm.control.friend.model.UserInfo;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskItem;
import com.lf.mm.storage.StoragePaths;
import com.lf.view.tools.imagecache.ImageRequestFactory;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

public final class TaskListAdapter3
  extends AsyncImageAdapter
{
  Context context;
  /**
   * The bundled-icon runnables are posted on this handler.
   */
  private Handler handler;
  ToastHelper toastHelper;
  
  public TaskListAdapter3(Context paramContext, int paramInt, List paramList, Handler paramHandler)
  {
    // The int argument is ignored. The list goes to the superclass, which getItem reads.
    super(paramContext, 0, paramList);
    this.handler = paramHandler;
    context = paramContext;
    this.toastHelper = new ToastHelper();
  }
  
  @Override
  protected final String getImageKey(Object paramObject)
  {
    return ((TaskInfo)paramObject).getTaskId();
  }
  
  @Override
  protected final void requestImage(Object paramObject, String paramString)
  {
    TaskInfo localTaskInfo = (TaskInfo)paramObject;
    // Types 21 to 23 skip the network and decode a bundled icon through the handler. Every other
    // type loads its icon URL into the task's storage path, tagged with the task id.
    if (localTaskInfo.getTypeId() == 21)
    {
      this.handler.post(new HongbaoIconTask(this, localTaskInfo));
      return;
    }
    if (localTaskInfo.getTypeId() == 22)
    {
      this.handler.post(new StudentIconTask(this, localTaskInfo));
      return;
    }
    if (localTaskInfo.getTypeId() == 23)
    {
      this.handler.post(new InviteIconTask(this, localTaskInfo));
      return;
    }
    ImageRequestFactory localFactory = ImageRequestFactory.getInstance(context);
    String localIcon = localTaskInfo.getIcon();
    Context localContext = context;
    localFactory.load(localIcon, new StoragePaths().getTaskPath(localTaskInfo)).setTag(localTaskInfo.getTaskId()).setCallback(new TaskIconCallback2(this, localTaskInfo));
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    TaskInfo localTaskInfo = (TaskInfo)getItem(paramInt);
    TaskViewHolder2 holder;
    if (paramView == null)
    {
      holder = new TaskViewHolder2(this);
      paramView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "ssmm_item_new_task_list"), null);
      holder.icon = ((ImageView)paramView.findViewById(ResourceUtil.getViewId(getContext(), "image_task_icon")));
      holder.sign = ((ImageView)paramView.findViewById(ResourceUtil.getViewId(getContext(), "image_task_sign")));
      holder.name = ((TextView)paramView.findViewById(ResourceUtil.getViewId(getContext(), "layout_text_task_name")));
      holder.income = ((TextView)paramView.findViewById(ResourceUtil.getViewId(getContext(), "layout_text_task_income")));
      // Layout params are set here because the row was inflated with a null parent.
      paramView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
      paramView.setTag(holder);
      // A freshly inflated row only switches the hot marker on. For other types it keeps the
      // layout's own visibility.
      if ((localTaskInfo.getTypeId() == 21) || (localTaskInfo.getTypeId() == 22) || (localTaskInfo.getTypeId() == 23)) {
        paramView.findViewById(ResourceUtil.getViewId(getContext(), "image_hot")).setVisibility(View.VISIBLE);
      }
    }
    else
    {
      holder = (TaskViewHolder2)paramView.getTag();
      // Types 5 and 21 hide the labels and the income below. A recycled row therefore has them
      // shown again before this row's rules run.
      paramView.findViewById(ResourceUtil.getViewId(getContext(), "layout_text_1")).setVisibility(View.VISIBLE);
      paramView.findViewById(ResourceUtil.getViewId(getContext(), "layout_text_2")).setVisibility(View.VISIBLE);
      holder.income.setVisibility(View.VISIBLE);
      // The hot marker is visible only for types 21–23 and gone otherwise.
      if ((localTaskInfo.getTypeId() != 21) && (localTaskInfo.getTypeId() != 22) && (localTaskInfo.getTypeId() != 23)) {
        paramView.findViewById(ResourceUtil.getViewId(getContext(), "image_hot")).setVisibility(View.GONE);
      } else {
        paramView.findViewById(ResourceUtil.getViewId(getContext(), "image_hot")).setVisibility(View.VISIBLE);
      }
    }
    // The launcher icon serves as the placeholder until the requested icon arrives.
    Drawable localDrawable = getContext().getResources().getDrawable(ResourceUtil.getDrawableId(getContext(), "ic_launcher"));
    loadImage(holder.icon, localDrawable, localTaskInfo);
    holder.name.setText(localTaskInfo.getTitle());
    holder.income.setText(new StringBuilder(String.valueOf(localTaskInfo.getMoney())).toString());
    // The finished sign appears only for type 1 when its first TaskItem is finished. A type-1 task
    // with an empty task list makes get(0) throw.
    if (localTaskInfo.getTypeId() == 1)
    {
      if (((TaskItem)localTaskInfo.getTasks().get(0)).isFinished()) {
        holder.sign.setVisibility(View.VISIBLE);
      } else {
        holder.sign.setVisibility(View.GONE);
      }
    }
    else
    {
      holder.sign.setVisibility(View.GONE);
    }
    TextView localTextView = (TextView)paramView.findViewById(ResourceUtil.getViewId(getContext(), "layout_text_1"));
    // Type 21 gets its own label text. Type 23 overwrites this label again further down.
    if (localTaskInfo.getTypeId() == 21) {
      localTextView.setText("新用户奖");
    } else {
      localTextView.setText("预计收益");
    }
    localTaskInfo.getTypeId();
    // Type 5 replaces the income figure with fixed text and hides both labels.
    if (localTaskInfo.getTypeId() == 5)
    {
      holder.income.setText("收益无上限");
      paramView.findViewById(ResourceUtil.getViewId(getContext(), "layout_text_1")).setVisibility(View.GONE);
      paramView.findViewById(ResourceUtil.getViewId(getContext(), "layout_text_2")).setVisibility(View.GONE);
    }
    if (localTaskInfo.getTypeId() == 21)
    {
      // The session must hold a user here, because its fields are read without a null check.
      UserInfo localUserInfo = SessionManager.getInstance(getContext()).getUser();
      String phone = localUserInfo.getPhone();
      String qqId = localUserInfo.getQqId();
      String wxId = localUserInfo.getWxId();
      boolean hasPhone = (phone != null) && (!phone.equals(""));
      // hasLogin is true when either the QQ id or the WX id is non-empty.
      boolean hasLogin = ((qqId != null) && (!qqId.equals(""))) || ((wxId != null) && (!wxId.equals("")));
      // There are four cases. Phone only hides income and labels and offers QQ/WX login. Login
      // only offers phone binding. Neither opens login with the jump extra. Both sets the listener
      // to null so a recycled row keeps no stale action.
      if (hasPhone && !hasLogin)
      {
        holder.income.setVisibility(View.GONE);
        paramView.findViewById(ResourceUtil.getViewId(getContext(), "layout_text_1")).setVisibility(View.GONE);
        paramView.findViewById(ResourceUtil.getViewId(getContext(), "layout_text_2")).setVisibility(View.GONE);
        paramView.setOnClickListener(new QQWXLoginClickListener(this));
      }
      else if (hasLogin && !hasPhone)
      {
        paramView.setOnClickListener(new BindPhoneClickListener(this));
      }
      else if (!hasLogin && !hasPhone)
      {
        paramView.setOnClickListener(new LoginJumpClickListener(this));
      }
      else
      {
        paramView.setOnClickListener(null);
      }
    }
    else if (localTaskInfo.getTypeId() == 22)
    {
      paramView.setOnClickListener(new InvitationCodeClickListener(this));
    }
    else if (localTaskInfo.getTypeId() == 23)
    {
      localTextView.setText("每个徒弟");
      paramView.setOnClickListener(new InviteFriendClickListener(this));
    }
    else if (localTaskInfo.getTypeId() == 100)
    {
      paramView.setOnClickListener(new ScreenSaverClickListener(this));
    }
    else
    {
      // Every other type, including ones not listed here, opens the task itself.
      paramView.setOnClickListener(new TaskClickListener2(this, localTaskInfo));
    }
    return paramView;
  }
}
