package app.view.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * List adapter whose rows show images loaded in the background. A row asks loadImage for an
 * item's image: a cached bitmap shows at once; otherwise the default drawable shows and the image
 * is requested once, under the item's key (plus "_" and the type when one is given). The
 * subclass loads it and hands the bitmap back with putBitmap or cacheBitmap, which redraws the
 * list. Subclasses name the two hooks either getKey/downloadImage or getImageKey/requestImage.
 */
public abstract class AsyncImageAdapter extends ArrayAdapter {

	private Map bitmaps = new HashMap();
	private Set requested = new HashSet();

	public AsyncImageAdapter(Context context, int resource, List objects) {
		super(context, resource, objects);
	}

	protected String getKey(Object item) {
		return getImageKey(item);
	}

	protected String getImageKey(Object item) {
		return String.valueOf(item);
	}

	protected void downloadImage(Object item, String key) {
		requestImage(item, key);
	}

	protected void requestImage(Object item, String key) {
	}

	protected void loadImage(ImageView view, Drawable defaultDrawable, Object item) {
		show(view, defaultDrawable, item, getKey(item));
	}

	protected void loadImage(ImageView view, Drawable defaultDrawable, Object item, String type) {
		show(view, defaultDrawable, item, getKey(item) + "_" + type);
	}

	private void show(ImageView view, Drawable defaultDrawable, Object item, String key) {
		Bitmap bitmap = (Bitmap) bitmaps.get(key);
		if (bitmap != null && !bitmap.isRecycled()) {
			view.setImageBitmap(bitmap);
			return;
		}
		view.setImageDrawable(defaultDrawable);
		if (requested.add(key)) {
			downloadImage(item, key);
		}
	}

	public void putBitmap(Object item, Bitmap bitmap) {
		store(getKey(item), bitmap);
	}

	public void cacheBitmap(Object item, String type, Bitmap bitmap) {
		store(getKey(item) + "_" + type, bitmap);
	}

	private void store(String key, Bitmap bitmap) {
		if (bitmap != null) {
			bitmaps.put(key, bitmap);
			notifyDataSetChanged();
		}
	}

	/**
	 * Forgets the loaded images, so that rows request them again.
	 */
	public void clearCache() {
		bitmaps.clear();
		requested.clear();
	}

	/**
	 * Frees the loaded images when the list is no longer shown.
	 */
	public void recycle() {
		for (Object bitmap : bitmaps.values()) {
			((Bitmap) bitmap).recycle();
		}
		clearCache();
	}
}
