package com.fentalix.screensaver.controler.content.editor;

/**
 * Background (class id 1) or header picture (class id 2) of a theme; the caller sets the class id.
 */
public class BgResource extends ScreenAssembly {
}
