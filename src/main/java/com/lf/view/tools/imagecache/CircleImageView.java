/*
 * ImageView that draws its image as a centre-cropped circle. Every way of setting an image
 * converts it to a Bitmap and calls updateShader. updateShader builds a clamped BitmapShader and a
 * matrix that scales and centres the bitmap into the inner rectangle, and onDraw fills a circle of
 * that radius with the shader. Size changes re-run updateShader, and calls made before
 * construction finishes are deferred through the ready and pendingSetup flags.
 */
package com.lf.view.tools.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
       
    private Bitmap bitmap;  
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;  
    private BitmapShader shader;  
    private int bitmapWidth;  
    private int bitmapHeight;  
    private float radius;  
    private float viewRadius;  
  
    private int borderColor = Color.BLACK;  
    private int borderWidth = 0;  
    private int padding = 0;  
    private ColorFilter colorFilter;  
  
    private final Matrix shaderMatrix = new Matrix();  
    private final Paint bitmapPaint = new Paint();  
    private final Paint borderPaint = new Paint();  
    private final Paint backgroundPaint = new Paint();  
    private final RectF borderRect = new RectF();  
    private final RectF viewRect = new RectF();  
  
    private boolean ready;  
    private boolean pendingSetup;  
   
    public CircleImageView(Context context, AttributeSet attrs) {  
        this(context, attrs, 0);  
    }  
  
    /**
     * ImageView's constructor can already set an image from attributes, which reaches updateShader
     * before ready is true; pendingSetup records this. Neither that flag nor bitmap has an
     * initializer, so their values survive field initialization and the deferred setup runs here.
     */
    private CircleImageView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
        super.setScaleType(ScaleType.CENTER_CROP);  
        ready = true;  
  
        if (pendingSetup) {  
            updateShader();  
            pendingSetup = false;  
        }  
    }  
    /**
     * A BitmapDrawable's own bitmap is returned directly. A ColorDrawable is painted into a 2x2
     * bitmap, and other drawables into a bitmap of their intrinsic size. A drawable that reports
     * no intrinsic size (-1) makes createBitmap throw, which is caught and gives null.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {  
        if (drawable == null) {  
            return null;  
        }
  
        if (drawable instanceof BitmapDrawable) {  
            return ((BitmapDrawable) drawable).getBitmap();  
        }  
  
        try {  
            Bitmap bitmap;  
  
            if (drawable instanceof ColorDrawable) {  
                bitmap = Bitmap.createBitmap(2, 2, bitmapConfig);  
            } else {  
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);  
            }  
  
            Canvas canvas = new Canvas(bitmap);  
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());  
            drawable.draw(canvas);  
            return bitmap; 
        } catch (Exception e) {  
            e.printStackTrace();  
            return null;  
        }  
    }  
  
    private void updateShader() {  
        // Until the constructor finishes, the paints and rectangles are not yet initialized, so
        // the work is only flagged.
        if (!ready) {  
            pendingSetup = true;  
            return;  
        }  
  
        // With no size yet there is nothing to fit; onSizeChanged calls back once the view is laid
        // out.
        if (getWidth() == 0 && getHeight() == 0) {  
            return;  
        }  
  
        if (bitmap == null) {  
            invalidate();  
            return;  
        }  
  
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);  
  
        bitmapPaint.setAntiAlias(true);  
        bitmapPaint.setShader(shader);  
  
        borderPaint.setStyle(Paint.Style.STROKE);  
        borderPaint.setAntiAlias(true);  
        borderPaint.setColor(borderColor);  
        borderPaint.setStrokeWidth(borderWidth);  
  
        backgroundPaint.setStyle(Paint.Style.FILL);  
        backgroundPaint.setAntiAlias(true);  
        backgroundPaint.setColor(Color.TRANSPARENT);  
  
        bitmapHeight = bitmap.getHeight();  
        bitmapWidth = bitmap.getWidth();  
  
        viewRect.set(0, 0, getWidth(), getHeight());  
  
        viewRadius = Math.min((viewRect.height() / 2), (viewRect.width() / 2));  
  
        borderRect.set(viewRect);  
        // The inset is half the stroke (integer division) plus padding; with both 0 the rectangle
        // equals the view.
        borderRect.inset((borderWidth / 2) + padding, (borderWidth / 2) + padding);  
  
        radius = Math.min((borderRect.height() / 2), (borderRect.width() / 2));  
  
        shaderMatrix.set(null);  
  
        float scale;  
        float dx = 0;  
        float dy = 0;  
  
        // Compares aspect ratios without dividing and crops the wider side. A 400x200 bitmap in
        // 100x100 gives 40000 > 20000, so scale is 0.5 and dx = (100-200)*0.5 = -50. A 400x400
        // bitmap in 200x100 takes the else branch: scale is 0.5 and dy = -50.
        if (bitmapWidth * borderRect.height() > borderRect.width() * bitmapHeight) {  
            scale = borderRect.height() / (float) bitmapHeight;  
            dx = (borderRect.width() - bitmapWidth * scale) * 0.5f;  
        } else {  
            scale = borderRect.width() / (float) bitmapWidth;  
            dy = (borderRect.height() - bitmapHeight * scale) * 0.5f;  
        }  
  
        shaderMatrix.setScale(scale, scale);  
        // Offsets are rounded to whole pixels and shifted by the inset.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderRect.left, (int) (dy + 0.5f) + borderRect.top);  
  
        shader.setLocalMatrix(shaderMatrix); 
 
        invalidate();  
    }  
  
    /**
     * Always reports CENTER_CROP, the only mode the shader matrix implements.
     */
    public ScaleType getScaleType() {  
        return ScaleType.CENTER_CROP;  
    }  
  
    /**
     * Any requested mode is ignored, so the view stays in CENTER_CROP.
     */
    public void setScaleType(ScaleType scaleType) {  
        // Only CENTER_CROP is supported  
        if (scaleType != ScaleType.CENTER_CROP) {  
            return;  
        }  
    }  
  
    /**
     * The argument has no effect on the view.
     */
    public void setAdjustViewBounds(boolean adjustViewBounds) {  
        if (adjustViewBounds) {  
            return;  
        }  
    }  
  
    @Override  
    protected void onDraw(Canvas canvas) {  
        if (bitmap == null) {  
            return;  
        }
        // The radius comes from the inset rectangle, so border width and padding shrink the
        // circle.
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, bitmapPaint);  
    }  
  
    @Override  
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {  
        super.onSizeChanged(w, h, oldw, oldh);  
        updateShader();  
    }  
  
    public void setColorFilter(ColorFilter cf) {  
        // Setting the same filter object again is skipped to avoid a needless redraw.
        if (cf == colorFilter) {  
            return;  
        }  
  
        colorFilter = cf;  
        bitmapPaint.setColorFilter(colorFilter);  
        invalidate();  
    }  
  
    public void setImageBitmap(Bitmap bm) {  
        // The super call keeps ImageView's drawable in step, but the bitmap field is what onDraw
        // paints.
        super.setImageBitmap(bm);  
        bitmap = bm;  
        updateShader();  
    }  
  
    public void setImageDrawable(Drawable drawable) {  
        super.setImageDrawable(drawable);  
        bitmap = drawableToBitmap(drawable);  
        updateShader();  
    }  
  
    public void setImageResource(int resId) {  
        super.setImageResource(resId);  
        bitmap = drawableToBitmap(getDrawable());  
        updateShader();  
    }  
}
