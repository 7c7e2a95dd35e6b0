package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Canvas;
import android.util.Log;

import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.TaskListener;
import com.lf.mm.control.task.model.TaskItem;
import com.fentalix.view.tools.anim.AnimationListener;
import com.fentalix.view.tools.anim.AnimationManager;
import com.fentalix.view.tools.anim.modules.TextModule;

import org.xmlpull.v1.XmlPullParser;

/**
 * Animated text that shows "+ " and the amount of each task income reported to it, and clears on
 * reset. It subscribes as TaskControlManager's callback in the constructor when the manager
 * exists. Otherwise draw retries on every frame until it does, so income reported before then is
 * not shown.
 */
public class UnclockIncomeTextModule extends TextModule implements TaskListener {

	/**
	 * True while registration with TaskControlManager is still pending.
	 */
	private boolean taskListenerPending;

	public UnclockIncomeTextModule(AnimationManager manager,
			AnimationListener anim, XmlPullParser parser) {
		super(manager, anim, parser);
		super.setText("");

		Log.i("bbb", "-----++++++++++++" + TaskControlManager.getExistingInstance());
		taskListenerPending = false;
		if (TaskControlManager.getExistingInstance() != null) {
			TaskControlManager.getExistingInstance().setCallback(this);
		} else {
			// 管理器尚未创建，绘制时再注册
			taskListenerPending = true;
		}

	}

	@Override
	public final void onReset() {
		super.setText("");
	}
	
	@Override
	public final void draw(Canvas canvas) {
		if (taskListenerPending) {
			Log.i("bbb", "-----isNeedSetTaskListener" + TaskControlManager.getExistingInstance() );
			if (TaskControlManager.getExistingInstance() != null) {
				TaskControlManager.getExistingInstance().setCallback(this);
				taskListenerPending = false;
			}
		}
		super.draw(canvas);
	}
	
	@Override
	public final void onTaskIncome(TaskItem taskItem) {
		// The amount is appended in its string form, so 5 gives "+ 5".
		super.setText("+ " + taskItem.getSonMoney());
	}
	

}
