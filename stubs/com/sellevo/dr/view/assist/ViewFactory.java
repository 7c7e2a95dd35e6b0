// Stand-in for the Dianru offer-wall SDK's ViewFactory: builds the view of a named descriptor of
// its opener. No network.
package com.sellevo.dr.view.assist;

import android.view.View;
import android.widget.RelativeLayout;

import com.sellevo.dr.config.GlobalConfig;
import com.sellevo.dr.opener.ViewOpener;
import com.sellevo.dr.util.ViewPosition;
import com.sellevo.dr.view.CustomView;

public class ViewFactory {
	private final ViewOpener opener;

	public ViewFactory(ViewOpener opener) {
		this.opener = opener;
	}

	/** Null when the opener has no descriptor of that name. */
	public View createView(String name, ViewPosition position) {
		ViewDescriptor descriptor = opener.getDescriptors().get(name);
		if (descriptor == null)
			return null;
		CustomView view = new CustomView(opener.getContext(), opener, descriptor);
		view.setLayoutParams(new RelativeLayout.LayoutParams(position.width, position.height));
		GlobalConfig.views.add(view);
		return view;
	}
}
