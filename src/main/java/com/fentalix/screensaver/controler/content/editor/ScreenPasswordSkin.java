package com.fentalix.screensaver.controler.content.editor;

/**
 * Password pad skin of a theme, class id 4.
 */
public class ScreenPasswordSkin extends ScreenAssembly {

	public ScreenPasswordSkin() {
		setClassId("4");
	}
}
