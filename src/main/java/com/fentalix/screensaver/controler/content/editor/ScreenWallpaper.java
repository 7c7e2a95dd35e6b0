package com.fentalix.screensaver.controler.content.editor;

/**
 * Wallpaper of a theme (class id 3, set by the caller).
 */
public class ScreenWallpaper extends ScreenAssembly {
}
