// Stand-in for the RefreshableView library's helper interface (its names are the obfuscated ones
// the app calls): a() gives the header view, a(int) is told each state change (33 normal, 34
// pulled but not far enough, 35 far enough, 36 refreshing), b() sets the heights and returns
// false, or returns true to keep the defaults. No network.
package com.wangjie.refreshableview.a;

import android.view.View;

public interface a {
	View a();

	void a(int state);

	boolean b();
}
