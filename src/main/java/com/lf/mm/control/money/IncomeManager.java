/*
 * Gives callers one shared entry point for the user's income data, passing each request to a
 * single IncomeImpl. The user to query is read from SessionManager at the moment of each call.
 * Balance figures come straight from IncomeImpl, while task results are queued onto the main
 * thread and the weekly list is fetched on a new thread, so those calls return before any work is
 * done.
 */
package com.lf.mm.control.money;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lf.controler.tools.SaveTime;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.friend.model.UserInfo;
import com.lf.mm.control.money.model.Balance;
import com.lf.mm.control.task.model.TaskItem;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;

public final class IncomeManager
{
  Context context;
  IncomeImpl income;
  SessionManager session;
  /**
   * Created on the first getInstance call and reused for the life of the process.
   */
  private static IncomeManager instance;
  
  /**
   * Private so that instances come only from getInstance, which keeps one IncomeImpl and one
   * session reference shared by every caller.
   */
  private IncomeManager(Context paramContext)
  {
    this.context = paramContext;
    this.income = new IncomeImpl(paramContext);
    this.session = SessionManager.getInstance(paramContext);
    // Called only for its effect; the returned SaveTime instance is not stored.
    SaveTime.getInstance(this.context);
  }
  
  public static IncomeManager getInstance(Context paramContext)
  {
    // Only the first caller's context is used; contexts passed on later calls are ignored once the
    // instance exists.
    if (instance == null) {
      instance = new IncomeManager(paramContext);
    }
    return instance;
  }
  
  public final Balance getRecordList()
  {
    return this.income.getBalance();
  }
  
  public final void requestIncome(IncomeCallback paramIncomeCallback)
  {
    // The current session user is read on every call, so a login change takes effect on the next
    // request.
    UserInfo localUserInfo = this.session.getUser();
    this.income.requestIncome(localUserInfo, null, null, -1, paramIncomeCallback);
  }
  
  public final void updateBalance(Balance paramBalance)
    throws IOException, JSONException
  {
    this.income.updateBalance(paramBalance);
  }
  
  public final void registerListener(IncomeCallback paramIncomeListener)
  {
    this.income.registerListener(paramIncomeListener);
  }
  
  public final void postTaskResult(TaskItem paramTaskItem, IncomeCallback paramIncomeCallback)
  {
    // Posting to the main looper runs the poster later on the main thread whatever thread calls
    // this, so the method returns before the result is sent.
    new Handler(Looper.getMainLooper()).post(new TaskResultPoster(this, paramTaskItem, paramIncomeCallback));
  }
  
  public final void postTaskDataResult(TaskItem paramTaskItem, String paramString1, Boolean paramBoolean, String paramString2, IncomeCallback paramIncomeCallback)
  {
    // The two strings and the Boolean are passed through to TaskDataPoster unchanged.
    new Handler(Looper.getMainLooper()).post(new TaskDataPoster(this, paramTaskItem, paramString1, paramBoolean, paramString2, paramIncomeCallback));
  }
  
  public final double getTotalIncome()
  {
    return this.income.getTotalIncome();
  }
  
  // Loads the records from six days ago (00:00:01) up to now
  public final void loadWeeklyIncome(IncomeCallback paramIncomeCallback)
  {
    Calendar localCalendar = Calendar.getInstance();
    // The end of the window is captured before the calendar is changed below, so it stays the
    // current moment.
    Date localDate1 = localCalendar.getTime();
    // Field 5 is DAY_OF_MONTH and 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND; for example, a
    // call on the 10th at 15:30 gives a start of the 4th at 00:00:01.
    localCalendar.add(5, -6);
    localCalendar.set(11, 0);
    localCalendar.set(12, 0);
    localCalendar.set(13, 1);
    Date localDate2 = localCalendar.getTime();
    UserInfo localUserInfo = this.session.getUser();
    // Both ends use the same yyyy-MM-dd HH:mm:ss text form, start first and end second, in the
    // order the fetcher receives them.
    String str1 = PushUtils.formatDate(localDate2, "yyyy-MM-dd HH:mm:ss");
    String str2 = PushUtils.formatDate(localDate1, "yyyy-MM-dd HH:mm:ss");
    IncomeImpl localIncomeImpl = this.income;
    // The fetch runs on a new thread, so the caller is not blocked; the callback is handed to the
    // fetcher and not called here.
    new Thread(new IncomeListFetcher(localIncomeImpl, localUserInfo, 100, str1, str2, -1, paramIncomeCallback)).start();
  }
  
  public final void postTaskFailure(TaskItem paramTaskItem, IncomeCallback paramIncomeCallback)
  {
    new Handler(Looper.getMainLooper()).post(new TaskFailPoster(this, paramTaskItem, paramIncomeCallback));
  }
  
  public final double getAvailableIncome()
  {
    return this.income.getAvailableIncome();
  }
  
  public final void refreshIncome(IncomeCallback paramIncomeCallback)
  {
    this.income.refreshIncome(paramIncomeCallback);
  }
  
  public final double getWithdrawnIncome()
  {
    return this.income.getWithdrawnIncome();
  }
  
  public final double getFrozenIncome()
  {
    return this.income.getFrozenIncome();
  }
  
  public final double getInviteReward()
  {
    return this.income.getInviteReward();
  }
  
  public final double getCutOfSalesRate()
  {
    return this.income.getCutOfSalesRate();
  }
}
