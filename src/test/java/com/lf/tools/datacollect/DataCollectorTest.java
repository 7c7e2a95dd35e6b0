package com.lf.tools.datacollect;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // until MMApplication compiles
public class DataCollectorTest {

	@Test
	public void countsEachUsageEventUnderItsModuleIdAndName() {
		Application app = RuntimeEnvironment.getApplication();
		// as the remind views and the push code report them
		DataCollector.getInstance(app).reportEvent("tools", "msg", "once_show");
		DataCollector.getInstance(app).reportEvent("tools", "msg", "once_show");
		DataCollector.getInstance(app).reportEvent("tools", "msg", "once_dj");
		DataCollector.getInstance(app).recordEvent("tools", "msgpushsuccess");

		SharedPreferences store = app.getSharedPreferences("lf_datacollect", Context.MODE_PRIVATE);
		assertEquals(2, store.getInt("tools_msg_once_show", 0));
		assertEquals(1, store.getInt("tools_msg_once_dj", 0));
		assertEquals(1, store.getInt("tools_msgpushsuccess", 0));
		assertEquals(3, store.getAll().size());
	}
}
