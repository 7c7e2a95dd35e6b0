/*
 * Fetches a user's income records one page at a time and hands the filtered, grouped list to a
 * callback on the owner's handler. run builds the request URL for the current page and submits it
 * with an IncomeListParser. The parser appends records to incomes and sets hasMore or
 * errorMessage, and the loop repeats while hasMore is true. After the loop, run either keeps the
 * records whose type is in TaskTypeIds and posts NotifyListLoaded, or posts NotifyLoadFailure when
 * errorMessage was set. incomes, hasMore and errorMessage are package-visible because the parser
 * writes them.
 */
package com.lf.mm.control.money;

import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.broadcast.TaskTypeIds;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.friend.model.UserInfo;
import com.lf.mm.control.money.model.IncomeRecord;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class IncomeListFetcher implements Runnable {
    /**
     * Set by the parser when a request fails or the JSON lacks its main lists; any non-null value
     * makes run post the failure instead of the list.
     */
    String errorMessage;
    List incomes;
    IncomeImpl owner;
    boolean hasMore;
    private final UserInfo user;
    private final int pageSize;
    private final String startTime;
    private final String endTime;
    private final int incomeType;
    private final IncomeCallback callback;
    /**
     * Sent as start_page. It grows by pageSize rather than by one, so with pageSize 20 the
     * requests ask for 0, 20, 40 and so on.
     */
    private int pageIndex;

    IncomeListFetcher(IncomeImpl incomeimpl, UserInfo userinfo, int i, String s,
            String s1, int j, IncomeCallback incomecallback) {
        owner = incomeimpl;
        user = userinfo;
        pageSize = i;
        startTime = s;
        endTime = s1;
        incomeType = j;
        callback = incomecallback;
        incomes = new ArrayList();
        errorMessage = null;
        pageIndex = 0;
        hasMore = false;
    }

    @Override
    public final void run() {
        do {
            // Cleared before each submit, so the loop stops after a reply in which no list fills a
            // whole page.
            hasMore = false;
            String userid = null;
            String deviceid;
            String url;
            // A logged-in user sends their own IMEI and may add the phone parameter; a guest or a
            // null user sends the device id, and userid stays null.
            if (user != null && !user.isGuest()) {
                userid = user.getPhone();
                deviceid = user.getImei();
            } else {
                deviceid = PushUtils
                        .getDeviceId(owner.context);
            }
            try {
                url = new StringBuilder(String.valueOf("http://203.0.113.10/money/getIncome.json"))
                        .append("?start_page=").append(pageIndex).append("&size=").append(pageSize).append("&imei=").append(deviceid).append("&appKey=").append("YOUR_APP_KEY").append("&user_id=").append(user != null ? user.getUserId() : "")
                        .append("&start_time=").append(URLEncoder.encode(startTime, "UTF-8"))
                        .append("&end_time=").append(URLEncoder.encode(endTime, "UTF-8")).toString();
            } catch (UnsupportedEncodingException e) {
                // On an encoding failure run returns at once, so neither NotifyListLoaded nor
                // NotifyLoadFailure is posted.
                errorMessage = "时间格式有误";
                e.printStackTrace();
                return;
            }
            // -1 means no type filter, so the type parameter is left off.
            if (incomeType != -1)
                url = new StringBuilder(String.valueOf(url)).append("&type=").append(incomeType).toString();
            // The phone parameter is added only when the id has at least 11 characters.
            if (userid != null &&
                userid.length() >= 11)
                url = new StringBuilder(String.valueOf(url)).append("&phone=").append(userid).toString();
            DownloadRequest downloadrequest = new DownloadRequest();
            downloadrequest.useCache = true;
            // Key and tag include the current time, so every request, including each page of one
            // run, gets a different key.
            downloadrequest.key = new StringBuilder("requestIncomeDetail")
                    .append(System.currentTimeMillis()).toString();
            downloadrequest.tag = new StringBuilder("requestIncomeDetail")
                    .append(System.currentTimeMillis()).toString();
            downloadrequest.url = url;
            DownloadManager downloadinstance = DownloadManager
                    .getInstance(owner.context);
            IncomeListParser incomelistparser = new IncomeListParser(this,
                    pageSize);
            downloadinstance.submit(downloadrequest, incomelistparser);
            // hasMore is read right after submit, so the loop relies on the parser's callbacks
            // having already run when submit returns.
            if (hasMore)
                pageIndex += pageSize;
        } while (hasMore);
        // Records whose type status is not in TaskTypeIds.typeIds are dropped before grouping and
        // sorting.
        if (errorMessage == null) {
            ArrayList arraylist = new ArrayList();
            IncomeRecord incomerecord;
            for (Iterator iterator = incomes.iterator(); iterator.hasNext(); )
                if (TaskTypeIds.typeIds.contains((incomerecord = (IncomeRecord) iterator.next()).getTypeStatus()))
                    arraylist.add(incomerecord);

            List list = PushUtils
                    .groupAndSortRecords(arraylist);
            // The callback is reached only through the owner's handler, so it runs on that
            // handler's thread and not on the thread running this loop.
            owner.handler.post(new NotifyListLoaded(this,
                    callback, list));
        } else {
            owner.handler.post(new NotifyLoadFailure(this, callback));
        }
    }
}
