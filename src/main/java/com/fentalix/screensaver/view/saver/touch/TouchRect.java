package com.fentalix.screensaver.view.saver.touch;

/**
 * One unlock gesture of a theme: a drag that starts in the down rect and ends in the up rect.
 */
public class TouchRect {

	private String id;
	private String code;
	private DownRect downRect;
	private UpRect upRect;

	public void setId(String id) {
		this.id = id;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDownRect(DownRect downRect) {
		this.downRect = downRect;
	}

	public void setUpRect(UpRect upRect) {
		this.upRect = upRect;
	}

	/**
	 * The operation of the up rect when a drag from (downX, downY) to (upX, upY) matches this
	 * gesture; null when it does not.
	 */
	public Integer match(float downX, float downY, float upX, float upY) {
		if (downRect == null || upRect == null) {
			return null;
		}
		if (downRect.contains(downX, downY) && upRect.contains(upX, upY)) {
			return Integer.valueOf(upRect.getOperation());
		}
		return null;
	}
}
