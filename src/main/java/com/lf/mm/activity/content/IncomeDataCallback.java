/*
 * Applies an income-detail load result to the activity held by an IncomeDetailLoader. It toggles
 * the fail and no-data views and installs an IncomeDetailAdapter over the gap-filled list. On
 * every path where the activity is still alive, it closes both the loading dialog and the
 * pull-to-refresh state.
 */
package com.lf.mm.activity.content;

import android.view.View;
import android.widget.Toast;

import com.lf.mm.activity.content.adapter.IncomeDetailAdapter;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.money.model.IncomeItem;

import java.util.List;

final class IncomeDataCallback implements IncomeCallback {

    private IncomeDetailLoader holder;

    IncomeDataCallback(IncomeDetailLoader holder) {
        this.holder = holder;
    }

    @Override
    public final void onError(int code, String msg) {
        // Nothing is updated once the activity is no longer alive.
        if (this.holder.activity.alive) {
            holder.activity.loadingDialog.dismiss();
            holder.activity.listView.onRefreshComplete();
            // The server message is shown as is, unlike the fixed text used by
            // BaseIncomeDetailCallback.
            Toast.makeText(this.holder.activity.context, msg, Toast.LENGTH_SHORT).show();
            this.holder.activity.failView.setVisibility(View.VISIBLE);
            this.holder.activity.noDataView.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSuccess(Object model) {
        List<IncomeItem> list = (List<IncomeItem>) model;
        if (this.holder.activity.alive) {
            this.holder.activity.failView.setVisibility(View.GONE);
            if (list == null || list.size() == 0) {
                this.holder.activity.noDataView.setVisibility(View.VISIBLE);
                // A null or empty result leaves the list view and its adapter as they were; only
                // the no-data view is shown.
                this.holder.activity.incomeItems = list;
            } else {
                // A non-empty result is replaced by fillMissingDays's return value. The first item of
                // both that value and the raw list gets prepare().
                this.holder.activity.incomeItems = this.holder.activity.fillMissingDays(list);
                this.holder.activity.noDataView.setVisibility(View.GONE);
                if (this.holder.activity.incomeItems != null && this.holder.activity.incomeItems.size() > 0) {
                    ((IncomeItem) this.holder.activity.incomeItems.get(0)).prepare();
                    list.get(0).prepare();
                }
                this.holder.activity.listView.setVisibility(View.VISIBLE);
                IncomeDetailAdapter adapter = new IncomeDetailAdapter(this.holder.activity.context,
                        this.holder.activity.incomeItems);
                this.holder.activity.listView.setAdapter(adapter);
            }
            // Both the dialog and the refresh indicator are closed on every live path, after any
            // adapter has been set.
            this.holder.activity.loadingDialog.dismiss();
            holder.activity.listView.onRefreshComplete();
        }
    }
}
