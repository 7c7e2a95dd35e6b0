package com.fentalix.screensaver.controler.content.editor;

/**
 * Editable text of a theme, class id 7.
 */
public class CustomTextAssembly extends ScreenAssembly {

	public CustomTextAssembly() {
		setClassId("7");
	}
}
