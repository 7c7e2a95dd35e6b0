/*
 * Base activity whose $ method finds a view by its id name via ResourceUtil.
 */
package com.fentalix.tool;

import android.app.Activity;
import android.view.View;

/**
 * 此类为方法操作便捷封闭类，把一些常用方法封装成一行调用输出
 */
public class QuickActivity extends Activity{
	public View $(String name){
		View view = (View)findViewById(ResourceUtil.getViewId(this, name));
		return view;
	}
}
