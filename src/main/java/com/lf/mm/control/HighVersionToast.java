/*
 * Shows the high-version string resource through the checker's toast helper, on the handler's
 * thread, after DownloadListener2 posts it for a completion code other than -3.
 */
package com.lf.mm.control;

import com.fentalix.tool.ResourceUtil;

final class HighVersionToast implements Runnable
{
	private DownloadListener2 listener;
	
	HighVersionToast(DownloadListener2 download2)
	{
		listener = download2;
	}
	
    @Override
    public final void run()
    {
    	listener.checker.toast.show(listener.checker.context, listener.checker.context.getString(ResourceUtil.getStringId(listener.checker.context, "ssmm_settings_update_high_version")), 1);
    }
}
