// Stand-in for the Dianru offer-wall SDK's "load" action of a view: fills the view once it has
// been added to its container. No network.
package com.sellevo.dr.action;

import com.sellevo.dr.view.CustomView;

public class LoadTask {
	private final CustomView view;

	public LoadTask(CustomView view) {
		this.view = view;
	}

	public void execute() {
		view.showOffers();
	}
}
