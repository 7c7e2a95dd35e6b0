// Stand-in for the DuoMeng (DOW) offer-wall SDK's initialisation callback. No network.
package cn.dow.android.listener;

public interface DLoadListener {
	void onStart();

	void onLoading();

	void onSuccess();

	void onFail();
}
