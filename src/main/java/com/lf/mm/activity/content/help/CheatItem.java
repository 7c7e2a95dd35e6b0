package com.lf.mm.activity.content.help;

/**
 * A help article read from the help xml files: its title, and the message, which holds the
 * address of the article's page. Readers open that page through getUrl, getShowUri or getUri.
 */
public class CheatItem implements HelpItem {

	private String title;

	private String message;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return message;
	}

	public String getShowUri() {
		return message;
	}

	public String getUri() {
		return message;
	}
}
