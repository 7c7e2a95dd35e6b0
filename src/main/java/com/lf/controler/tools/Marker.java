/*
 * Declares an empty interface, usable only as a type tag.
 */
package com.lf.controler.tools;

public interface Marker {
}
