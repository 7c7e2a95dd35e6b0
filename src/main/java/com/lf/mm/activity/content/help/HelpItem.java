package com.lf.mm.activity.content.help;

/**
 * A row of the help list.
 */
public interface HelpItem {

	String getTitle();
}
