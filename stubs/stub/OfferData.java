/*
 * Stand-in helper, shared by the offer-wall SDK stand-ins in stubs/ (DOW, AppConnect, DevInit,
 * DiyOfferWallManager, DRSdk): reads their offer data file from the class path.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class OfferData {

	private OfferData() {
	}

	/** The UTF-8 text of the resource name, found as owner.getResourceAsStream(name) finds it. */
	public static String read(Class<?> owner, String name) throws IOException {
		InputStream in = owner.getResourceAsStream(name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		in.close();
		return out.toString("UTF-8");
	}

	/** The array under key in the file offers.json beside owner. */
	public static JSONArray array(Class<?> owner, String key) throws Exception {
		return new JSONObject(read(owner, "offers.json")).getJSONArray(key);
	}
}
