/*
 * Result contract: an error code and message, or an untyped success payload.
 */
package com.lf.mm.control.callback;

public interface IncomeCallback {

	void onError(int erroCode,String errorMsg);

	void onSuccess(Object params);

}
