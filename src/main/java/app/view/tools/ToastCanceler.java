/*
 * Runnable that cancels the toast currently held by its owning ToastHelper.
 */
package app.view.tools;

final class ToastCanceler implements Runnable {
	private ToastHelper owner;

	ToastCanceler(ToastHelper toastHelper) {
		this.owner = toastHelper;
	}

	@Override
	public final void run() {
		this.owner.toast.cancel();
	}
}
