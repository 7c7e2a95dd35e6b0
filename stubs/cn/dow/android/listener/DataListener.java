// Stand-in for the DuoMeng (DOW) offer-wall SDK's data callback. No network.
package cn.dow.android.listener;

public interface DataListener {
	void onResponse(Object... result);

	void onError(String message);
}
