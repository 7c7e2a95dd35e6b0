/*
 * Bundles the app's helpers for screen-saver resource packages, bitmaps, files and zips, settings
 * and device data, plus one push decision. The static methods share no state. They pass data
 * through disk and SharedPreferences. parseCommonResource reads the same description tags that
 * writeResourceXml writes. getAssemblyDir roots every path that getAssemblyPath,
 * getAssemblySmallPath, getAssemblyBigPath and writeAssemblyDescription build. The instance
 * methods need the two-argument constructor, which captures a push Entry. Callers then test
 * matchesPushCondition and shouldPush, and call recordPushed once the push is shown, so later
 * shouldPush calls return false for that id.
 */
package com.lf.mm.control.money;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velnemex.entrance.tools.push.TimeTickDispatcher;
import com.velnemex.entrance.tools.push.PushNotificationManager;
import com.lf.controler.tools.BitmapOptions;
import com.lf.controler.tools.SaveTime;
import com.lf.mm.activity.content.MMScreenSaverActivity;
import com.lf.mm.activity.content.help.CheatItem;
import com.lf.mm.control.money.model.IncomeItem;
import com.lf.mm.control.money.model.IncomeRecord;
import com.lf.mm.control.task.model.TaskItem;
import com.lf.mm.storage.StoragePaths;
import com.lf.tools.datacollect.AppRecord;
import com.lf.view.tools.settings.BooleanSetting;
import com.lf.view.tools.settings.ExpandSetting;
import com.lf.view.tools.settings.GroupSetting;
import com.lf.view.tools.settings.IntSetting;
import com.lf.view.tools.settings.Setting;
import com.lf.view.tools.settings.SettingsManager;
import com.lf.view.tools.settings.StringSetting;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.ads.AdInfo;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentPaths;
import com.fentalix.screensaver.controler.content.editor.BgResource;
import com.fentalix.screensaver.controler.content.editor.CustomTextAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;
import com.fentalix.screensaver.controler.content.editor.ScreenSound;
import com.fentalix.screensaver.controler.content.editor.ScreenWallpaper;
import com.fentalix.screensaver.view.saver.touch.DownRect;
import com.fentalix.screensaver.view.saver.touch.TouchRect;
import com.fentalix.screensaver.view.saver.touch.UpRect;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.anim.AnimationListener;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * 做push判断
 * 
 */
public class PushUtils {
	/**
	 * Only the two-argument constructor fills these. The no-argument constructor leaves them null,
	 * so only the static helpers should be used on such an instance.
	 */
	private Entry entry;
	private String pushId;
	private String pushType;
	private Context context;

	public PushUtils() {
		super();
	}

	/**
	 * Reads push_id and push_type from the entry's intent once. matchesPushCondition reads the
	 * remaining condition extras (day_from, hour_from, push_when and so on) from the same intent
	 * later, so the entry must stay attached to this object.
	 */
	public PushUtils(Context context, Entry entry) {
		super();
		this.entry = entry;
		this.pushId = entry.getIntent().getStringExtra("push_id");
		this.pushType = entry.getIntent().getStringExtra("push_type");
		entry.getIntent().getStringExtra("push_when");
		this.context = context;
	}

	/**
	 * Returns default_value when the attribute is absent and not required. A present but
	 * unparsable value such as "abc" is logged with the attribute text, and the parse exception is
	 * rethrown, so malformed input never falls back to the default. A missing required attribute
	 * throws from getRequiredAttribute before any parsing.
	 */
	public static float getFloatAttribute(XmlPullParser parser,
			String attributeName, boolean required, float default_value) throws Exception {
		String tmp_value = getRequiredAttribute(parser, attributeName, required);
		if (tmp_value != null)
			try {
				default_value = Float.parseFloat(tmp_value);
			} catch (Exception ex) {
				Log
						.e(
								"",
								attributeName
										+ "=\""
										+ tmp_value
										+ "\""
										+ "--"
										+ (attributeName + "的值必须是自然数，但现在不是自然数。"));
				throw ex;
			}
		return default_value;

	}

	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating. For
	 * example, 3 dip at density 1.5 is 4.5, plus 0.5 gives 5.0, so the result is 5.
	 */
	public static int dipToPx(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}

	/**
	 * 获取整数属性值。
	 * 
	 * <li> 注意，这是从某个xml标签中取属性的方法。
	 * 
	 * @param parser
	 *            xml解析器
	 * @param attributeName
	 *            属性名字
	 * @param required
	 *            是否必须告诉给你？如果是true，一旦没有，抛出异常，程序运行停止；如果是false，没有也给你个default_value。
	 * @param default_value
	 *            如果标签中找不到相应的数据，则取这个值。
	 * @return
	 */
	public static int getIntAttribute(XmlPullParser parser,
			String attributeName, boolean required, int default_value) throws Exception {
		// Same flow as getFloatAttribute. An absent optional attribute keeps default_value, while
		// a present value such as "1.5" fails Integer.parseInt, is logged and is rethrown to the
		// caller.
		String tmp_value = getRequiredAttribute(parser, attributeName, required);
		if (tmp_value != null)
			try {
				default_value = Integer.parseInt(tmp_value);
			} catch (Exception ex) {
				Log
						.e(
								"",
								attributeName
										+ "=\""
										+ tmp_value
										+ "\""
										+ "--"
										+ (attributeName + "的值必须是整数，但现在不是整数。"));
				throw ex;
			}
		return default_value;

	}

	/**
	 * Asset paths are relative to the assets root, so the "assets/" text is stripped before
	 * opening. A missing or unreadable asset is printed and yields null. Decoding and sampling are
	 * delegated to decodeSampledBitmap, which also closes the stream.
	 */
	public static Bitmap loadAssetBitmap(Context context, String path,
			BitmapOptions op) {

		Bitmap bitmap = null;
		try {
			if (path.startsWith("assets/"))
				path = path.replace("assets/", "");

			bitmap = decodeSampledBitmap(new BufferedInputStream(context
					.getAssets().open(path)), op);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * 掩模位图
	 * 
	 * @param bitmap
	 * @param mask
	 *            会被缩放到bitmap的尺寸
	 * @return
	 */
	public static Bitmap maskBitmap(Bitmap bitmap, Bitmap mask) {
		// The result always has the source bitmap's size and ARGB_8888 config, whatever the mask's
		// size, because the mask is stretched to the source bounds when it is drawn.
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		mCanvas.drawBitmap(bitmap, 0, 0, paint);
		// DST_IN keeps the already drawn source pixels only where the mask has alpha, scaling
		// their alpha by the mask's alpha. Drawing the source first is therefore required;
		// reversing the two draws would change the result.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		mCanvas.drawBitmap(mask, new Rect(0, 0, mask.getWidth(), mask
				.getHeight()), new RectF(0, 0, bitmap.getWidth(), bitmap
				.getHeight()), paint);

		return result;
	}

	public static Bitmap decodeSampledBitmap(InputStream is,
			com.lf.controler.tools.BitmapOptions op) {
		// Returns null on any exception or OutOfMemoryError. The input stream is read fully into
		// memory and closed here, so callers must not reuse it. A null op is replaced by a fresh
		// BitmapOptions, whose width and height decide whether sampling happens.
		Bitmap bitmap = null;
		try {
			if (op == null) {
				op = new com.lf.controler.tools.BitmapOptions();
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = -1;

			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			
			is.close();

			BitmapFactory.Options options = new BitmapFactory.Options();

			// First pass decodes only the bounds into options.outWidth, outHeight and outMimeType,
			// without allocating pixels. The same byte array is decoded again below.
			options.inJustDecodeBounds = true;

			BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size(),
					options);

			// Width and height of -1 mean no target size, so inSampleSize stays at its default and
			// the image decodes at full size.
			if (-1 != op.width && -1 != op.height) {

				final int reqWidth = op.width;
				final int reqHeight = op.height;

				// Raw height and width of image
				final int height = options.outHeight;
				final int width = options.outWidth;
				int inSampleSize = 1;

				if (height > reqHeight || width > reqWidth) {

					// Calculate ratios of height and width to requested height
					// and width
					final int heightRatio = Math.round((float) height
							/ (float) reqHeight);
					final int widthRatio = Math.round((float) width
							/ (float) reqWidth);

					// Example: a 2000x1000 image requested at 500x500 gives heightRatio
					// round(1000/500)=2 and widthRatio round(2000/500)=4. Since width > height,
					// heightRatio 2 is used, decoding at 1000x500.
					inSampleSize = width > height ? heightRatio : widthRatio;
				}
				options.inSampleSize = inSampleSize;
			}

			options.inJustDecodeBounds = false;
			// Lets the system reclaim pixel memory and share the input byte array. These flags
			// only matter on platform versions that still honour them.
			options.inPurgeable = true;
			options.inInputShareable = true;

			// op.config is applied only to JPEG sources. Other formats keep BitmapFactory's
			// default config.
			if ("image/jpeg".equals(options.outMimeType)) {
				options.inPreferredConfig = op.config;
			}
			bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos
					.size(), options);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 生成二维码
	 * 
	 * @param string
	 *            生成二维码的字符串
	 * @param widthAndHeight
	 *            二维码的大小
	 * @return
	 */
	public static Bitmap createQrCode(String string, int widthAndHeight) {
		Bitmap bitmap = null;
		// A null or empty string returns null without calling the encoder.
		if (string == null || "".equals(string) || string.length() < 1) {
			return null;
		}
		try {
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// The UTF-8 character-set hint lets non-ASCII text encode. QRCodeWriter sizes the
			// matrix to widthAndHeight, which is then read square.
			BitMatrix matrix = new QRCodeWriter().encode(string,
					BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
			int width = widthAndHeight;
			int height = widthAndHeight;
			// 二维矩阵转为一维像素数组,也就是一直横着排了
			int[] pixels = new int[width * height];
			// Fills the pixel array row by row, so pixel (x, y) lands at index y * width + x. For
			// example, (3, 2) in a 100-wide code is index 203. Set modules become opaque black and
			// the rest opaque white.
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						pixels[y * width + x] = 0xff000000;
					} else {
						pixels[y * width + x] = 0xffffffff;
					}
				}
			}

			// 生成二维码图片的格式，使用ARGB_8888
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;

	}

	/**
	 * Wraps the target size in BitmapOptions so loadBitmapFile samples the image down toward width
	 * x height.
	 */
	public static Bitmap loadScaledBitmap(String bitmapFile, int width,
			int height) {

		BitmapOptions op = new BitmapOptions();
		op.width = width;
		op.height = height;

		return loadBitmapFile(bitmapFile, op);
	}

