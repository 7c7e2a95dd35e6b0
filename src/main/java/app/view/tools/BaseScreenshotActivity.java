package app.view.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.tool.ResourceUtil;

import java.io.InputStream;

/**
 * Crop screen: the picture chosen in the system's image picker shows in the image view, and
 * takeShot cuts out the part under the mask view, shaped by the mask bitmap and framed by the
 * frame bitmap. The subclass calls initView before super.onCreate.
 */
public class BaseScreenshotActivity extends Activity {

	private static final int REQUEST_PICK = 1;

	private String layoutName;
	private String imageViewName;
	private String maskViewName;
	private Bitmap mask;
	private Bitmap frame;
	private ImageView imageView;
	private View maskView;

	protected void initView(String layoutName, String imageViewName, String maskViewName, Bitmap mask,
			Bitmap frame) {
		this.layoutName = layoutName;
		this.imageViewName = imageViewName;
		this.maskViewName = maskViewName;
		this.mask = mask;
		this.frame = frame;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, layoutName));
		imageView = (ImageView) findViewById(ResourceUtil.getViewId(this, imageViewName));
		maskView = findViewById(ResourceUtil.getViewId(this, maskViewName));
		if (maskView instanceof ImageView) {
			((ImageView) maskView).setImageBitmap(frame);
		}
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_PICK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			imageView.setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The part of the picture under the mask view, at the mask's size (the view's size when there
	 * is no mask).
	 */
	public Bitmap takeShot() {
		int width = mask != null ? mask.getWidth() : Math.max(1, maskView.getWidth());
		int height = mask != null ? mask.getHeight() : Math.max(1, maskView.getHeight());
		Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		int[] imagePos = new int[2];
		int[] maskPos = new int[2];
		imageView.getLocationInWindow(imagePos);
		maskView.getLocationInWindow(maskPos);
		canvas.scale(width / (float) Math.max(1, maskView.getWidth()),
				height / (float) Math.max(1, maskView.getHeight()));
		canvas.translate(imagePos[0] - maskPos[0], imagePos[1] - maskPos[1]);
		imageView.draw(canvas);
		canvas.setMatrix(null);
		Rect all = new Rect(0, 0, width, height);
		if (mask != null) {
			Paint paint = new Paint();
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			canvas.drawBitmap(mask, null, all, paint);
		}
		if (frame != null) {
			canvas.drawBitmap(frame, null, all, null);
		}
		return shot;
	}
}
