/*
 * Holds one final LogManager reference, set once at construction.
 */
package com.lf.tools.log;

public class LogManagerHolder {
	final LogManager manager;

	LogManagerHolder(final LogManager manager) {
		this.manager = manager;
	}
}
