/*
 * Image load options: width and height start at -1, config ARGB_8888.
 */
package com.lf.controler.tools;

import android.graphics.Bitmap;

/**
 * 加载图片时的可选参数：宽、高和颜色配置
 * 
 */
public final class BitmapOptions {
	public int width = -1;

	public int height = -1;

	public Bitmap.Config config = Bitmap.Config.ARGB_8888;

}