	public static Bitmap loadBitmapFile(String bitmapFile,
			com.lf.controler.tools.BitmapOptions op) {
		Bitmap bitmap = null;

		// An empty or null path returns null, and a missing file is printed and also returns null.
		// The opened stream is closed inside decodeSampledBitmap.
		if (!TextUtils.isEmpty(bitmapFile)) {
			try {
				bitmap = decodeSampledBitmap(new BufferedInputStream(
						new FileInputStream(bitmapFile)), op);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		return bitmap;
	}

	public static CommonResource parseCommonResource(InputStream
			xmlInputStream, String resourceId) {
		// Fills one CommonResource from a description XML, one start tag at a time. Each tag
		// branch has its own try, so a bad or missing attribute on one tag is skipped and the rest
		// still parse.
		CommonResource commonResource = null;
		try {
			XmlPullParserFactory parserFactory = XmlPullParserFactory
					.newInstance();

			XmlPullParser parser = parserFactory.newPullParser();

			parser.setInput(xmlInputStream, "UTF-8");
			int type = 0;
			type = parser.getEventType();
			// The object is created only after the parser is set up, so a failure before this
			// point returns null. A failure later returns the partly filled object.
			commonResource = new CommonResource();

			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					// The "sub" root tag carries no data; it is matched only so it is not treated
					// as unknown.
					if ("sub".equals(parser.getName())) {
					} else if ("prjocet".equals(parser.getName())) {
						try {
							String title = parser.getAttributeValue(parser
									.getNamespace(), "name");
							String des = parser.getAttributeValue(parser
									.getNamespace(), "introduction");
							commonResource.setResourceTitle(title);
							// A missing introduction, or one identical to the title, is replaced
							// with the fixed text. Any other value is kept.
							if (des == null || des.equals(title)) {
								commonResource.setIntroduction("网赚中修改");
							} else {
								if (des != null) {
									commonResource.setIntroduction(des);
								}
							}
							commonResource.setResourceId(resourceId);
							commonResource.setIsAssets(false);
						} catch (Exception e) {
						}
					} else if ("secretword".equals(parser.getName())) {
						try {
							String key = parser.getAttributeValue(parser
									.getNamespace(), "key");
							commonResource.setResourceKey(key);
						} catch (Exception e) {
						}
					} else if ("author".equals(parser.getName())) {
						try {
							String author = parser.getAttributeValue(parser
									.getNamespace(), "authorname");
							commonResource.setResourceAuthor(author);
						} catch (Exception e) {
						}
					} else if ("integral".equals(parser.getName())) {
						try {
							String point = parser.getAttributeValue(parser
									.getNamespace(), "paypoint");
							// A missing paypoint defaults to 2. A non-numeric value throws inside
							// this try, so setPayPoint is never called for it.
							if (point == null) {
								commonResource.setPayPoint(2);
							} else {
								int pointn = Integer.valueOf(point);
								commonResource.setPayPoint(pointn);
							}
						} catch (Exception e) {
						}
					} else if ("version".equals(parser.getName())) {
						try {
							String version = parser.getAttributeValue(parser
									.getNamespace(), "workversion");
							// A missing workversion is stored as "1.0".
							if (version == null) {
								version = "1.0";
							}
							commonResource.setVersion(version);
						} catch (Exception e) {
						}
					} else if ("capacity".equals(parser.getName())) {
						try {
							String capacity = parser.getAttributeValue(parser
									.getNamespace(), "worksize");
							commonResource.setResourceSize(capacity);
						} catch (Exception e) {
						}
					} else if ("lasttime".equals(parser.getName())) {
						try {
							String lastopertaionTime = parser
									.getAttributeValue(parser.getNamespace(),
											"modification");
							commonResource
									.setLastOpertaionTime(lastopertaionTime);
						} catch (Exception e) {
						}
					} else if ("websitetype".equals(parser.getName())) {
						try {
							String type1 = parser.getAttributeValue(parser
									.getNamespace(), "resourcetype");
							commonResource.setResourceType(type1);
							String isCustom = parser.getAttributeValue(parser
									.getNamespace(), "iscustomscreen");
							String isDiy = parser.getAttributeValue(parser
									.getNamespace(), "isdiy");
							Log.i("测试", "获取是否是本地：" + isCustom);
							// A missing iscustomscreen attribute throws here. The catch then
							// leaves both the custom and DIY flags unset, although resourceType
							// was already stored above. A missing isdiy alone only means false.
							boolean isbentu = isCustom.equals("true") ? true
									: false;
							boolean isDiybool;
							if (isDiy != null) {
								isDiybool = isDiy.equals("true") ? true : false;
							} else {
								isDiybool = false;
							}
							Log.i("uuu", "=======：" + isDiy);
							commonResource.setIsCustomScreen(isbentu);
							commonResource.setIsDiyScreen(isDiybool);
						} catch (Exception e) {
						}
					} else if ("bgstyle".equals(parser.getName())) {
						try {
							String style = parser.getAttributeValue(parser
									.getNamespace(), "stylechange");
							int s = Integer.parseInt(style);
							commonResource.setBgChangeStyle(s);
						} catch (Exception e) {
						}
					} else if ("switchers".equals(parser.getName())) {
						try {
							// 静态背景
							String staticBg = parser.getAttributeValue(parser
									.getNamespace(), "staticbg");
							// 动态背景
							String movingBg = parser.getAttributeValue(parser
									.getNamespace(), "movingbg");
							// 标题
							String headerChange = parser
									.getAttributeValue(parser.getNamespace(),
											"headerchange");
							// 是否是内置壁纸
							String innerWallpaper = parser
									.getAttributeValue(parser.getNamespace(),
											"internalwp");
							// 是否是皮肤
							String skin = parser.getAttributeValue(parser
									.getNamespace(), "skin");
							// 是否是硬件锁屏
							String hardScreen = parser.getAttributeValue(parser
									.getNamespace(), "hardscreen");
							// 是否支持文字编辑
							String text_edit = parser.getAttributeValue(parser
									.getNamespace(), "text_edit");
							// 设置内置壁纸字段
							commonResource.setInnerWallpaper(innerWallpaper);
							// 设置标题字段
							commonResource.setHeaderChange(headerChange);
							// 设置动态背景
							commonResource.setMovingBg(movingBg);
							// 设置静态背景
							commonResource.setStaticBg(staticBg);
							commonResource.setSkin(skin);
							// hardscreen is stored only when present, so an absent attribute
							// leaves the resource's existing value.
							if (hardScreen != null) {
								commonResource
										.setIsHardResource(hardScreen);
							}
							// header
							if (headerChange != null
									&& headerChange.equals("1")) {
								ScreenAssembly assembly = new BgResource();
								assembly.setClassId("2");
								assembly.setId("local");
								commonResource.addAssembly(assembly);
							}
							// 静态背景
							if (staticBg != null && staticBg.equals("1")) {
								ScreenAssembly assembly = new BgResource();
								assembly
										.setClassId("1");
								assembly.setId("local");
								commonResource.addAssembly(assembly);
							}
							// 文字编辑
							if (text_edit != null && text_edit.equals("1")) {
								ScreenAssembly assembly = new CustomTextAssembly();
								assembly.setId("local");
								commonResource.addAssembly(assembly);

							}
							// 壁纸
							ScreenAssembly assembly = new ScreenWallpaper();
							assembly.setId("local");
							assembly
									.setClassId("3");
							commonResource.addAssembly(assembly);

							// 声音
							ScreenAssembly assembly2 = new ScreenSound();
							assembly2.setId("local");
							assembly2
									.setClassId("5");
							commonResource.addAssembly(assembly2);

							// 密码皮肤
							ScreenAssembly assembly3 = new ScreenPasswordSkin();
							assembly3.setId("local");
							commonResource.addAssembly(assembly3);
						} catch (Exception e) {
						}
					} else if ("keywords".equals(parser.getName())) {
						try {
							String keyWords = parser.getAttributeValue(parser
									.getNamespace(), "words");
							commonResource.setKeyWords(keyWords);
						} catch (Exception e) {
						}
					} else if ("downloadtime".equals(parser.getName())) {
						try {
							String time = parser.getAttributeValue(parser
									.getNamespace(), "time");
							long timel = Long.parseLong(time);
							commonResource.setDownloadTimel(timel);
						} catch (Exception e) {
						}
					}
					break;
				default:
					break;
				}
				type = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return commonResource;
	}

	/**
	 * 获取IMEI deviceId，读不到时依次使用ANDROID_ID和Mac地址
	 * 
	 * @param mContext
	 * @return
	 */
	public static String getDeviceId(Context mContext) {
		// Tries the telephony device id, then Settings.Secure ANDROID_ID, then the Wi-Fi MAC from
		// getMacAddress2. Each later source is used only when the earlier one is null or empty.
		// The result is never null; "" means all three were empty.
		String imsi;
		TelephonyManager mTelephonyMgr = (TelephonyManager) mContext.
				getSystemService(Context.TELEPHONY_SERVICE);

		if (mTelephonyMgr != null) {
			imsi = mTelephonyMgr.getDeviceId();
		} else {
			imsi = null;
		}

		if (TextUtils.isEmpty(imsi)) {
			imsi = Settings.Secure.getString(
					mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		if (TextUtils.isEmpty(imsi)) {
			imsi = PushUtils.getMacAddress2(mContext);
		}

		if (TextUtils.isEmpty(imsi))
			imsi = "";

		return imsi;
	}

	private static String getStringAttribute(Context mContext,
			XmlPullParser parser, String namespace, String name) {
		// Looks the attribute up with a null namespace. A value such as "@string/app_name" starts
		// with the 8-character prefix, so substring(8) gives "app_name", which is resolved through
		// ResourceUtil to the app's localized string. Any other value is returned as is.
		String value = parser.getAttributeValue(null, name);
		if (value != null && value.indexOf("@string/") == 0) {
			String rName = value.substring(8);
			value = mContext.getResources().getString(
					ResourceUtil.getStringId(mContext, rName));
		}
		return value;
	}

	/**
	 * 获得组建包的路径
	 * 
	 * @param assembly
	 * @param context
	 * @return
	 */
	public static String getAssemblyPath(ScreenAssembly assembly,
			Context context) {
		// The file name depends on the class id. Classes "1" and "3" point at <id>big.jpg, class
		// "5" at unlock.mp3, and every other class at <id>.zip. For example, class "5" with id
		// "42" gives <base>/screensound/42/unlock.mp3.
		if (assembly.getClassId().equals("1")) {
			return getAssemblyDir(assembly.getClassId()) + "/"
					+ assembly.getId() + "/" + assembly.getId() + "big.jpg";
		} else if (assembly.getClassId().equals("3")) {
			return getAssemblyDir(assembly.getClassId()) + "/"
					+ assembly.getId() + "/" + assembly.getId() + "big.jpg";
		} else if (assembly.getClassId().equals("5")) {
			return getAssemblyDir(assembly.getClassId()) + "/"
					+ assembly.getId() + "/unlock.mp3";
		}
		else if (assembly.getClassId().equals("4")) {
			return getAssemblyDir(assembly.getClassId()) + "/"
			+ assembly.getId() + "/" + assembly.getId() + ".zip";
		}
		else if (assembly.getClassId().equals("6")) {
			return getAssemblyDir(assembly.getClassId()) + "/"
			+ assembly.getId() + "/" + assembly.getId() + ".zip";
		}
		else
			return getAssemblyDir(assembly.getClassId()) + "/"
					+ assembly.getId() + "/" + assembly.getId() + ".zip";

	}

	/**
	 * 获得组建包的小图的路径
	 * 
	 * @param assembly
	 * @param context
	 * @return
	 */
	public static String getAssemblySmallPath(ScreenAssembly assembly,
			Context context, String letter) {
		// letter sits between the id and the suffix. Id "42" with letter "a" in class "3" gives
		// <base>/wallpapers/42/42asmall.jpg.
		return getAssemblyDir(assembly.getClassId()) + "/" + assembly.getId()
				+ "/" + assembly.getId() + letter + "small.jpg";
	}

	public static String readStream(InputStream is) throws IOException {
		// A null stream returns "". Otherwise the text is read in 1024-char chunks with the
		// platform default charset, and the reader, and with it the stream, is closed.
		String result = "";
		if (is != null) {
			StringBuilder total = new StringBuilder();
			char[] buffer = new char[1024];
			int len;
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			while ((len = reader.read(buffer)) != -1)
				total.append(buffer, 0, len);
			result = total.toString();
			reader.close();
		}
		return result;
	}

	public static String parseRects(InputStream is, ArrayList rects,
			AnimationListener l) {
		// Fills rects with one TouchRect per rect element and returns the unlock attribute of the
		// rects tag, or null when the stream is null or the tag is absent. Any exception stops the
		// parse, leaving rects with what was collected so far; is is closed only when parsing
		// completes.
		XmlPullParser parser = Xml.newPullParser();
		String unLockType = null;
		if (is == null)
			return null;
		try {
			parser.setInput(is, "utf-8");
			int type = 0;
			type = parser.getEventType();
			TouchRect rect = null;
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("rects".equals(parser.getName())) {
						try {
							unLockType = parser.getAttributeValue(null,
									"unlock");

						} catch (Exception e) {
							unLockType = "";
						}
					}
					// A new rect element replaces the open one. Its code attribute is optional,
					// because a null code simply reaches setCode.
					if ("rect".equals(parser.getName())) {
						rect = new TouchRect();
						rect.setId(parser.getAttributeValue(null, "id"));
						try {
							rect.setCode(parser.getAttributeValue(null, "code"));
						} catch (Exception e) {

						}

					}
					// down_rect and up_rect are applied only while a rect is open, so such tags
					// outside a rect element are ignored.
					if (rect != null) {
						if ("down_rect".equals(parser.getName())) {
							// All four coordinates tx, ty, bx and by must be integers. A missing
							// one makes parseInt throw, which ends the whole parse through the
							// outer catch.
							DownRect downRect = new DownRect(Integer
									.parseInt(parser
											.getAttributeValue(null, "tx")),
									Integer.parseInt(parser.getAttributeValue(
											null, "ty")), Integer
											.parseInt(parser.getAttributeValue(
													null, "bx")), Integer
											.parseInt(parser.getAttributeValue(
													null, "by")), l);
							rect.setDownRect(downRect);
						}
						if ("up_rect".equals(parser.getName())) {
							// A missing or non-numeric operation stays -1. The coordinates remain
							// mandatory, as for down_rect.
							int operation = -1;
							try {
								operation = Integer.parseInt(parser
										.getAttributeValue(null, "operation"));
							} catch (Exception e) {
							}

							UpRect upRect = new UpRect(Integer.parseInt(parser
									.getAttributeValue(null, "tx")), Integer
									.parseInt(parser.getAttributeValue(null,
											"ty")), Integer.parseInt(parser
									.getAttributeValue(null, "bx")), Integer
									.parseInt(parser.getAttributeValue(null,
											"by")), operation, parser
									.getAttributeValue(null, "id"), l);
							rect.setUpRect(upRect);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// The rect is added only when its element closes, after its down and up rects
					// were set. Clearing it stops later stray child tags from attaching to it.
					if ("rect".equals(parser.getName())) {
						rects.add(rect);
						rect = null;
					}
					break;

				default:
					break;
				}
				type = parser.next();
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return unLockType;

	}

	public static String md5(String string) {

		// Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
		// characters. The null return is reached only for an empty digest.
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(string.getBytes());
			byte messageDigest[] = digest.digest();
			// Create Hex String
			StringBuilder hexString = new StringBuilder("");
			if (messageDigest != null && messageDigest.length > 0) {
				for (int i = 0; i < messageDigest.length; i++) {
					// Masking with 0xFF turns a negative byte into 0..255. A single-digit result
					// is padded, so the byte 0x0a becomes "0a" instead of "a", keeping the output
					// 32 characters.
					String h = Integer.toHexString(0xFF & messageDigest[i]);
					if (h.length() < 2)
						hexString.append("0");
					hexString.append(h);
				}
				return hexString.toString();
			}
			return null;

		} catch (NoSuchAlgorithmException e) {
			// Without an MD5 provider the decimal String.hashCode is returned instead. That value
			// is shorter and may collide.
			return String.valueOf(string.hashCode());
		}

	}

	/**
	 * Cache file of an image url: dir[/subDir]/md5(url).
	 */
	public static String buildFilePath(String url, String subDir, String dir) {
		// An empty or null subDir is left out of the path. For example, dir "/cache", subDir "img"
		// and url u give /cache/img/<md5(u)>. Directories are not created here.
		File folder = subDir == null || subDir.length() == 0 ? new File(dir) : new File(dir, subDir);
		return new File(folder, md5(url)).getAbsolutePath();
	}

	public static String getMetaData(String name, Context c) {
		// Returns "" instead of null for a missing package, missing meta-data or a value of "0".
		String metaData = "";
		try {
			Bundle bundleTmp = c.getPackageManager().getApplicationInfo(
					c.getPackageName(), PackageManager.GET_META_DATA).metaData;
			if (bundleTmp != null) {
				metaData = bundleTmp.getString(name);
				if (metaData == null) {
					// Numeric meta-data values are not returned by getString, so the int is read
					// instead. An absent key gives getInt's 0, which the check below turns into
					// "".
					metaData = String.valueOf(bundleTmp.getInt(name));
				}
				// A stored "0", whether it came from a string or an int, is indistinguishable from
				// a missing key, and both give "".
				if ("0".equals(metaData)) {
					metaData = "";
				}
			} else {
				metaData = "";
			}
		} catch (PackageManager.NameNotFoundException e) {
			metaData = "";
		}
		return metaData;
	}

	/**
	 * 读取meta-data的值，读取失败返回null
	 * 
	 * @param context
	 * @param name
	 * @return
	 */
	public static String getMetaDataValue(Context context, String name) {
		String value;
		// Unlike getMetaData, an absent key comes back as "0" through getInt's default. Only an
		// exception, such as a missing meta-data bundle, gives null.
		try {
			String packageName = context.getPackageName();
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			value = appInfo.metaData.getString(name);
			if (value == null) {
				value = Integer.toString(appInfo.metaData.getInt(name));
			}
		} catch (Exception e) {
			value = null;
		}
		return value;
	}

	public static String formatDate(Date date, String sdate) {
		// Builds a new formatter per call, so the pattern can differ each time and no formatter is
		// shared between threads. An invalid pattern throws IllegalArgumentException.
		SimpleDateFormat format = new SimpleDateFormat(sdate);
		return format.format(date);

	}

	/**
	 * 获得xml标签属性。
	 * 
	 * 
	 * @param parser
	 *            xml解析器
	 * @param attributeName
	 *            属性名。
	 * @param required
	 *            是否必需。如果true，而没有该属性，则抛出异常，程序停止；false，没有该属性，返回null。
	 */
	public static String getRequiredAttribute(XmlPullParser parser,
			String attributeName, boolean required) throws Exception {
		// Looks the attribute up in the current tag's namespace. The log and exception are raised
		// only when the value is null and required is true; otherwise null is returned.
		String result = parser.getAttributeValue(parser.getNamespace(),
				attributeName);
		if (result == null && required) {
			Log.e("", "缺少属性：" + attributeName);
			throw new Exception("缺少属性：" + attributeName);
		}
		return result;

	}

	public static String getAttributeOrDefault(XmlPullParser parser,
			String attributeName, boolean required, String defaultValue) {
		// The required flag has no effect. A missing attribute always yields defaultValue and
		// never throws.
		String result = parser.getAttributeValue(parser.getNamespace(),
				attributeName);
		if (result == null) {
			result = defaultValue;
		}
		return result;
	}

	public static HashMap parseSettings(Context mContext, XmlPullParser parser) {
		// Builds setting objects from a settings XML and returns them keyed by their key
		// attribute. Current values come from the "settings" preferences file and update-notice
		// flags from "settings_update", with the XML def_value and update_notifice as fallbacks.
		// Any exception ends the parse and returns the map built so far.
		HashMap keyedSettings = new HashMap();
		Setting setting = null;

		// 获取到加载配置文件的SharedPreferences
		SharedPreferences sp = mContext.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		SharedPreferences sp_update = mContext
				.getSharedPreferences("settings_update",
						Context.MODE_PRIVATE);
		try {
			int type = parser.getEventType();
			// A setting is created on its start tag, stored on the matching end tag and kept in
			// setting in between. Child tags such as summary therefore act on the most recently
			// opened setting.
			while (type != XmlPullParser.END_DOCUMENT) {
				Boolean defaultValue;
				switch (type) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("BooleanSetting".equals(parser.getName())) {
						setting = new BooleanSetting();
						((BooleanSetting) setting)
								.setSummaryOff(getStringAttribute(mContext,
										parser, null, "summary_off"));
						((BooleanSetting) setting)
								.setSummaryOn(getStringAttribute(mContext,
										parser, null, "summary_on"));
						// Only the exact text "true" gives true. A missing or any other def_value
						// means false.
						defaultValue = "true".equals(getStringAttribute(
								mContext, parser, null, "def_value"));
						((BooleanSetting) setting)
								.setDefaultValue(defaultValue);
						((BooleanSetting) setting).setKey(getStringAttribute(
								mContext, parser, null, "key"));
						((BooleanSetting) setting)
								.setParentKey(getStringAttribute(mContext,
										parser, null, "parent_key"));
						((BooleanSetting) setting).setTitle(getStringAttribute(
								mContext, parser, null, "title"));
						((BooleanSetting) setting).setIcon(getStringAttribute(
								mContext, parser, null, "icon"));
						// 设置好值
						((BooleanSetting) setting)
								.setValue(sp.getBoolean(
										((BooleanSetting) setting).getKey(),
										defaultValue));
						((BooleanSetting)setting).setSummary(
								getStringAttribute(mContext,
										parser, null, "summary"));
						((BooleanSetting) setting).setSummaryPre(getStringAttribute(
										mContext, parser, null, "summary_pre"));
						((BooleanSetting) setting).setSummarySuf(getStringAttribute(
										mContext, parser, null, "summary_suf"));
						// defaultValue is reused here as the fallback for the update flag, read
						// from settings_update under the same key as the setting.
						defaultValue = "true".equals(getStringAttribute(
								mContext, parser, null, "update_notifice"));
						((BooleanSetting) setting).setUpdateNotice(sp_update
										.getBoolean(
												((BooleanSetting) setting)
														.getKey(),
												defaultValue));
					} else if ("GroupItemSrtting".equals(parser.getName())) {
						setting = new GroupSetting();
						((GroupSetting) setting)
								.setSummaryOff(getStringAttribute(mContext,
										parser, null, "summary_off"));
						((GroupSetting) setting)
								.setSummaryOn(getStringAttribute(mContext,
										parser, null, "summary_on"));
						defaultValue = "true".equals(getStringAttribute(
								mContext, parser, null, "def_value"));
						((GroupSetting) setting)
								.setDefaultValue(defaultValue);
						((GroupSetting) setting).setKey(getStringAttribute(
								mContext, parser, null, "key"));
						((GroupSetting) setting)
								.setParentKey(getStringAttribute(mContext,
										parser, null, "parent_key"));
						((GroupSetting) setting).setTitle(getStringAttribute(
								mContext, parser, null, "title"));
						// Group items act like radio buttons. The selected item's key is stored as
						// a string under the shared group_key. For example, with group_key "theme"
						// holding "dark", only the item whose key is "dark" gets value true.
						String groupKey = getStringAttribute(mContext, parser,
								null, "group_key");
						((GroupSetting) setting).setGroupKey(groupKey);

						// 设置文件中是否有这个选项，true就选上，false就不选
						String spGroupValue = sp.getString(
								((GroupSetting) setting).getGroupKey(), null);
						if (((GroupSetting) setting).getKey().equals(
								spGroupValue)) {
							((GroupSetting) setting)
									.setValue(true);
						} else {
							((GroupSetting) setting)
									.setValue(false);
						}

						((GroupSetting) setting).setSummary(getStringAttribute(
								mContext, parser, null, "summary"));
						((GroupSetting) setting).setSummaryPre(getStringAttribute(
										mContext, parser, null, "summary_pre"));
						((GroupSetting) setting).setSummarySuf(getStringAttribute(
										mContext, parser, null, "summary_suf"));
						defaultValue = "true".equals(getStringAttribute(
								mContext, parser, null, "update_notifice"));
						((GroupSetting) setting)
								.setUpdateNotice(sp_update.getBoolean(
										((GroupSetting) setting).getKey(),
										defaultValue));
						// 设置组名称对应的value
						((GroupSetting) setting)
								.setGroupValue(sp
										.getString(
												((GroupSetting) setting).getKey(),
												null));
						((GroupSetting) setting)
								.setUpdateNotice(sp_update.getBoolean(
										((GroupSetting) setting).getKey(),
										defaultValue));
					} else if ("IntSetting".equals(parser.getName())) {
						setting = new IntSetting();

						// def_value must be an integer string. A missing or non-numeric one
						// throws, which ends the whole parse through the outer catch.
						int defaultValueInt = Integer
								.valueOf(getStringAttribute(mContext, parser,
										null, "def_value"));
						((IntSetting) setting)
								.setDefaultValue(defaultValueInt);
						((IntSetting) setting).setKey(getStringAttribute(
								mContext, parser, null, "key"));
						((IntSetting) setting)
								.setParentKey(getStringAttribute(mContext,
										parser, null, "parent_key"));
						((IntSetting) setting).setTitle(getStringAttribute(
								mContext, parser, null, "title"));
						((IntSetting) setting).setIcon(getStringAttribute(
								mContext, parser, null, "icon"));
						((IntSetting) setting).setValue(sp.getInt(
								((IntSetting) setting).getKey(), defaultValueInt));
						((IntSetting) setting).setSummary(getStringAttribute(
								mContext, parser, null, "summary"));
						((IntSetting) setting).setSummaryPre(getStringAttribute(
										mContext, parser, null, "summary_pre"));
						((IntSetting) setting).setSummarySuf(getStringAttribute(
										mContext, parser, null, "summary_suf"));
						defaultValue = "true".equals(getStringAttribute(
								mContext, parser, null, "update_notifice"));
						((IntSetting) setting).setUpdateNotice(sp_update.getBoolean(
										((IntSetting) setting).getKey(),
										defaultValue));

					} else if ("StringSetting".equals(parser.getName())) {
						setting = new StringSetting();
						String defaultValueString = getStringAttribute(
								mContext, parser, null, "def_value");
						((StringSetting) setting)
								.setDefaultValue(defaultValueString);

						((StringSetting) setting).setKey(getStringAttribute(
								mContext, parser, null, "key"));
						((StringSetting) setting)
								.setParentKey(getStringAttribute(mContext,
										parser, null, "parent_key"));
						((StringSetting) setting).setTitle(getStringAttribute(
								mContext, parser, null, "title"));
						((StringSetting) setting).setIcon(getStringAttribute(
								mContext, parser, null, "icon"));

						// 设置value
						((StringSetting) setting)
								.setValue(sp.getString(
										((StringSetting) setting).getKey(),
										defaultValueString));

						((StringSetting) setting).setSummary(getStringAttribute(
								mContext, parser, null, "summary"));
						((StringSetting) setting).setSummaryPre(getStringAttribute(
										mContext, parser, null, "summary_pre"));
						((StringSetting) setting).setSummarySuf(getStringAttribute(
										mContext, parser, null, "summary_suf"));
						defaultValue = "true".equals(getStringAttribute(
								mContext, parser, null, "update_notifice"));
						((StringSetting) setting).setUpdateNotice(sp_update.getBoolean(
										((StringSetting) setting).getKey(),
										defaultValue));

					} else if ("ExpandSetting".equals(parser.getName())) {
						setting = new ExpandSetting();

						((ExpandSetting) setting).setKey(getStringAttribute(
								mContext, parser, null, "key"));
						((ExpandSetting) setting)
								.setParentKey(getStringAttribute(mContext,
										parser, null, "parent_key"));
						((ExpandSetting) setting).setTitle(getStringAttribute(
								mContext, parser, null, "title"));

						((ExpandSetting) setting).setIcon(getStringAttribute(
								mContext, parser, null, "icon"));

						((ExpandSetting) setting).setSummary(getStringAttribute(
								mContext, parser, null, "summary"));
						((ExpandSetting) setting).setSummaryPre(getStringAttribute(
										mContext, parser, null, "summary_pre"));
						((ExpandSetting) setting).setSummarySuf(getStringAttribute(
										mContext, parser, null, "summary_suf"));
						defaultValue = "true".equals(getStringAttribute(
								mContext, parser, null, "update_notifice"));
						((ExpandSetting) setting).setUpdateNotice(sp_update.getBoolean(
										((ExpandSetting) setting).getKey(),
										defaultValue));

					} else if ("summary".equals(parser.getName())) {
						// 获取描述，当前的设置项按IntSetting处理
						String summary = parser.nextText();
						// The nested text is resolved through the same "@string/" lookup as
						// attributes. The cast assumes the open setting is an IntSetting; any
						// other type throws ClassCastException and ends the parse.
						if (summary != null && summary.indexOf("@string/") == 0) {
							String rName = summary.substring(8);
							summary = mContext.getResources().getString(
									ResourceUtil.getStringId(mContext, rName));
						}
						((IntSetting) setting).setSummaryOn(summary);
					}

					break;
				case XmlPullParser.END_TAG:
					// Only the five setting tag names trigger storage. A later setting with the
					// same key replaces the earlier one in the map.
					if ("BooleanSetting".equals(parser.getName())
							|| "IntSetting".equals(parser.getName())
							|| "StringSetting".equals(parser.getName())
							|| "ExpandSetting".equals(parser.getName())
							|| "GroupItemSrtting".equals(parser.getName())) {
						if (setting != null) {
							keyedSettings.put(setting.getKey(), setting);
						}
					}
					break;

				default:
					break;
				}
				type = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return keyedSettings;
	}

	protected static List groupAndSortRecords(List records) {
		// Groups IncomeRecords by their getTime string into one IncomeItem per key, summing
		// getValue into the item's total. Grouping goes through a HashMap, so the order comes only
		// from the two sorts at the end. A null list returns an empty list.
		List datas = new ArrayList();
		if (records != null) {
			Map<String, List<IncomeRecord>> dataMap = new HashMap<String, List<IncomeRecord>>();
			for (IncomeRecord o : (List<IncomeRecord>) records) {
				List<IncomeRecord> groupedList = dataMap.get(o.getTime());
				if (groupedList == null) {
					groupedList = new ArrayList<IncomeRecord>();
					dataMap.put(o.getTime(), groupedList);
				}
				groupedList.add(o);
			}
			Iterator<Map.Entry<String, List<IncomeRecord>>> iterator = dataMap
					.entrySet().iterator();
			while (iterator.hasNext()) {
				// Within each line
				IncomeItem item = new IncomeItem();
				Map.Entry<String, List<IncomeRecord>> entry = iterator.next();
				String key = entry.getKey();
				List<IncomeRecord> list = entry.getValue();
				item.setKey(key);
				double total = 0d;
				for (IncomeRecord rec : list) {
					total += rec.getValue();
					item.addRecord(rec);
					// 保存着日期 和毫秒数
					item.addTimeMillis(rec.getTimeMillis());
				}
				item.setTotal(total);
				datas.add(item);
			}
			// Sorts the items, then each item's records, with the two comparators.
			Collections.sort(datas, new IncomeItemComparator());
			for (IncomeItem item : (List<IncomeItem>) datas) {
				Collections.sort(item.getRecords(), new IncomeRecordComparator());
			}
		}
		return datas;
	}

	/**
	 * 删除采集信息 记录任务目录为files下的"/taskdata/omiss_record"
	 * 
	 * @param mContext
	 * @param task
	 */
	public static void deleteTaskRecord(Context mContext, TaskItem task) {
		// The record file is named after the task's package name. delete() returns false silently
		// when the file is absent.
		File omissRecordDir = getOmissRecordDir(mContext);
		final File record = new File(omissRecordDir, task.getPackageName());
		// 执行删除操作
		record.delete();
	}

	public static void deleteFilesMatching(Context context, String path,
			String string) {
		// With a non-null suffix, deletes every file under path whose name ends with it, recursing
		// into subdirectories but keeping all directories. With a null suffix, deletes every file
		// and then each directory itself, so the whole tree goes. For example, ".tmp" removes
		// a/b.tmp and keeps a/.
		if (!path.endsWith("/"))
			path = path + "/";
		File file = new File(path);
		if (file.exists()) {
			// 获取路径下的所有文件
			String[] fileArray = file.list();
			if (string != null) {

				for (int i = 0; i < fileArray.length; i++) {
					if (new File(path + fileArray[i]).isDirectory()) {
						deleteFilesMatching(context, path + fileArray[i],
								string);
					} else {
						if ((path + fileArray[i]).endsWith(string)) {
							new File(path + fileArray[i]).delete();// 删除文件。
						}
					}
				}
			} else {
				if (fileArray != null) {
					for (int i = 0; i < fileArray.length; i++) {
						if (new File(path + fileArray[i]).isDirectory()) {
							deleteFilesMatching(context, path + fileArray[i],
									string);
						} else {
							new File(path + fileArray[i]).delete();// 删除文件。
						}
					}
					new File(path).delete();// 删除文件夹。
				}
			}
		}

	}

	/**
	 * Writes one zip entry under dst, which must end in a separator. The entry's first path
	 * segment is dropped: "theme/img/a.png" becomes dst + "img/a.png", while a name without "/"
	 * such as "a.png" is kept whole. The stream is closed on success and on rejection.
	 */
	private static void extractEntry(InputStream is, String dst, String fileName) {
		BufferedInputStream bis = new BufferedInputStream(is);
		int scla = fileName.indexOf("/");
		int _scla = fileName.lastIndexOf("/");
		int len;
		try {
			// Entries whose resolved target would fall outside dst, for example through "../"
			// segments, are skipped without writing anything.
			if (!isInsideDir(dst, new File(dst + fileName.substring(scla + 1)))) {
				is.close();
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// Parent directories are created only when the name has at least two "/". For
		// "theme/img/a.png", dst + "img" is created; for "theme/a.png" nothing is needed.
		if ((_scla != -1) && (scla != _scla)) {
			String file = dst
					+ fileName.subSequence(scla + 1, _scla).toString();
			File f = new File(file);
			if (!f.exists()) {
				f.mkdirs();
			}
		}

		String file = dst + fileName.substring(scla + 1);
		File f = new File(file);
		try {
			f.createNewFile();
			FileOutputStream fos = new FileOutputStream(f);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			// Copies byte by byte through the buffered streams. An IOException is printed and
			// leaves whatever was written so far.
			while ((len = bis.read()) != -1) {
				bos.write(len);
			}
			bos.flush();
			bos.close();
			fos.close();
			bis.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private static boolean isInsideDir(String dir, File file) throws IOException {
		// Both sides are compared as canonical paths, so "..", "." and symlinks are resolved
		// first. The trailing separator keeps a sibling such as /data/ab from matching base
		// /data/a.
		String base = new File(dir).getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	public static void closeQuietly(Closeable c) {
		// Swallows close failures so it can be used in finally blocks without hiding an earlier
		// exception. A null argument is ignored.
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	public static void unzip(String zipPath, String dst, String type)
			throws IOException {
		// Entry names come from a ZipInputStream pass over the file, while the bytes are read
		// through ZipFile.getInputStream, so the archive is opened twice. dst gets a trailing "/"
		// and is created first, because extractEntry builds paths by string concatenation.
		ZipInputStream zis = null;

		if (!dst.endsWith("/")) {
			dst = dst + "/";
		}

		File file = new File(dst);
		file.mkdirs();

		InputStream is = new FileInputStream(zipPath);
		zis = new ZipInputStream(is);

		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(zipPath);

			ZipEntry entry;
			String fileName;

			while ((entry = zis.getNextEntry()) != null) {
				fileName = entry.getName();
				// Names without a "." are skipped, which includes plain directory entries;
				// extractEntry creates directories on demand instead.
				if (fileName != null && fileName.contains(".")) {
					extractEntry(zipFile.getInputStream(entry), dst, fileName);

				}
			}
		} finally {
			closeQuietly(zis);
			if (zipFile != null) {
				zipFile.close();
			}
		}
	}

	private static void setAttributeIfNotNull(XmlSerializer out, String name,
			Object value) {
		// Null values write no attribute at all. Anything else is converted with string
		// concatenation, so a Boolean becomes "true" or "false".
		if (value != null) {
			try {
				out.attribute(null, name, "" + value);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public static boolean isSameDay(long t1, long t2) {
		// Compares the two instants as calendar days in the default time zone. Two times 10
		// minutes apart around local midnight are different days, while 23 hours apart within one
		// day are the same.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String s1 = sdf.format(new Date(t1));
		String s2 = sdf.format(new Date(t2));
		return s1.equals(s2);
	}

	/**
	 * 当组建包下载完成之后，跟新组建包对应的xml文件
	 * 
	 * @param mContext
	 * @param assembly
	 * @return
	 */
	public static boolean writeAssemblyDescription(Context mContext,
			ScreenAssembly assembly) {
		boolean result = true;
		// Rewrites <assembly dir>/<id>/description.xml from scratch with name, type, user and
		// zipSize attributes. On IOException the partial file is deleted and false is returned.
		String xmlString = getAssemblyDir(assembly.getClassId()) + "/"
				+ assembly.getId() + "/description.xml";

		File descriptionFile = new File(xmlString);
		if (descriptionFile.exists()) {
			descriptionFile.delete();
		}
		try {
			descriptionFile.createNewFile();
			FileWriter fw = new FileWriter(descriptionFile);

			XmlSerializer out = Xml.newSerializer();

			out.setOutput(fw);

			out.startDocument("utf-8", true);
			out.startTag(null, "assembly");

			out.attribute(null, "name", assembly.getResourceName());
			out.attribute(null, "type", assembly.getType());
			out.attribute(null, "user", assembly.getUser());
			out.attribute(null, "zipSize", assembly.getZipSize());

			out.endTag(null, "assembly");
			out.endDocument();
			fw.close();

		} catch (IOException e) {
			descriptionFile.delete();
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public static boolean isAppInstalled(Context context, String pkgName) {
		// Uses the presence of a launch intent as the test, so an installed package without a
		// launcher activity also reports false.
		if (pkgName == null) {
			return false;
		}
		Intent it = context.getPackageManager().getLaunchIntentForPackage(
				pkgName);
		if (it != null) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean copyAssetOrFile(Context context, String src,
			String dstd, String dst, String token) {
		boolean result = false;
		InputStream is = null;
		BufferedInputStream bis = null;
		// A source starting with "assets" is read from the APK's assets after dropping everything
		// up to the first "/". For example, "assets/skins/a.zip" opens skins/a.zip. Any other
		// source is a file path; an unopenable source leaves bis null and returns false.
		if (src.startsWith("assets")) {
			try {
				src = src.substring(src.indexOf("/") + 1);
				is = context.getAssets().open(src);
				bis = new BufferedInputStream(is);
			} catch (IOException e) {
				e.printStackTrace();
				is = null;
				bis = null;
			}
		} else {
			try {
				is = new FileInputStream(src);
				bis = new BufferedInputStream(is);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				is = null;
				bis = null;
			}
		}

		// The data is written only when a token is given, and then XORed with it by writeXorStream
		// into dst, creating dstd first. The return value is true only when a token was given and
		// closing succeeded; it does not reflect writeXorStream's result.
		if (bis != null) {
			if (token != null) {
				writeXorStream(dstd, dst, bis, token);
			}
			try {
				bis.close();
				result = token != null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	public static boolean isAtTop(View scrollView) {
		// A null view is never at the top. Below API 14 an AbsListView counts as at top when it is
		// empty or its first child is at position 0 and not scrolled above the padding; other
		// views use scrollY. From API 14 on, the view is at top when it cannot scroll up any
		// further.
		if (scrollView != null) {
			if (android.os.Build.VERSION.SDK_INT < 14) {

				if (scrollView instanceof AbsListView) {
					AbsListView absList = (AbsListView) scrollView;
					return absList.getChildCount() <= 0
							|| (absList.getFirstVisiblePosition() <= 0 && absList
									.getChildAt(0).getTop() >= absList
									.getPaddingTop());
				} else {
					return scrollView.getScrollY() <= 0;
				}
			} else {
				return !ViewCompat.canScrollVertically(scrollView, -1);
			}
		}
		return false;
	}

	public static boolean verifySecret(CommonResource info, String assetsDir) {
		// Returns true for custom or DIY resources without any check. Otherwise true only when the
		// value decrypted from the resource key matches the key read from <assetsDir>/secret.xml;
		// any exception, such as a key without "_", gives false.
		boolean result = true;
		try {
			// 本地添加的自定义不需要验证，其余的判断key是否是合法的
			if (!info.isCustomScreen() && !info.isDiyScreen()) {
				String resourceKey = info.getResourceKey();
				// The resource key has the form <part>_<hex>. The part before the first "_"
				// provides the DES key bytes and the hex after it is the ciphertext.
				int kpos = resourceKey.indexOf("_");
				String s = resourceKey.substring(0, kpos);
				String km = resourceKey.substring(kpos + 1);
				byte[] key = s.getBytes();
				// DES needs exactly 8 key bytes, so at most 8 bytes of the part are copied and
				// longer input is cut off.
				byte[] b_key = new byte[8];
				for (int i = 0; i < key.length && i < b_key.length; i++) {
					b_key[i] = key[i];
				}
				SecretKeySpec k2 = new SecretKeySpec(b_key, "DES");
				Cipher cipher = Cipher.getInstance("DES");
				cipher.init(Cipher.DECRYPT_MODE, k2);
				byte[] _key = hexToBytes(km);
				String keyTmp = new String(cipher.doFinal(_key));
				// The decrypted text must itself contain "_". The field after the first "_" is
				// compared; a text without one throws and gives false.
				String s1 = keyTmp.split("_")[1];

				// 取秘钥文件
				String dst = assetsDir + "/" + "secret.xml";

				File file = new File(dst);
				String s2;
				// "404" marks a missing secret file. That case always fails the check below.
				if (!file.exists()) {
					s2 = "404";
				} else {
					s2 = readSecretKey(file);
				}

				// The decrypted value is always non-null here, so the outcome is false for a
				// missing file, false for a secret.xml without a secretword key, and true only
				// when the two strings are equal.
				if (s1 != null || !"404".equals(s2)) {
					if ("404".equals(s2)) {
						result = false;
					} else {
						if (s1 != null && s1.equals(s2)) {
						} else if (s1 == null && s2 == null) {

						} else {
							result = false;
						}
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;

	}

	/**
	 * 十六进制字符串转为字节数组
	 * 
	 * @param hex
	 * @return
	 */
	private static byte[] hexToBytes(String hex) {
		// Reads the string as hex pairs, so "0aff" becomes {0x0a, (byte) 0xff}, where 0xff is -1
		// as a Java byte. The input needs an even length and only hex digits; otherwise the last
		// pair or parseInt throws.
		byte[] bytes = hex.getBytes();
		int length = bytes.length;
		byte[] result = new byte[length / 2];
		for (int i = 0; i < length; i += 2) {
			String item = new String(bytes, i, 2);
			result[i / 2] = (byte) Integer.parseInt(item, 16);
		}
		return result;
	}

	/**
	 * 删除文件
	 * 
	 * @param path
	 * @return
	 */
	public static boolean deleteRecursive(File path) {
		// Deletes children first, since File.delete cannot remove a non-empty directory. It stops
		// and returns false at the first child that cannot be deleted, leaving the rest in place.
		if (path.isDirectory()) {
			String[] direChild = path.list();
			if (direChild != null) {
				for (int i = 0; i < direChild.length; i++) {
					if (!deleteRecursive(new File(path, direChild[i]))) {
						return false;
					}
				}
			}
		}
		return path.delete();
	}

	/**
	 * 文件复制
	 * 
	 * @param from
	 * @param to
	 * @return
	 */
	public static boolean copyFile(String from, String to) {
		// Returns false when the source is missing, is not a regular file or cannot be read.
		// Parent directories of the target are created and an existing target is removed before
		// copying in 1024-byte chunks. The finally block closes both streams even on failure.
		File fromFile;
		File toFile;
		try {
			fromFile = new File(from);
			toFile = new File(to);
		} catch (Exception e) {
			return false;
		}
		if (!fromFile.exists()) {
			return false;
		}
		if (!fromFile.isFile()) {
			return false;
		}
		if (!fromFile.canRead()) {
			return false;
		}
		if (!toFile.getParentFile().exists()) {
			toFile.getParentFile().mkdirs();
		}
		if (toFile.exists()) {
			toFile.delete();
		}
		FileInputStream fosfrom = null;
		FileOutputStream fosto = null;
		try {
			fosfrom = new FileInputStream(fromFile);
			fosto = new FileOutputStream(to);
			byte bt[] = new byte[1024];
			int c;
			while ((c = fosfrom.read(bt)) > 0) {
				fosto.write(bt, 0, c);
			}
			fosfrom.close();
			fosto.close();
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			closeQuietly(fosfrom);
			closeQuietly(fosto);
		}

	}

	public static boolean writeStreamToFile(String assemblyDir, String dstg,
			BufferedInputStream bis) {
		// assemblyDir only makes sure the parent directory exists; dstg is the full target path.
		// The target is deleted first, so the existence check after it normally passes and the
		// file is always rewritten.
		if (!assemblyDir.endsWith("/")) {
			assemblyDir = assemblyDir + "/";
		}
		File f = new File(assemblyDir);
		if (!f.exists()) {
			f.mkdirs();
		}

		boolean result = false;
		File file = new File(dstg);
		if (file.exists()) {
			file.delete();
		}
		if (!file.exists() || file.length() == 0) {
			try {
				file.createNewFile();
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(file));
				int b;
				// Copies byte by byte until the stream ends. On an IOException the partial file is
				// deleted and false is returned; bis is not closed here.
				while ((b = bis.read()) != -1) {
					bos.write(b);
				}
				bos.flush();
				bos.close();
				result = true;
			} catch (IOException e) {
				file.delete();
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * 回来的资源是加密过的 使用该方法下的流
	 * 
	 * @param assemblyDir
	 *            保存下来的目录
	 * @param dstg
	 * @param bis
	 * @return
	 */
	private static boolean writeXorStream(String assemblyDir, String dstg,
			BufferedInputStream bis, String token) {
		// Same layout as writeStreamToFile, but each byte is XORed with the token. A failed write
		// is printed and returns false, leaving the partial file on disk.
		if (!assemblyDir.endsWith("/")) {
			assemblyDir = assemblyDir + "/";
		}
		File f = new File(assemblyDir);
		if (!f.exists()) {
			f.mkdirs();
		}

		boolean result = false;
		File file = new File(dstg);
		if (file.exists()) {
			file.delete();
		}
		if (!file.exists() || file.length() == 0) {
			try {
				file.createNewFile();
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(file));
				int b;
				while ((b = bis.read()) != -1) {
					// write(int) keeps only the low 8 bits, so each byte is effectively XORed with
					// the low byte of token.hashCode(). Running the output through this method
					// again with the same token restores the original bytes.
					bos.write(b ^ token.hashCode());
				}
				bos.flush();
				bos.close();
				result = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 更改xml文件，并更改该面板的信息
	 * 
	 * @param xmlPath
	 *            ：xml文件路径
	 * @param tag
	 *            ：要确定的标签
	 * @param map
	 *            ：要确定该标签下的属性名和属性值
	 * @return
	 */
	public static boolean updateXmlAttributes(String xmlPath, String tag,
			HashMap map) {
		// Parses the file and sets each map key as an attribute value on every element named tag,
		// then writes the document back to the same path. A null document, from a missing or
		// malformed file, returns false without writing.
		Document doc = parseDocument(xmlPath);
		boolean result = false;
		if (doc != null) {
			try {
				NodeList nodes = doc.getElementsByTagName(tag);
				String key, value;
				for (Iterator it = map.keySet().iterator(); it.hasNext();) {
					key = (String) it.next();
					value = (String) map.get(key);
					for (int i = 0; i < nodes.getLength(); i++) {
						try {
							// Only attributes that already exist are changed. An element without
							// the named attribute throws here, and the exception is swallowed so
							// the remaining elements and keys are still processed.
							nodes.item(i).getAttributes().getNamedItem(key)
									.setTextContent(value);
						} catch (Exception ex) {
						}
					}
				}
				saveDocument(doc, xmlPath);
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static boolean appendToFile(String fileName, String entity,
			boolean append) {
		// Parent directories and the file are created when the file is missing. append chooses
		// between appending and overwriting. Any IOException returns false.
		boolean result = true;
		try {
			File file = new File(fileName);
			File parentFile = new File(file.getParent());
			if (!file.exists()) {
				parentFile.mkdirs();
				file.createNewFile();
			}
			FileWriter fw = new FileWriter(fileName, append);
			fw.write(entity);
			fw.close();
		} catch (IOException e) {
			result = false;
		}
		return result;
	}

	public static boolean saveDocument(Document doc, String xmlPath) {
		boolean result = true;
		try {

			// Serializes the whole DOM to the path with UTF-8 declared, overwriting the file.
			// Failures are printed and return false.
			Transformer tansf = TransformerFactory.newInstance().newTransformer();
			tansf.setOutputProperty(OutputKeys.ENCODING, "utf-8");

			tansf.transform(new DOMSource(doc), new StreamResult(
					new File(xmlPath)));

		} catch (Exception e) {
			e.printStackTrace();

			System.out.println(e.getMessage());
			result = false;
		}
		return result;
	}

	/**
	 * 判断时候在一串字符串中出现了多少次字符串
	 * 
	 * @param text
	 * @param findText
	 * @return
	 */
	public static int countOccurrences(String text, String findText) {
		// A null or empty text or search string returns 0.
		if (text == null || text.length() == 0) {
			return 0;
		}

		if (findText == null || findText.length() == 0) {
			return 0;
		}
		int occurCount = 0;
		int startIndex = 0;
		do {
			int index = text.indexOf(findText, startIndex);
			if (index == -1) {
				break;
			}

			occurCount++;

			// The search resumes after the whole match, so matches never overlap. For example,
			// "aaaa" with "aa" counts 2, not 3.
			startIndex = index + findText.length();
		} while (true);

		return occurCount;
	}

	/**
	 * 获取对应包名app的启动Intent
	 * 
	 * @param context
	 * @param mPackage
	 * @return
	 */
	public static Intent getLaunchIntent(Context context, String mPackage) {
		// Returns null when the package is not installed or has no launcher activity.
		return context.getPackageManager().getLaunchIntentForPackage(mPackage);
	}

	/**
	 * 获取Mac地址
	 * 
	 * @param mContext
	 * @return
	 */
	public static String getMacAddress2(Context mContext) {
		String macAddress = "";
		try {
			// Reads the MAC of the current Wi-Fi connection. A missing service or null address
			// gives "" instead of null.
			WifiManager wifiManager = (WifiManager) mContext
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			macAddress = wifiInfo.getMacAddress();
			if (macAddress == null) {
				macAddress = "";
			}
		} catch (Exception e) {
		}
		return macAddress;

	}

	/**
	 * 获得大图的地址路径
	 * 
	 * @param assembly
	 * @param context
	 * @return
	 */
	public static String getAssemblyBigPath(ScreenAssembly assembly,
			Context context, String letter) {
		// Same layout as getAssemblySmallPath with "big.jpg". Id "42" with letter "a" gives
		// .../42/42abig.jpg.
		return getAssemblyDir(assembly.getClassId()) + "/" + assembly.getId()
				+ "/" + assembly.getId() + letter + "big.jpg";
	}

	/**
	 * 读取密码密文XML文件里的密码字符串
	 * 
	 * @param file
	 * @return
	 */
	private static String readSecretKey(File file) {
		// Returns the key attribute of the last secretword tag in the file, or null when there is
		// none or parsing fails. The stream is always closed in finally.
		String secret = null;
		FileInputStream is = null;
		try {
			is = new FileInputStream(file);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "utf-8");
			int type = 0;
			type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("secretword".equals(parser.getName())) {
						secret = parser.getAttributeValue(parser.getNamespace(),
								"key");
					}
					break;
				default:
					break;
				}
				type = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(is);
		}
		return secret;
	}

	/**
	 * 拼接文件保存路径，没有文件名时用编码后的source作为文件名
	 * 
	 * @param source
	 * @param fileName
	 * @param dir
	 * @return
	 */
	public static String buildSavePath(String source, String fileName,
			String dir) {
		// A null fileName uses encodeName(source) as the name. Otherwise exactly one separator is
		// inserted when neither side has one, so dir "/d" and "a.apk" give "/d/a.apk", and so does
		// "/d/" with "a.apk".
		if (fileName == null) {
			return dir + File.separator + encodeName(source);
		} else if (!dir.endsWith(File.separator)
				&& !fileName.startsWith(File.separator)) {
			return dir + File.separator + fileName;
		} else {
			return dir + fileName;
		}
	}

	/**
	 * 解析广告信息列表
	 * 
	 * @param inputStream
	 * @return
	 */
	public static List parseAds(InputStream inputStream) {
		XmlPullParser parser = Xml.newPullParser();
		// Returns one AdInfo per ad_item element. Any parse exception is printed and the list
		// collected so far is returned.
		List info = new ArrayList();
		AdInfo adInfo = null;
		try {
			parser.setInput(inputStream, "utf-8");
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				// The name is read before the switch for each event. It is null for text events,
				// which fall through to the default case.
				String name = parser.getName();
				switch (type) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("ad_item".equals(name)) {
						adInfo = new AdInfo();
						int count = parser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							if (parser.getAttributeName(i).equals("id")) {
								adInfo.setId(parser.getAttributeValue(i));
							} else if (parser.getAttributeName(i).equals("name")) {
								adInfo.setName(parser.getAttributeValue(i));
							} else if (parser.getAttributeName(i).equals("apk")) {
								adInfo.setApk(parser.getAttributeValue(i));
							} else if (parser.getAttributeName(i).equals("icon")) {
								adInfo.setIcon(parser.getAttributeValue(i));
							} else if (parser.getAttributeName(i).equals("img1")) {
								String attributeValue = parser
										.getAttributeValue(i);
								// Blank or whitespace-only img1 and img2 values are skipped, so
								// the images list holds only non-blank URLs, in attribute order.
								if (attributeValue != null
										&& !"".equals(attributeValue.trim())) {
									adInfo.getImages().add(attributeValue);
								}
							} else if (parser.getAttributeName(i).equals("img2")) {
								String attributeValue = parser
										.getAttributeValue(i);
								if (attributeValue != null
										&& !"".equals(attributeValue.trim())) {
									adInfo.getImages().add(attributeValue);
								}
							} else if (parser.getAttributeName(i).equals(
									"title")) {
								adInfo.setTitle(parser.getAttributeValue(i));
							} else if (parser.getAttributeName(i)
									.equals("info")) {
								adInfo.setInfo(parser.getAttributeValue(i));
							} else if (parser.getAttributeName(i).equals(
									"points")) {
								parser.getAttributeValue(i);
							} else if (parser.getAttributeName(i).equals(
									"pointsUnit")) {
								parser.getAttributeValue(i);
							} else if (parser.getAttributeName(i).equals(
									"poster")) {
								adInfo.setPoster(parser.getAttributeValue(i));
							} else if (parser.getAttributeName(i).equals(
									"packageName")) {
								adInfo.setPackageName(parser
										.getAttributeValue(i));
							} else if (parser.getAttributeName(i).equals(
									"versions")) {
								adInfo.setVersions(parser.getAttributeValue(i));
							}else if (parser.getAttributeName(i).equals(
									"space")) {
								adInfo.setSpace(parser.getAttributeValue(i));
							}
							
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// Adds the current AdInfo on each closing ad_item. The object is replaced only
					// on the next opening tag, so each item is added once.
					if ("ad_item".equals(name)) {
						info.add(adInfo);
					}
					break;

				default:
					break;
				}
				type = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 将apk包里assets目录下的zip包解压到文件夹中
	 * 
	 * @param context
	 *            Context
	 * @param unzipFolder
	 *            要解压到哪里String
	 * @param assetFolder
	 *            assets包里zip包路径String
	 */
	public static void unzipAssets(Context context, String unzipFolder,
			String assetFolder) {
		// Extracts a zip from the APK's assets into unzipFolder, which is created when missing.
		// Everything up to the first "/" in assetFolder is dropped, so "assets/pkg/x.zip" opens
		// pkg/x.zip. A missing asset is printed and nothing is extracted.
		File file = new File(unzipFolder);
		if (!file.exists()) {
			file.mkdirs();
		}
		ZipInputStream zis = null;
		try {
			InputStream fi = context.getAssets().open(
					assetFolder.substring(assetFolder.indexOf("/") + 1));
			zis = new ZipInputStream(fi);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (zis != null) {
			BufferedInputStream bis;
			try {
				bis = new BufferedInputStream(zis);
				ZipEntry entry;
				while ((entry = zis.getNextEntry()) != null) {
					String name = entry.getName();
					if (name.contains(".")) {
						// Entries are renamed rather than kept. A ".jpg" entry becomes big.jpg,
						// ".xml" becomes description.xml and ".zip" becomes live.zip, so two
						// entries with the same extension overwrite each other. Names without a
						// "." are skipped.
						String fileName = "big"
								+ entry.getName().substring(
										name.lastIndexOf("."));
						if (entry.getName().endsWith(".xml")) {
							fileName = "description.xml";
						}
						if (entry.getName().endsWith(".zip")) {
							fileName = "live.zip";
						}
						// The target is built by plain concatenation, so unzipFolder must end with
						// a separator for the file to land inside it.
						writeStreamToFile(unzipFolder, unzipFolder + fileName,
								bis);
					}
				}
				zis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void logInfo(String info) {
		Log.i("aaa", info);
	}

	/**
	 * 根据对应app的packageName来启动app应用
	 * 
	 * @param packageName
	 * @param context
	 */
	public static void startAppByPackage(String packageName, Context context) {
		try {
			// Failures are swallowed. A missing launch intent makes startActivity throw, so
			// nothing happens for packages that cannot be launched.
			Intent intent = context.getPackageManager()
					.getLaunchIntentForPackage(packageName);
			context.startActivity(intent);
		} catch (Exception e) {

		}

	}

	public static boolean isAtBottom(View scrollView) {
		// A view that isAtTop reports is never at the bottom. A short list that fits on screen
		// therefore returns false.
		if (scrollView == null) {
			return false;
		}
		if (isAtTop(scrollView)) {
			return false;
		}

		if (scrollView instanceof RecyclerView) {
			RecyclerView recyclerView = (RecyclerView) scrollView;
			RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
			// A LinearLayoutManager with items is at the bottom when the last visible position
			// equals the last item. An empty adapter, or a layout manager of another type, returns
			// false.
			int count = recyclerView.getAdapter().getItemCount();
			if (lm instanceof LinearLayoutManager && count > 0) {
				int last = ((LinearLayoutManager) lm)
						.findLastVisibleItemPosition();
				return last == count - 1;
			} else if (lm instanceof StaggeredGridLayoutManager) {
				StaggeredGridLayoutManager sgm = (StaggeredGridLayoutManager) lm;
				// Each span reports its own last visible position, so the largest one is compared.
				// For example, spans [7, 9] with 10 items give 9 == 9, so the result is true.
				int[] last = new int[sgm.getSpanCount()];
				sgm.findLastVisibleItemPositions(last);
				int lastMax = -1;
				for (int p : last) {
					lastMax = Math.max(lastMax, p);
				}
				return lastMax == count - 1;
			} else {
				return false;
			}
		} else if (scrollView instanceof AbsListView) {
			AbsListView absList = (AbsListView) scrollView;
			int count = absList.getAdapter().getCount();
			// it means the scrollbar arrived at top.
			boolean b1 = absList.getFirstVisiblePosition() == 0
					&& absList.getChildAt(0).getTop() >= absList
							.getPaddingTop();
			// This guards the first-row-visible case again using the adapter's view of position 0.
			// The check then needs a last visible position above 0 that equals the final item.
			if (b1) {
				return false;
			}
			int last = absList.getLastVisiblePosition();
			return last > 0 && count > 0 && last == count - 1;
		} else if (scrollView instanceof ScrollView) {
			ScrollView scrol = (ScrollView) scrollView;
			View child = scrol.getChildAt(scrol.getChildCount() - 1);
			// The last child of a ScrollView is at the bottom when its bottom edge equals the
			// viewport height plus scrollY. The comparison is exact, so a view overscrolled by one
			// pixel does not match.
			return child != null
					&& (child.getBottom() - (scrol.getHeight() + scrol
							.getScrollY())) == 0;
		} else {
			return false;
		}
	}

	/**
	 * 当对应的资源下载完毕之后，修改对应的xml文件中的信息
	 * 
	 * @param updateResource
	 * @param xmlPath这个就是这个资源的
	 *            xml文件目录
	 * @return
	 */
	public synchronized static boolean writeResourceXml(
			CommonResource updateResource, String xmlPath) {
		// Synchronized on the class, so two threads cannot interleave writes to description files.
		// Rewrites the file in the tag layout that parseCommonResource reads; on IOException the
		// partial file is deleted and false is returned.
		boolean result = true;
		File descriptionFile = new File(xmlPath);
		if (descriptionFile.exists()) {
			descriptionFile.delete();
		}
		try {
			descriptionFile.createNewFile();
			FileWriter fw = new FileWriter(descriptionFile);
			XmlSerializer out = Xml.newSerializer();
			out.setOutput(fw);
			out.startDocument("utf-8", true);
			out.startTag(null, "sub");

			out.startTag(null, "prjocet");
			setAttributeIfNotNull(out, "name", updateResource.getResourceTitle());
			setAttributeIfNotNull(out, "introduction", updateResource.getIntroduction());
			out.endTag(null, "prjocet");

			out.startTag(null, "author");
			setAttributeIfNotNull(out, "authorname", updateResource
					.getResourceAuthor());
			out.endTag(null, "author");

			out.startTag(null, "secretword");
			setAttributeIfNotNull(out, "key", updateResource.getResourceKey());
			out.endTag(null, "secretword");

			out.startTag(null, "integral");
			setAttributeIfNotNull(out, "paypoint", String.valueOf(updateResource
					.getPayPoint()));
			out.endTag(null, "integral");

			out.startTag(null, "version");
			setAttributeIfNotNull(out, "workversion", updateResource.getVersion());
			out.endTag(null, "version");

			out.startTag(null, "capacity");
			setAttributeIfNotNull(out, "worksize", updateResource.getResourceSize());
			out.endTag(null, "capacity");

			out.startTag(null, "lasttime");
			setAttributeIfNotNull(out, "modification", updateResource
					.getLastOperationTime());
			out.endTag(null, "lasttime");

			// parseCommonResource has no branch for the "download" tag, so this value is written
			// but not read back by it.
			out.startTag(null, "download");
			setAttributeIfNotNull(out, "time", String.valueOf(updateResource
					.getDownloadPoint()));
			out.endTag(null, "download");

			out.startTag(null, "websitetype");
			setAttributeIfNotNull(out, "resourcetype", updateResource
					.getResourceType());
			// The two flags are Booleans, so setAttributeIfNotNull writes them as "true" or
			// "false". This matches the text parseCommonResource compares against.
			setAttributeIfNotNull(out, "iscustomscreen", updateResource.isCustomScreen());
			setAttributeIfNotNull(out, "isdiy", updateResource.isDiyScreen());
			out.endTag(null, "websitetype");

			out.startTag(null, "bgstyle");
			setAttributeIfNotNull(out, "stylechange", String.valueOf(updateResource
					.getBgChangeStyle()));
			out.endTag(null, "bgstyle");

			out.startTag(null, "downloadtime");
			setAttributeIfNotNull(out, "time", String.valueOf(updateResource
					.getDownloadTime()));
			out.endTag(null, "downloadtime");

			out.startTag(null, "switchers");
			// The stored flags are raised by matching assemblies: class "1" sets staticbg, "2"
			// sets headerchange, "4" sets skin and "7" sets text_edit. A flag is never cleared
			// here, only raised.
			boolean staticBg = updateResource.getStaticBg();
			boolean headerChange = updateResource.getHeaderChange();
			boolean skin = updateResource.isSkin();
			boolean textEdit = false;
			ArrayList<ScreenAssembly> assemblys = updateResource.getAssemblys();
			for (ScreenAssembly sa : assemblys) {
				if (sa.getClassId().equals("1")) {
					staticBg = true;
				}
				if (sa.getClassId().equals("2")) {
					headerChange = true;
				}
				if (sa.getClassId().equals("4")) {
					skin = true;
				}
				if (sa.getClassId().equals("7")) {
					textEdit = true;
				}

			}
			out.attribute(null, "staticbg", staticBg == false
					? "0"
					: "1");
			out.attribute(null, "movingbg", updateResource.getMovingBg() == false
					? "0"
					: "1");
			out.attribute(null, "headerchange", headerChange == false
					? "0"
					: "1");

			out.attribute(null, "internalwp", updateResource.getInnerWallpaper() == false
					? "0"
					: "1");
			out.attribute(null, "skin", skin == false
					? "0"
					: "1");
			out
					.attribute(null, "hardscreen",
							updateResource.isHardResource() == false ? "0"
									: "1");
			// text_edit is written only when true, and parseCommonResource treats an absent
			// attribute as no text editing.
			if (textEdit) {
				out.attribute(null, "text_edit", "1");
			}
			out.endTag(null, "switchers");

			out.startTag(null, "keywords");
			// String.valueOf turns null keywords into the text "null", so this attribute is always
			// written.
			setAttributeIfNotNull(out, "words", String
					.valueOf(updateResource.getKeyWords()));
			out.endTag(null, "keywords");

			out.endTag(null, "sub");
			out.endDocument();
			fw.close();
		} catch (IOException e) {
			descriptionFile.delete();
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * 获取对应app的icon图标信息
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static Drawable getAppIcon(Context context, String packageName) {
		Drawable icon;
		// Returns null when the package is not installed, after printing the lookup failure.
		try {
			icon = context.getPackageManager().getApplicationIcon(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			icon = null;
		}
		return icon;
	}

	/**
	 * 获取SubscriberId，读不到时返回空字符串
	 * 
	 * @param c
	 * @return
	 */
	public static String getSubscriberId2(Context c) {
		String subscriberId = "";
		// Any failure, such as a missing permission or service, is swallowed and gives "". A null
		// subscriber id also becomes "".
		try {
			TelephonyManager tm = (TelephonyManager) c
					.getSystemService(Context.TELEPHONY_SERVICE);

			subscriberId = tm.getSubscriberId();
			if (subscriberId == null) {
				subscriberId = "";
			}
		} catch (Exception e) {
		}

		return subscriberId;

	}

	public static String encodeName(String apkFileName) {
		String result;
		// A null or blank name maps to the fixed "null.1". Every other name is replaced by its MD5
		// from AsyncEventProcessor, so different names give different file names.
		if (apkFileName == null || "".equals(apkFileName.trim())) {
			result = "null.1";
		} else {
			result = com.lf.controler.tools.AsyncEventProcessor
					.md5(apkFileName);
		}
		return result;
	}

	public static boolean isApkFile(Context context, String filePath) {
		// A file counts as an APK when the package manager can read package info from it.
		// Unreadable or non-APK files, and any exception, give false.
		boolean result = false;
		try {
			PackageInfo pkgInfo = context.getPackageManager()
					.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
			if (pkgInfo != null) {
				result = true;
			}
		} catch (Exception ex) {
		}
		return result;
	}

	public static PackageInfo getPackageArchiveInfo2(Context context,
			String filePath) {
		// Returns null when the archive cannot be parsed or an exception occurs.
		PackageInfo result = null;
		try {

			result = context.getPackageManager().getPackageArchiveInfo(filePath,
					PackageManager.GET_ACTIVITIES);

		} catch (Exception ex) {
		}
		return result;
	}

	/**
	 * 复制文件（安全版）
	 * 
	 * @param from
	 *            -源文件
	 * @param to
	 *            -目标文件
	 * @return String-新文件路径
	 */
	public static String copyFileSafe(String from, String to) {
		// Same checks and copy as copyFile, but returns the target path on success and null on any
		// failure. It also returns null when the target's parent directory is not writable.
		File fromFile, toFile;
		try {
			fromFile = new File(from);
			toFile = new File(to);
		} catch (Exception e) {
			return null;
		}
		if (!fromFile.exists()) {
			return null;
		}
		if (!fromFile.isFile()) {
			return null;
		}
		if (!fromFile.canRead()) {
			return null;
		}
		if (!toFile.getParentFile().exists()) {
			toFile.getParentFile().mkdirs();
		}
		if (toFile.exists()) {
			toFile.delete();
		}
		if (!toFile.getParentFile().canWrite()) {
			return null;
		}
		FileInputStream fis;
		FileOutputStream fos;
		try {
			fis = new FileInputStream(fromFile);
			fos = new FileOutputStream(to);
			byte bt[] = new byte[1024];
			int c;
			while ((c = fis.read(bt)) > 0) {
				fos.write(bt, 0, c);
			}
			fis.close();
			fos.close();
			return to;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

	}

	public static void reportEventOnce(Context mContext, String event_key,
			String value) {
		// The key combines event and value, so each distinct pair is sent to MobclickAgent once
		// per install. The event is sent before the marker is saved, so a crash between the two
		// can send it again.
		final String key = event_key + "_" + value;
		if (!hasReported(mContext, key)) {
			MobclickAgent.onEvent(mContext, event_key, value);
			markReported(mContext, key);
		}
	}

	/**
	 * 
	 * @param ctx
	 * @param key
	 * @return
	 */
	private static boolean hasReported(Context ctx, String key) {
		// Only the presence of the key matters; the stored value is never read.
		SharedPreferences sp = ctx.getSharedPreferences(
				"mobclick_once_record", Context.MODE_PRIVATE);

		return sp.contains(key);
	}

	/**
	 * 记录该事件已经上报过
	 * 
	 * @param ctx
	 * @param key
	 */
	private static void markReported(Context ctx, String key) {
		// Shares the "mobclick_once_record" file with reportOnce, so an action name equal to some
		// "<event>_<value>" key is treated as already reported. commit writes synchronously.
		ctx.getSharedPreferences("mobclick_once_record", Context.MODE_PRIVATE).edit()
				.putString(key, "exit").commit();
	}

	/**
	 * 获得软件版本编号
	 * 
	 * @param context
	 * @return String
	 */
	public static String getVersionName(Context context) {
		// Returns "" when the package info cannot be read.
		String result = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			result = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * 读取文本文件
	 * 
	 * @param fileName
	 *            String
	 * @return String
	 */
	public static String readTextFile(String fileName) {
		// Sizes the buffer with available() and fills it with one read call, then decodes the
		// bytes as UTF-8. Any failure is printed and returns null.
		String res = null;
		try {
			FileInputStream fin = new FileInputStream(fileName);
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
			fin.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 复制整个文件夹内容
	 * 
	 * @param oldPath
	 *            String 原文件路径
	 * @param newPath
	 *            String 复制后路径
	 * @return ArrayList 复制的文件路径
	 */
	public static ArrayList copyDirectory(String oldPath, String newPath) {
		// Returns the destination paths of the copied files, recursing into subdirectories.
		// newPath is created and then emptied of files before copying. A missing oldPath is
		// created as an empty directory, so nothing is copied. Errors are printed and the paths
		// copied so far are returned.
		ArrayList result = new ArrayList();
		try {
			(new File(newPath)).mkdirs(); // 如果文件夹不存在 则建立新文件夹
			File aFile = new File(oldPath);
			if (!aFile.exists()) {
				aFile.mkdirs();
			}
			if (!aFile.isDirectory()) // 如果此路径下存的直接是文件的话
			{
				// When oldPath is a single file, it is copied onto newPath itself through
				// copyFileSafe. That call's null on failure is added to the list as is.
				clearDirectory(newPath);
				result.add(copyFileSafe(oldPath, newPath));
			} else {
				clearDirectory(newPath);
				String[] file = aFile.list();
				File temp = null;

				for (int i = 0; i < file.length; i++) {

					if (oldPath.endsWith(File.separator)) {
						temp = new File(oldPath + file[i]);
					} else {
						temp = new File(oldPath + File.separator + file[i]);
					}

					if (temp.isFile()) {
						FileInputStream input = new FileInputStream(temp);
						FileOutputStream output = new FileOutputStream(newPath
								+ "/" + temp.getName().toString());
						byte[] b = new byte[5 * 1024];
						int len;
						while ((len = input.read(b)) != -1) {
							output.write(b, 0, len);
						}
						output.flush();
						output.close();
						input.close();
					}
					if (temp.isDirectory()) {// 如果是子文件夹
						// Subdirectory results are merged into this list. Files are recorded by
						// their absolute path under newPath.
						ArrayList list = copyDirectory(oldPath + "/" + file[i],
								newPath + "/" + file[i]);
						for (Object dstPath : list) {
							result.add(dstPath);
						}
					} else {
						result.add(new File(newPath, temp.getName()).getAbsolutePath());
					}
				}
			}
		} catch (Exception e) {
			System.out.println("复制整个文件夹内容操作出错");
			e.printStackTrace();

		}
		return result;
	}

	/**
	 * 安装apk
	 */
	public static void installApk(Context context, String path) {
		// Opens the system package installer for the APK at path. FLAG_ACTIVITY_NEW_TASK is
		// required because context may not be an Activity.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 从assets目录中复制整个文件夹内容
	 * 
	 * @param context
	 *            Context
	 * @param dirPath
	 *            String 复制后路径
	 * @param assetsPath
	 *            String assets中的原路径
	 */
	public static void copyAssetsDir(Context context, String dirPath,
			String assetsPath) {
		// Empties dirPath first, then copies every entry under assetsPath into it. An assetsPath
		// of "" means the assets root. Files are written by concatenating dirPath and the name, so
		// dirPath must end with a separator when the files are to go inside it.
		deleteDirContents(dirPath);

		String[] fileNames;
		try {
			// 获得Assets一共有几多文件
			fileNames = context.getAssets().list(assetsPath.trim());
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		if (fileNames.length > 0) {// 如果是目录
			for (String fileName : fileNames) {
				if (!"".equals(fileName)) {// 如果是文件
					File file = new File(dirPath, fileName);
					try {
						InputStream is;
						if ("".equals(assetsPath)) { // 如果是根目录
							is = context.getAssets().open(fileName);
						} else {
							if (!assetsPath.endsWith("/")) {
								// 如果父路径末尾没有/
								assetsPath = assetsPath + "/";
							}
							is = context.getAssets().open(
									assetsPath + fileName);
						}
						// 写入文件
						FileOutputStream fos = new FileOutputStream(file);
						byte[] buffer = new byte[1024];
						int byteCount = 0;
						while ((byteCount = is.read(buffer)) > 0) {
							fos.write(buffer, 0, byteCount);
						}
						fos.flush();
						is.close();
						fos.close();
					} catch (FileNotFoundException e) {
						// Opening a directory as an asset throws FileNotFoundException, which is
						// how subdirectories are detected. The directory is created and copied
						// recursively with a trailing "/" on both paths.
						file.mkdirs();// 如果是目录则创建
						if (!"".equals(assetsPath) && !assetsPath.endsWith("/")) {// 如果父路径末尾没有/
							assetsPath = assetsPath + "/";
						}
						copyAssetsDir(context, dirPath + fileName + "/",
								assetsPath + fileName);// 递归赋值子目录
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 清空一个文件夹
	 * 
	 * @param path
	 *            String
	 * @return boolean
	 */
	private static boolean clearDirectory(String path) {
		// Deletes every file under path but keeps all directories, recursing into them. A plain
		// file at path is deleted itself. Returns true when a subdirectory was visited or the file
		// was deleted; a directory with only files, or a missing path, gives false.
		boolean result = false;
		String filePath = path;
		File file_path = new java.io.File(filePath);
		if (file_path.exists()) {
			if (file_path.isDirectory()) {
				String[] tempList = file_path.list();
				File temp = null;

				for (int i = 0; i < tempList.length; i++) {

					if (path.endsWith(File.separator)) {
						temp = new File(path + tempList[i]);
					} else {
						temp = new File(path + File.separator + tempList[i]);
					}

					if (temp.isFile()) {
						temp.delete();
					}
					if (temp.isDirectory()) {
						clearDirectory(path + "/" + tempList[i]);// 删除文件夹里面的文件
						result = true;
					}
				}

			} else {
				file_path.delete();
				result = true;
			}
		}
		return result;
	}

	/**
	 * 清除文件夹下所有文件
	 * 
	 * @param path
	 */
	public static void deleteDirContents(String path) {
		// Removes every file and subdirectory under path, but keeps path itself. A missing or
		// non-directory path is left alone.
		File file = new File(path);

		if (file.exists() && file.isDirectory()) {
			String[] contents = file.list();
			File temp = null;
			for (int i = 0; i < contents.length; i++) {
				if (path.endsWith(File.separator)) {
					temp = new File(path + contents[i]);
				} else {
					temp = new File(path + File.separator + contents[i]);
				}
				if (temp.isFile()) {
					temp.delete();
				}
				if (temp.isDirectory()) {
					deleteDirContents(path + "/" + contents[i]);
					deleteDirectory(path + "/" + contents[i]);
				}
			}
		}
	}

	/**
	 * 删除文件夹
	 * 
	 * @param path
	 *            String 文件夹路径
	 */
	public static void deleteDirectory(String path) {
		try {
			// The contents are emptied first, since File.delete only removes empty directories.
			// Failures are printed, not thrown.
			deleteDirContents(path); // 删除完里面所有内容
			String filePath = path.toString();
			new File(filePath).delete(); // 删除空文件夹
		} catch (Exception e) {
			System.out.println("删除文件夹操作出错");
			e.printStackTrace();
		}
	}

	/**
	 * 计算从enddate到当前日期已经过去的天数
	 * @param context
	 * @param enddate
	 * @param disDef
	 * @return
	 */
	public static int daysSince(Context context, String enddate, String disDef) {
		// Counts whole days from enddate to the SaveTime date, truncated toward zero. For example,
		// a gap of 36 hours gives 1. A date that does not match disDef gives 0, and a future end
		// date gives a negative count.
		SimpleDateFormat dis = new SimpleDateFormat(disDef);

		int date = 0;
		Date end;
		try {
			end = dis.parse(enddate);
			
			date = (int) ((getSaveDate(context).getTime() - end.getTime()) / (86400000));
		} catch (ParseException e) {
		}
		return date;
	}

	/**
	 * 获得组建包的对应的文件夹的路径
	 * 
	 * @param classId
	 * @return 组建包的文件路径
	 */
	public static String getAssemblyDir(String classId) {
		// Maps class ids to directories under the content base: "1" Bgs, "3" wallpapers, "5"
		// screensound, "4" passwordskin, "6" button_out_line, "13" screenfont. Any other id uses
		// its own text, so "7" gives <base>/7.
		if (classId.equals("1")) {
			return ContentPaths.getBasePath() + "/Bgs";
		} else if (classId.equals("3")) {
			return ContentPaths.getBasePath() + "/wallpapers";
		} else if (classId.equals("5")) {
			return ContentPaths.getBasePath() + "/screensound";
		} else if (classId.equals("4")) {
			return ContentPaths.getBasePath() + "/passwordskin";
		}else if (classId.equals("6")) {
			return ContentPaths.getBasePath()  + "/button_out_line";
		}
		// 字体的路径
		else if (classId.equals("13")) {
			return ContentPaths.getBasePath()  + "/screenfont";
		}
		
		else
			return ContentPaths.getBasePath()  + "/" + classId;
	}

	@SuppressWarnings("unchecked")
	public static List loadHelpItems(Context c) {
		// Reads the ssmm_help XML resource into one CheatItem per item element. Any exception is
		// swallowed and the items parsed so far are returned.
		List<CheatItem> datas = new ArrayList<CheatItem>();
		XmlResourceParser parser = c.getResources().getXml(
				ResourceUtil.getXmlId(c, "ssmm_help"));
		CheatItem item = new CheatItem();
		try {
			while (parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
				String name = parser.getName();
				switch (parser.getEventType()) {
				case XmlPullParser.START_TAG:
					if ("item".equals(name)) {
						item = new CheatItem();
					} else if ("title".equals(name)) {
						item.setTitle(parser.nextText());
					} else if ("message".equals(name)) {
						// The message is trimmed and each run of whitespace becomes one newline.
						// For example, "a  b\n c" becomes "a\nb\nc".
						item.setMessage(parser.nextText().trim()
								.replaceAll("\\s+", "\n"));
					}
					break;
				case XmlPullParser.END_TAG:
					if ("item".equals(name)) {
						datas.add(item);
					}
					break;
				}
				parser.next();
			}
		} catch (Exception ex) {
		}

		return datas;
	}

	/**
	 * 获取从assets中读取的图片
	 * 
	 * @param context
	 * @param path
	 * @return
	 */
	public static Bitmap loadAssetImage(Context context, String path) {
		Bitmap bitmap;
		try {
			// Unlike loadAssetBitmap, the path is opened as given, with no "assets/" stripping and
			// no sampling. A missing asset gives null.
			bitmap = BitmapFactory.decodeStream(context.getResources()
					.getAssets().open(path));
		} catch (IOException e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * 获取cookie文件的路径
	 * 
	 * @param context
	 * @return
	 */
	public static String getCookiePath(Context context) {
		// Only builds the path; no file is created.
		return context.getFilesDir() + File.separator + "cookie";
	}

	/**
	 * 获取files/user下的user.info路径
	 * 
	 * @param context
	 * @return
	 */
	public static String getUserInfoPath(Context context) {
		// Creates files/user if needed and returns the path of user.info inside it; the file
		// itself is not created.
		File dir = new File(context.getFilesDir() + File.separator + "user");
		dir.mkdirs();
		return dir.getPath() + File.separator + "user.info";
	}

	/**
	 * 获取存储目录user下的user.info路径
	 * 
	 * @param context
	 * @return
	 */
	public static String getStorageUserInfoPath(Context context) {
		// Same as getUserInfoPath, but under the StoragePaths base directory.
		StoragePaths storagePaths = new StoragePaths();
		File dir = new File(storagePaths.getBasePath() + File.separator
				+ "user");
		dir.mkdirs();
		return dir.getPath() + File.separator + "user.info";
	}

	/**
	 * 获取存储目录下的taskdata目录
	 * 
	 * @param context
	 * @return
	 */
	public static File getTaskDataDir(Context context) {
		StoragePaths storagePaths = new StoragePaths();
		// Returns <storage base>/taskdata, created if missing. getExtendDir builds on it.
		final File root = new File(storagePaths.getBasePath()
				+ File.separator + "taskdata");
		root.mkdirs();
		return root;
	}

	public static List queryEntries(Context context, String key) {
		// The -1 is passed through to EntryManager.getEntries unchanged.
		return EntryManager.getInstance(context).getEntries(key, -1);
	}

	/**
	 * 读取taskdata/extend 获取到当前目录
	 * 
	 * @param context
	 * @return
	 */
	public static File getExtendDir(Context context) {
		final File root = new File(getTaskDataDir(context) + File.separator
				+ "extend");
		root.mkdirs();
		return root;
	}

	/**
	 * 获取到Cache目录
	 * 
	 * @param context
	 * @return
	 */
	public static File getCacheDir(Context context) {
		// Returns the StoragePaths user directory, created if missing.
		StoragePaths storagePaths = new StoragePaths();
		final File root = new File(storagePaths.getUserPath());
		root.mkdirs();
		return root;
	}

	/**
	 * 获取files下的taskdata/omiss_record目录
	 * 
	 * @param context
	 * @return
	 */
	public static File getOmissRecordDir(Context context) {
		// Creates files/taskdata/omiss_record on demand. Each file inside holds one task as JSON,
		// named by package, as read by loadTaskRecords and removed by deleteTaskRecord.
		File taskDir = new File(context.getFilesDir() + File.separator
				+ "taskdata");
		taskDir.mkdirs();
		File recordDir = new File(taskDir, "omiss_record");
		recordDir.mkdirs();
		return recordDir;
	}

	/**
	 * 获取邀请好友收入的缓存文件
	 * 
	 * @param context
	 * @return
	 */
	public static File getInviteIncomeFile(Context context) {
		// Creates the income directory but not the JSON file itself.
		File file = new File(context.getFilesDir() + File.separator
				+ "income/invitefriendincome.json");
		file.getParentFile().mkdirs();
		return file;
	}

	/**
	 * 读取omiss_record目录下记录的任务，读取失败的记录文件会被删除
	 * 
	 * @param context
	 * @return
	 */
	public static List loadTaskRecords(Context context) {
		// Reads each record file as a TaskItem. A file that fails to read or parse is deleted, and
		// null is still added in its place, so callers must skip null entries. The order follows
		// listFiles, which is not sorted.
		File[] files = getOmissRecordDir(context).listFiles();
		List records = new ArrayList();
		if (files != null) {
			for (File file : files) {
				TaskItem task;
				try {
					String json = TimeTickDispatcher.readFile(file);
					task = new TaskItem(new JSONObject(json));
				} catch (Exception e) {
					e.printStackTrace();
					file.delete();
					task = null;
				}
				records.add(task);
			}
		}
		return records;
	}

	public static List loadApprenticeHelpItems(Context c) {
		// Same parsing as loadHelpItems, reading the ssmm_help_get_apprentice resource.
		ArrayList<CheatItem> datas = new ArrayList<CheatItem>();
		XmlResourceParser parser = c.getResources().getXml(
				ResourceUtil.getXmlId(c, "ssmm_help_get_apprentice"));
		CheatItem item = new CheatItem();
		try {
			while (parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
				String name = parser.getName();
				switch (parser.getEventType()) {
				case XmlPullParser.START_TAG:
					if ("item".equals(name)) {
						item = new CheatItem();
					} else if ("title".equals(name)) {
						item.setTitle(parser.nextText());
					} else if ("message".equals(name)) {
						item.setMessage(parser.nextText().trim()
								.replaceAll("\\s+", "\n"));
					}
					break;
				case XmlPullParser.END_TAG:
					if ("item".equals(name)) {
						datas.add(item);
					}
					break;
				}
				parser.next();
			}
		} catch (Exception ex) {
		}

		return datas;
	}

	public static void reportOnce(Context context, String action) {
		// Uses the bare action as the once-only key, in the same preferences file as
		// reportEventOnce.
		if (!hasReported(context, action)) {
			MobclickAgent.onEvent(context, action);
			markReported(context, action);
		}

	}

	/**
	 * 获取屏幕大小
	 * 
	 * @param context
	 * @return
	 */
	@TargetApi(13)
	public static int[] getScreenSize(Context context) {
		// API 13 and above read the display size through a Point; older versions use the older
		// getWidth and getHeight calls. Both give { width, height } in pixels for the current
		// orientation.
		int[] serviceSize;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// 宽度 高度
		if (Build.VERSION.SDK_INT >= 13) {
			Display display = wm.getDefaultDisplay();
			Point outSize = new Point();
			display.getSize(outSize);
			serviceSize = new int[] { outSize.x, outSize.y };
		} else {
			int servicewidth = wm.getDefaultDisplay().getWidth();
			int serviceheight = wm.getDefaultDisplay().getHeight();
			serviceSize = new int[] { servicewidth, serviceheight };
		}
		return serviceSize;
	}

	/**
	 * 解析Document
	 * 
	 * @param path
	 *            xml文件所在路径
	 * @return Document或null
	 */
	public static Document parseDocument(String path) {
		// Parses with a default DocumentBuilder and normalizes adjacent text nodes. Any failure is
		// printed and returns null, which updateXmlAttributes checks.
		Document doc = null;
		DocumentBuilderFactory factory = null;
		DocumentBuilder builder;
		try {
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			doc = builder.parse(new File(path));
			doc.normalize();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());

		}
		return doc;
	}

	/**
	 * 判断锁屏服务LiveWallpaperService是否正在运行
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isSaverServiceRunning(Context context) {
		// Only the first 60 running services are examined, matched by the exact class name.
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(60)) {
			// 如果该服务正在运行
			if ("com.fentalix.screensaver.view.saver.LiveWallpaperService"
					.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取手机里的home应用
	 * 
	 * @param context
	 * @return
	 */
	public static List queryHomeApps(Context context) {
		// Lists activities that handle the HOME intent, limited to those matching the default
		// category.
		PackageManager pm = context.getPackageManager();
		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		List homeinfos = new ArrayList();
		homeinfos = pm.queryIntentActivities(homeIntent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return homeinfos;
	}

	/**
	 * 获取图标路径的序号
	 * 
	 * @param context
	 * @return
	 */
	public static String getRandomPathIndex(Context context) {
		// Keeps the stored index at 1 and returns the next one, wrapping after 3. A stored 0 is
		// saved as 1 and returns "2", 2 returns "3", and 3 or more returns "1". The stored value
		// is never advanced here.
		SharedPreferences sp = context.getSharedPreferences("randompath",
				Context.MODE_PRIVATE);
		int index = sp.getInt("current", 0);
		if (index == 0) {
			sp.edit().putInt("current", 1).commit();
			index = 1;
		}
		return (index < 3 ? (index + 1) : 1) + "";
	}

	/**
	 * 获取保存的音乐模式
	 * 
	 * @return
	 */
	public static int getMusicMode(Context c) {
		SharedPreferences sp = c.getSharedPreferences("musicInformation",
				Context.MODE_PRIVATE);
		// Returns 0 when no mode was saved.
		int mode_value = sp.getInt("mode", 0);
		return mode_value;
	}

	/**
	 * 显示锁屏界面
	 * 
	 * @param context
	 */
	public static void showSaver(Context context) {
		Log.i("uuu", "----------showSaver");
		// The saver activity is started only when the screen_switcher setting is on. NEW_TASK is
		// required for non-Activity contexts, and NO_ANIMATION suppresses the transition.
		if (!SettingsManager.getInstance(context).getBoolean("screen_switcher")) {
			return;
		}
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.setClass(context, MMScreenSaverActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 获取SaveTime中记录的当前日期
	 * 
	 * @param context
	 * @return
	 */
	public static Date getSaveDate(Context context) {
		new SimpleDateFormat("yyyyMMdd");
		// Uses SaveTime's current time, not the system clock, so daysSince follows whatever time
		// SaveTime reports.
		return new Date(SaveTime.getInstance(context).getCurrentTime());
	}

	/**
	 * push记录
	 */
	public void recordPushed() {
		// Marks this push id as done under the key "id" + pushId, which shouldPush reads. It also
		// stores today as a yyyyMMdd integer under pushed_day. Both writes are committed together.
		SharedPreferences.Editor editor = context.getSharedPreferences("push_bean_id",
				Context.MODE_PRIVATE).edit();
		editor.putBoolean("id" + pushId, true);

		SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
		int day = Integer.parseInt(sd.format((new Date())));
		editor.putInt("pushed_day", day);
		editor.commit();
	}

	/**
	 * 判断push是否已经提交过了
	 */
	public boolean shouldPush() {
		// A push is allowed until recordPushed has stored true for its id. An id never recorded
		// reads false and is allowed.
		boolean pushed = context.getSharedPreferences("push_bean_id",
				Context.MODE_PRIVATE).getBoolean("id" + pushId, false);
		return pushed == false;
	}

	/**
	 * 判断push的条件是否符合，同时还要确保日期在开始到结束时间内
	 * 
	 * @return
	 */
	public boolean matchesPushCondition() {
		// Returns true when the entry's condition for push_type holds. Unknown types return false.
		// A missing or non-numeric extra makes parseInt throw, and the exception reaches the
		// caller.
		boolean b = false;
		if (pushType.equals("time")) {
			SimpleDateFormat dateformatUtil = new SimpleDateFormat(
					"yyyyMMddHHmm");
			// The yyyyMMddHHmm text is split into the date and the time of day. For example, 14:05
			// gives hour 1405, so hour_from and hour_end are compared as HHmm numbers, and "0930"
			// parses as 930.
			String str_datetime = dateformatUtil.format(new Date());
			// 当前的天数
			int date = Integer.parseInt(str_datetime.substring(0, 8));
			// 当前的时分
			int hour = Integer.parseInt(str_datetime.substring(8, str_datetime.length()));

			// A missing or empty day_from skips the date range and checks only the time window.
			// When day_from is set, day_end must be set too, and both bounds are inclusive.
			String day_from = entry.getIntent().getStringExtra("day_from");
			String day_end = entry.getIntent().getStringExtra("day_end");
			// 如果为空，则只有验证小时即可
			if (day_from == null
					|| day_from.equals("")
					|| (Integer.parseInt(day_from) <= date && date <= Integer
							.parseInt(day_end))) {
				// 小时
				String hour_from = entry.getIntent().getStringExtra("hour_from");
				String hour_end = entry.getIntent().getStringExtra("hour_end");
				// Both time bounds are inclusive. For example, 900 to 1800 accepts 09:00 through
				// 18:00.
				if (Integer.parseInt(hour_from) <= hour
						&& hour <= Integer.parseInt(hour_end)) {
					b = true;
				}
			}
		} else if (pushType.equals("day_num")) {
			SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
			int day_number = Integer.parseInt(sd.format((new Date())));

			// 用户安装应用距离现在多少天
			int int_con = AppRecord.getInstallTime();
			// The install time is treated as yyyyMMdd text, and the push is due once at least
			// push_when whole days have passed since it.
			int days = daysSince(context, String.valueOf(int_con), "yyyyMMdd");
			if (Integer.parseInt(entry.getIntent().getStringExtra("push_when")) <= days) {
				b = true;
			}
		} else if (pushType.equals("app_number")) {
			// Due once the app's start count reaches push_when.
			int int_con = AppRecord.getStartCount();
			if (Integer.parseInt(entry.getIntent().getStringExtra("push_when")) <= int_con) {
				b = true;
			}

		} else if (pushType.equals("appoing_time")) {
			// Due once PushNotificationManager's count reaches push_when.
			int int_con = PushNotificationManager.getInstance(context).getCount();
			if (Integer.parseInt(entry.getIntent().getStringExtra("push_when")) <= int_con) {
				b = true;
			}

		}

		return b;
	}
}
