package com.lf.mm.activity.content;

import android.view.View;
import android.widget.Toast;

import com.lf.mm.control.callback.IncomeCallback;

import java.util.List;

final class BaseIncomeDetailCallback implements IncomeCallback {

    private BaseIncomeDetailActivity activity;

    BaseIncomeDetailCallback(BaseIncomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String msg) {
        // Results that arrive after the activity is no longer alive are dropped, so no view or
        // dialog is touched.
        if (this.activity.alive) {
            this.activity.loadingDialog.dismiss();
            this.activity.failView.setVisibility(View.VISIBLE);
            this.activity.noDataView.setVisibility(View.GONE);
            Toast.makeText(this.activity, "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        List list = (List) obj;
        if (this.activity.alive) {
            // The list is stored even when null or empty; only a non-empty list is handed to
            // dataLoadOver.
            this.activity.incomeItems = list;
            this.activity.loadingDialog.dismiss();
            if (list == null || list.size() == 0) {
                this.activity.failView.setVisibility(View.GONE);
                this.activity.noDataView.setVisibility(View.VISIBLE);
            } else {
                this.activity.failView.setVisibility(View.GONE);
                this.activity.noDataView.setVisibility(View.GONE);
                this.activity.dataLoadOver(this.activity.incomeItems);
            }
        }
    }
}
