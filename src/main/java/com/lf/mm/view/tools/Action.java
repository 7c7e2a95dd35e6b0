/*
 * Single-method callback contract whose perform takes no arguments and returns nothing.
 */
package com.lf.mm.view.tools;

public interface Action {

  void perform();
}
