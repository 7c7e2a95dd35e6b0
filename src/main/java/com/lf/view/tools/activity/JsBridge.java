/*
 * Object that WebActivity exposes to page scripts as myObject. It keeps no state.
 */
package com.lf.view.tools.activity;

import android.content.Context;

public final class JsBridge {
	public JsBridge(Context context){
	}
}
