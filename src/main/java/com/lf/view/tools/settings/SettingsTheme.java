package com.lf.view.tools.settings;

/**
 * Look of the setting rows. Screens set these static fields before inflating their rows; 0 (or
 * null) means "not set". The two screens use two names for some fields (titleTextStyle/titleStyle
 * and so on); a row takes whichever is set.
 */
public class SettingsTheme {

	public static int titleTextStyle;
	public static int titleStyle;
	public static int summaryTextStyle;
	public static int summaryStyle;
	public static int valueTextStyle;
	public static int valueStyle;
	public static int buttonTextStyle;
	public static int mainTextStyle;
	public static int checkboxDrawable;
	public static int arrowDrawable;
	public static int updateNoticeDrawable;
	public static int[] textColors;
	public static int dialogMessageBackground;
	public static int dialogTitleBackground;
	public static int dialogHeaderBackground;
	public static int radioButtonDrawable;
	public static int dialogRadioButtonDrawable;
	public static int textGravity;
	public static int gravity;
	public static int buttonBackground;
}
