/*
 * Keeps the rank-list data as a JSON file on storage and as three parsed lists of orders, friends
 * and incomes. requestRankList downloads fresh data and passes it to RankListCallback, which
 * writes the file and calls the three load methods. refresh only reloads the lists from the
 * existing file. Each load reads the whole file on its own and then replaces its list.
 */
package com.lf.mm.control.rank;

import android.content.Context;

import com.velnemex.entrance.tools.push.TimeTickDispatcher;
import com.lf.controler.tools.SaveTime;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.rank.bean.FriendBean;
import com.lf.mm.control.rank.bean.IncomeBean;
import com.lf.mm.control.rank.bean.OrderBean;
import com.lf.mm.storage.StoragePaths;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class RankListCache {
    /**
     * All three lists are null until the first load; after any load the matching list is non-null,
     * though it may be empty.
     */
    private List orders;
    private List incomes;
    private List friends;
    /**
     * Package-visible so that RankListCallback can write the downloaded data here.
     */
    File cacheFile;
    private Context context;

    public RankListCache(Context context) {
        this.context = context;
        StoragePaths paths = new StoragePaths();
        // Resolves to <base>/.ranklist/<package name>/raw. The parent folders are created now so
        // that a later write has a place to go.
        File file = new File(paths.getBasePath(), ".ranklist" + File.separator + context.getPackageName() + File.separator + "raw");
        file.getParentFile().mkdirs();
        cacheFile = file;
    }

    final void loadOrders() {
        // The list is built fresh and assigned at the end, so a missing file, invalid JSON or an
        // absent "orderList" key leaves an empty list rather than the previous one.
        List beans = new ArrayList();
        try {
            String raw = TimeTickDispatcher.readFile(cacheFile);
            JSONObject ordersObject = new JSONObject(raw);
            JSONArray array = ordersObject.getJSONArray("orderList");
            for (int i = 0, length = array.length(); i < length; i++) {
                try {
                    JSONObject jsonObject = array.getJSONObject(i);
                    // A malformed entry throws in the OrderBean constructor and is skipped without
                    // stopping the loop; three entries with the second missing a key give two
                    // beans.
                    OrderBean bean = new OrderBean(jsonObject);
                    beans.add(bean);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        orders = beans;
    }

    final void loadFriends() {
        List beans = new ArrayList();
        try {
            String raw = TimeTickDispatcher.readFile(cacheFile);
            JSONObject ordersObject = new JSONObject(raw);
            // Friends come from the "firendsList" array, under the same rules as loadOrders: an
            // empty list on failure, and bad entries skipped.
            JSONArray array = ordersObject.getJSONArray("firendsList");
            for (int i = 0, length = array.length(); i < length; i++) {
                try {
                    JSONObject jsonObject = array.getJSONObject(i);
                    FriendBean bean = new FriendBean(jsonObject);
                    beans.add(bean);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        friends = beans;
    }

    final void loadIncomes() {
        List beans = new ArrayList();
        try {
            String raw = TimeTickDispatcher.readFile(cacheFile);
            JSONObject ordersObject = new JSONObject(raw);
            JSONArray array = ordersObject.getJSONArray("incomeList");
            for (int i = 0, length = array.length(); i < length; i++) {
                try {
                    JSONObject jsonObject = array.getJSONObject(i);
                    IncomeBean bean = new IncomeBean(jsonObject);
                    beans.add(bean);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        incomes = beans;
    }

    /**
     * Parses the file three times, once for each list; this runs when CacheCheckTask finds the
     * file current.
     */
    public final void refresh() {
        loadOrders();
        loadFriends();
        loadIncomes();
    }

    public final void requestRankList(IncomeCallback callback) {
        // The stamp has hour resolution, so the query string changes once per hour; at 14:30 the
        // last field is 14, and it stays 14 until 15:00.
        SimpleDateFormat formator = new SimpleDateFormat("yyyy-MM-dd-HH");
        String localTime = formator.format(new Date(SaveTime.getInstance(context)
                .getCurrentTime()));
        String url = "http://cdn.ranklist.example/activity/money_user_top/getRankingList.json?appKey=YOUR_APP_KEY&time=" + localTime;
        DownloadRequest request = new DownloadRequest();
        request.url = url;
        request.cacheable = true;
        // The tag and key are fixed, so every rank-list request carries the same pair.
        request.tag = "requestRankListData";
        request.key = "requestRankListData";
        RankListCallback rankListCallback = new RankListCallback(this, callback);
        DownloadManager.getInstance(context).enqueue(request, rankListCallback);
    }

    public final File getCacheFile() {
        return cacheFile;
    }

    public final List getOrders() {
        return orders;
    }

    public final List getFriends() {
        return friends;
    }

    public final List getIncomes() {
        return incomes;
    }
}
