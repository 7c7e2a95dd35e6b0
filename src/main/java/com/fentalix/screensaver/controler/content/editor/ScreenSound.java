package com.fentalix.screensaver.controler.content.editor;

/**
 * Unlock sound of a theme (class id 5, set by the caller).
 */
public class ScreenSound extends ScreenAssembly {
}
