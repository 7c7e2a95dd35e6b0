package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fentalix.controler.tools.entry.ParseableIntent;

import org.json.JSONObject;

/**
 * One entry of an entry list: id, text, image and the intent that opens it. EntryManager keeps
 * the image in the file named by imagePath.
 */
public class Entry {

	private String id;
	private String text;
	private String image;
	private String imagePath;
	private ParseableIntent intent = new ParseableIntent();

	public Entry(JSONObject json, String imagePath) {
		id = json.optString("id");
		text = json.optString("text");
		image = json.optString("image", "");
		this.imagePath = imagePath;
		intent.parse(json);
	}

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public String getImage() {
		return image;
	}

	public ParseableIntent getIntent() {
		return intent;
	}

	/**
	 * The downloaded image, or null when there is none.
	 */
	public Bitmap getRealImage(Context context) {
		return imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
	}
}
