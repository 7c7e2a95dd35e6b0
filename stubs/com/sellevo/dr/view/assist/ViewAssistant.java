// Stand-in for the Dianru offer-wall SDK's ViewAssistant: turns a space's data into descriptors,
// a root holding the "main" view, whose children are the offers. No network.
package com.sellevo.dr.view.assist;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewAssistant {
	/** Null unless the data is a JSON object with an "offers" array. */
	public ViewDescriptor parse(Object data) {
		if (!(data instanceof JSONObject))
			return null;
		JSONObject json = (JSONObject) data;
		JSONArray offers = json.optJSONArray("offers");
		if (offers == null)
			return null;
		ViewDescriptor main = new ViewDescriptor("main", json);
		for (int i = 0; i < offers.length(); i++) {
			JSONObject offer = offers.optJSONObject(i);
			if (offer != null)
				main.getChildren().add(new ViewDescriptor("offer", offer));
		}
		ViewDescriptor root = new ViewDescriptor("root", json);
		root.getChildren().add(main);
		return root;
	}
}
