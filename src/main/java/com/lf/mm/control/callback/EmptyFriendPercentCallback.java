/*
 * No-op IncomeCallback. getFriendPer passes it when no config is loaded yet, so the fetched result
 * is dropped.
 */
package com.lf.mm.control.callback;

final class EmptyFriendPercentCallback implements IncomeCallback {

	@Override
	public final void onError(int erroCode, String errorMsg) {

	}

	@Override
	public final void onSuccess(Object params) {

	}

}
