package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;

import com.lf.mm.control.money.PushUtils;
import com.lf.view.tools.update.ThirdAppRecord;

/**
 * Tells whether an offer's app is already on the phone, or its task already done here.
 */
public class AppChecker {

	public static boolean isInstalled(Context context, String packageName) {
		return PushUtils.isAppInstalled(context, packageName)
				|| ThirdAppRecord.isDone(context, packageName);
	}
}
