package com.fentalix.view.tools.anim;

/**
 * Receiver of the events of a lock-screen theme's modules and touch areas. The app's code only
 * hands it on to them.
 */
public interface AnimationListener {
}
