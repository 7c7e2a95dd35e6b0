/*
 * Applies an income-detail load result directly to IncomeDetailActivity. An error shows the fail
 * view and the message, and an empty result shows the no-data view. A non-empty result is
 * gap-filled and shown through a new IncomeDetailAdapter.
 */
package com.lf.mm.activity.content;

import android.view.View;
import android.widget.Toast;

import com.lf.mm.activity.content.adapter.IncomeDetailAdapter;
import com.lf.mm.control.callback.IncomeCallback;
import com.lf.mm.control.money.model.IncomeItem;

import java.util.List;

final class IncomeDetailCallback implements IncomeCallback {

    private IncomeDetailActivity activity;

    IncomeDetailCallback(IncomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String msg) {
        // Results that arrive after the activity stops being alive are ignored.
        if (this.activity.alive) {
            this.activity.loadingDialog.dismiss();
            // Only the error path ends the pull-to-refresh state; onSuccess dismisses the dialog
            // but does not call onRefreshComplete.
            this.activity.listView.onRefreshComplete();
            Toast.makeText(this.activity.context, msg, Toast.LENGTH_SHORT).show();
            activity.failView.setVisibility(View.VISIBLE);
            activity.noDataView.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSuccess(Object model) {
        List<IncomeItem> list = (List<IncomeItem>) model;
        if (this.activity.alive) {
            activity.failView.setVisibility(View.GONE);
            if (list == null || list.size() == 0) {
                activity.noDataView.setVisibility(View.VISIBLE);
                // A null or empty result is stored, but the list view keeps its previous adapter.
                activity.incomeItems = list;
            } else {
                // A non-empty result is replaced by fillMissingDays's return value. The first item of
                // both that value and the raw list gets prepare().
                activity.incomeItems = activity.fillMissingDays(list);
                activity.noDataView.setVisibility(View.GONE);
                if (activity.incomeItems != null && activity.incomeItems.size() > 0) {
                    ((IncomeItem) activity.incomeItems.get(0)).prepare();
                    list.get(0).prepare();
                }
                // The list view is made visible each time data arrives, and a fresh adapter
                // replaces any earlier one.
                activity.listView.setVisibility(View.VISIBLE);
                IncomeDetailAdapter adapter = new IncomeDetailAdapter(activity.context,
                        activity.incomeItems);
                activity.listView.setAdapter(adapter);
            }
            this.activity.loadingDialog.dismiss();
        }
    }
}
