package com.fentalix.controler.tools.infor;

import android.content.Context;

/**
 * The info centre of the common tools. The application initialises it at start; nothing in this
 * app reads device or user information from it, so there is nothing to prepare yet.
 */
public class InforCenter {

	public static void init(Context context) {
	}
}
