/*
 * Screen titled 明日任务 that shows TaskControlManager's display list in a grid through
 * TaskListAdapter2, with a back button that finishes it.
 */
package com.lf.mm.activity.content;

import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;
import android.widget.TextView;

import com.lf.mm.activity.content.adapter.TaskListAdapter2;
import com.lf.mm.control.TaskControlManager;
import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.ResourceUtil;

public class TomorryTaskActivity extends QuickActivity {

    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "ssmm_activity_tomorry_task_list"));
        gridView = (GridView) $("layout_gridview");
        ((TextView) $("text_head_title")).setText("明日任务");
        // The back arrow closes this screen through BackClickListener.
        $("image_head_back").setOnClickListener(new BackClickListener(this));
        // 获取数量
        Log.i("uuu", "明日任务数量   +  "
                + TaskControlManager.getInstance(this).getDisplayList().size());
        // The display list is fetched again here, separately from the logged size, and handed to
        // the adapter.
        TaskListAdapter2 ta = new TaskListAdapter2(this, TaskControlManager.getInstance(this)
                .getDisplayList());
        gridView.setAdapter(ta);
    }
}
