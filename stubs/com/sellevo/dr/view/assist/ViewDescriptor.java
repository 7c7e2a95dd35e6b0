// Stand-in for the Dianru offer-wall SDK's ViewDescriptor: a named view with its attributes and
// child descriptors. No network.
package com.sellevo.dr.view.assist;

import org.json.JSONObject;

import java.util.ArrayList;

public class ViewDescriptor {
	private final String name;
	private final JSONObject attributes;
	private final ArrayList<ViewDescriptor> children = new ArrayList<ViewDescriptor>();

	public ViewDescriptor(String name, JSONObject attributes) {
		this.name = name;
		this.attributes = attributes;
	}

	public String getName() {
		return name;
	}

	public JSONObject getAttributes() {
		return attributes;
	}

	public ArrayList<ViewDescriptor> getChildren() {
		return children;
	}
}
