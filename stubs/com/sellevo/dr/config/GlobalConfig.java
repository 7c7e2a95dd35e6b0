// Stand-in for the Dianru offer-wall SDK's global settings: screen size, densities and the views
// that are open. No network.
package com.sellevo.dr.config;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GlobalConfig {
	public static int screenWidth;
	public static int screenHeight;
	public static float density = 1f;
	public static float viewDensity = 1f;
	public static final List<View> views = new ArrayList<View>();
}
