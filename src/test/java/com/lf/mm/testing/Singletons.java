package com.lf.mm.testing;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static state between tests: drops the cached instance of the given singletons
 * (a static field named "instance"), so each test starts from its own application.
 */
public final class Singletons {

	private Singletons() {
	}

	public static void reset(String... classNames) {
		for (String name : classNames) {
			try {
				Field f = Class.forName(name).getDeclaredField("instance");
				f.setAccessible(true);
				f.set(null, null);
			} catch (Exception e) {
				throw new IllegalStateException(name, e);
			}
		}
	}
}
