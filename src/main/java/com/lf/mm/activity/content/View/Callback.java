/*
 * Single-method hook whose execute call runs caller-supplied work on demand.
 */
package com.lf.mm.activity.content.View;

public interface Callback {
	public void execute();
}
