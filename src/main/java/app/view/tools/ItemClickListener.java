package app.view.tools;

/**
 * Hears a tap on an item of a HorizontalDoubleGridView, which opens the preview of its images.
 */
public interface ItemClickListener {

	void openImagePreview();
}
