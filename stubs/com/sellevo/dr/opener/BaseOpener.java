// Stand-in for the Dianru offer-wall SDK's BaseOpener, the base of the first commit's ViewOpener:
// the delegate, the parsed view descriptors by name, and the loader that parses a space's data.
// No network.
package com.sellevo.dr.opener;

import com.sellevo.dr.callback.ViewCallback;
import com.sellevo.dr.sdk.DRSdkInterface;
import com.sellevo.dr.view.assist.ViewDescriptor;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseOpener {
	private DRSdkInterface delegate;
	private final Map<String, ViewDescriptor> descriptors = new LinkedHashMap<String, ViewDescriptor>();
	private final DataLoader dataLoader = new DataLoader();

	public DRSdkInterface getDelegate() {
		return delegate;
	}

	public void setDelegate(DRSdkInterface delegate) {
		this.delegate = delegate;
	}

	public Map<String, ViewDescriptor> getDescriptors() {
		return descriptors;
	}

	public DataLoader getDataLoader() {
		return dataLoader;
	}

	/** Parses a space's data (JSON text) and hands the result to the callback. */
	public static class DataLoader {
		public void load(String data, ViewCallback callback) {
			JSONObject json;
			try {
				json = new JSONObject(data);
			} catch (Exception e) {
				callback.onLoadError(e);
				return;
			}
			callback.onDataLoaded(0, "ok", json);
		}
	}
}
