// Stand-in for the Umeng social SDK's SocializeConfig: one configuration shared by all services,
// holding the share panel's platforms and the SSO handlers by request code. No network.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {
	private static SocializeConfig config;

	private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>(Arrays.asList(SHARE_MEDIA.values()));
	private final List<CustomPlatform> customPlatforms = new ArrayList<CustomPlatform>();
	private final List<UMSsoHandler> handlers = new ArrayList<UMSsoHandler>();

	public static synchronized SocializeConfig getSocializeConfig() {
		if (config == null)
			config = new SocializeConfig();
		return config;
	}

	public synchronized UMSsoHandler getSsoHandler(int requestCode) {
		for (UMSsoHandler handler : handlers) {
			if (handler.getRequestCode() == requestCode)
				return handler;
		}
		return null;
	}

	/** Registers a handler in place of an earlier one with the same request code. */
	public synchronized void setSsoHandler(UMSsoHandler handler) {
		handlers.remove(getSsoHandler(handler.getRequestCode()));
		handlers.add(handler);
		if (!platforms.contains(handler.getPlatform()))
			platforms.add(handler.getPlatform());
	}

	public synchronized void removePlatform(SHARE_MEDIA... medias) {
		platforms.removeAll(Arrays.asList(medias));
	}

	/** The stand-in shows no toasts. */
	public void closeToast() {
	}

	public synchronized void addCustomPlatform(CustomPlatform platform) {
		customPlatforms.add(platform);
	}

	/** Puts the given platforms first, in this order; platforms removed before stay removed. */
	public synchronized void setPlatformOrder(SHARE_MEDIA... medias) {
		List<SHARE_MEDIA> ordered = new ArrayList<SHARE_MEDIA>();
		for (SHARE_MEDIA media : medias) {
			if (platforms.contains(media))
				ordered.add(media);
		}
		platforms.removeAll(ordered);
		ordered.addAll(platforms);
		platforms.clear();
		platforms.addAll(ordered);
	}

	/** The share panel: the platforms in order, then the custom platforms. */
	public synchronized List<Object> getPanel() {
		List<Object> panel = new ArrayList<Object>(platforms);
		panel.addAll(customPlatforms);
		return panel;
	}
}
