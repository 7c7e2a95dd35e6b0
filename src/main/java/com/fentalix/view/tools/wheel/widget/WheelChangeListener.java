package com.fentalix.view.tools.wheel.widget;

/**
 * Hears a wheel's change of current item.
 */
public interface WheelChangeListener {

	void onChanged(WheelView wheel);
}
