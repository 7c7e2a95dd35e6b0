/*
 * Reacts to volume-change broadcasts. A volume rise stamps the time and queries LogConfig. A fall
 * saves a PNG capture of the host activity's window under external storage. An unchanged level of
 * 0, arriving at least 200 ms after the last handled change, saves the same capture.
 * lastChangeTime lives in this receiver's own LogStore, so the interval is tracked per receiver
 * instance. The context must be an Activity, because the capture casts it to reach the window's
 * decor view.
 */
package com.lf.tools.log;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

		class VolumeScreenshotReceiver extends BroadcastReceiver {
			/**
			 * Only this store's lastChangeTime is used, as the time of the last handled change.
			 */
			private LogStore store = new LogStore();

			@Override
			public void onReceive(Context ctx, Intent itt) {
				// 声音发生了变化
				if ((itt.getAction().equals("android.media.VOLUME_CHANGED_ACTION"))) {

					// This is read before any branch stamps a new time, so the interval check
					// compares against the previous handled change.
					long curTime = System.currentTimeMillis();
					// A missing extra reads as -1. If both extras are missing they compare equal
					// and reach the equal branch, where -1 is not 0, so nothing happens.
					int preValue = itt.getIntExtra(
							"android.media.EXTRA_PREV_VOLUME_STREAM_VALUE", -1);
					int curValue = itt.getIntExtra(
							"android.media.EXTRA_VOLUME_STREAM_VALUE", -1);
					if (curValue > preValue) {
						store.lastChangeTime = System.currentTimeMillis();

						LogConfig.getInstance(ctx).isEnabled();
					} else if (curValue < preValue) {
						store.lastChangeTime = System.currentTimeMillis();

						// Target is external storage/Velnemex/<package>/; mkdirs also creates any
						// missing parents.
						String tempDate = android.os.Environment
								.getExternalStorageDirectory()
								+ File.separator
								+ "Velnemex"
								+ File.separator + ctx.getPackageName()
								+ File.separator;

						// mkdirs also creates any missing parents, and its result is not checked.
						File tempDateFile = new File(tempDate);

						if (!tempDateFile.exists())
							tempDateFile.mkdirs();

						// The name has second resolution, so a second capture within the same
						// second gets the same path and overwrites the first.
						SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss", Locale.CHINA); // 设置时间格式
						Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
						String time = sdf.format(curDate) + ".png";

						File screenPic = new File(tempDate + time);

						try {
							// This creates an empty placeholder, which the FileOutputStream below
							// then truncates and fills.
							screenPic.createNewFile();

						} catch (IOException e) {
							e.printStackTrace();
						}

						Activity activity = (Activity) ctx;
						// 获取屏幕
						View dView = activity.getWindow().getDecorView();
						// The crop asks for a 720 x 1000 region starting 20 px down.
						// Bitmap.createBitmap throws IllegalArgumentException if the cached view
						// is narrower than 720 or shorter than 1020, and nothing here catches it.
						dView.buildDrawingCache();
						// 不截如通知栏
						Bitmap bmp = Bitmap.createBitmap(
								dView.getDrawingCache(), 0, 20, 720, 1000);

						FileOutputStream pici = null;
						try {
							pici = new FileOutputStream(
									tempDate + time);
							// PNG is lossless, so the quality argument of 100 has no effect.
							bmp.compress(Bitmap.CompressFormat.PNG, 100, pici);

							pici.flush();
							pici.close();

						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (pici != null) {
								try {
									pici.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}

					} else {
						// 防止连续点击

						// 变换间隔小于200ms时视为连续，不处理
						if ((curTime - store.lastChangeTime) >= 200) {
							// In the equal branch, only a level of 0 triggers a capture. Any other
							// unchanged level leaves lastChangeTime untouched.
							if (curValue == 0){
								store.lastChangeTime = System.currentTimeMillis();

								String tempDate = android.os.Environment
										.getExternalStorageDirectory()
										+ File.separator
										+ "Velnemex"
										+ File.separator + ctx.getPackageName()
										+ File.separator;

								File tempDateFile = new File(tempDate);

								if (!tempDateFile.exists()){
									tempDateFile.mkdirs();
								}

								SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss", Locale.CHINA); // 设置时间格式
								Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
								String time = sdf.format(curDate) + ".png";

								File screenPic = new File(tempDate + time);

								try {
									screenPic.createNewFile();

								} catch (IOException e) {
									e.printStackTrace();
								}

								Activity activity = (Activity) ctx;
								// 获取屏幕
								View dView = activity.getWindow().getDecorView();
								// This repeats the capture from the falling-volume branch, with
								// the same path scheme and crop.
								dView.buildDrawingCache();
								// 不截如通知栏
								Bitmap bmp = Bitmap.createBitmap(
										dView.getDrawingCache(), 0, 20, 720, 1000);

								FileOutputStream pici = null;
								try {
									pici = new FileOutputStream(
											tempDate + time);
									bmp.compress(Bitmap.CompressFormat.PNG, 100, pici);

									pici.flush();
									pici.close();

								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									if (pici != null) {
										try {
											pici.close();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}
								
							} else if (curValue == 0){
								store.lastChangeTime = System.currentTimeMillis();

								LogConfig.getInstance(ctx).isEnabled();
							}
						}
					}
				}
			}
		}
