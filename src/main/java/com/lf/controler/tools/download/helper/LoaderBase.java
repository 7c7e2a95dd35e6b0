/*
 * Empty abstract base type that the loader classes, such as NetLoader, extend.
 */
package com.lf.controler.tools.download.helper;

public abstract class LoaderBase {
}
