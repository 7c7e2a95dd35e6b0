package com.lf.view.tools.settings;

/**
 * Setting that only opens the settings below it (those whose parent key is its key).
 */
public class ExpandSetting extends Setting {
}
