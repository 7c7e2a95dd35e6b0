/*
 * Keeps a static list of PushListener objects and a receiver for the system ACTION_TIME_TICK
 * broadcast, and dispatchUpdate and dispatchReload fan out to every listener in the order they
 * were added. The list is created by the private constructor, so getInstance must be called before
 * addListener. Alongside this it carries static helpers: reading a file or stream into a string,
 * writing a string to a file, MD5 hashing to hex, unpacking a zipped asset into a flat directory,
 * and installing screen resources through PushUtils.
 */
package com.velnemex.entrance.tools.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.CommonResource;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class TimeTickDispatcher {

       /**
        * Raw static list shared by all callers; null until the constructor runs.
        */
       static ArrayList listeners;
       private static TimeTickDispatcher instance;

       int ticks = 0;
       /**
        * Starts at 0; reported by getCount here and through PushNotificationManager.getCount.
        */
       int count = 0;

       private BroadcastReceiver receiver;

       /**
        * Lazily creates the single dispatcher; only the first caller's context registers the tick
        * receiver, and later contexts are ignored.
        */
       public static TimeTickDispatcher getInstance(Context context) {

              if (instance == null) {
                     instance = new TimeTickDispatcher(context);
              }
              return instance;
       }

       /**
        * Same rounding as PushNotificationManager.dipToPx: 2 dp at density 2.75 gives (int)(5.5 +
        * 0.5) = 6.
        */
       public static int dipToPx(Context context, float dpValue) {
              final float scale = context.getResources().getDisplayMetrics().density;
              return (int)(dpValue * scale + 0.5f);
       }

       /**
        * Opens the file and hands the stream to readStream, which closes it through the reader
        * once reading finishes.
        */
       public static String readFile(File filePath) throws IOException {
              return readStream(new FileInputStream(filePath));
       }

       /**
        * Reads in 1024-char chunks with the platform default charset and returns the whole text; a
        * null stream gives null and an empty one an empty string. The reader, and the stream under
        * it, is closed only when reading completes without an exception.
        */
       public static String readStream(InputStream is) throws IOException {
              if (is == null)
                     return null;
              StringBuilder sb = new StringBuilder();
              char[] buffer = new char[1024];

              BufferedReader reader = new BufferedReader(new InputStreamReader(is));

              int rc = 0;
              while ((rc = reader.read(buffer)) != -1) {
                     sb.append(buffer, 0, rc);
              }
              reader.close();
              return sb.toString();

       }

       /**
        * Hashes the platform-default bytes of key and writes the 16 digest bytes as 32 lowercase
        * hex characters, zero-padding single digits (0x05 becomes "05"). If MD5 is unavailable it
        * returns the decimal String.hashCode instead, which can be negative and is not 32
        * characters.
        */
       public static synchronized String md5(String key) {
              try {
                     MessageDigest digest = MessageDigest.getInstance("MD5");
                     digest.update(key.getBytes());
                     byte[] messageDigest = digest.digest();
                     StringBuilder hexString = new StringBuilder();
                     for (int i = 0; i < messageDigest.length; i++) {
                            String h = Integer.toHexString(0xFF & messageDigest[i]);
                            if (h.length() == 1) {
                                   hexString.append('0');
                            }
                            hexString.append(h);
                     }
                     return hexString.toString();
              } catch (NoSuchAlgorithmException e) {
                     return String.valueOf(key.hashCode());
              }
       }

       /**
        * Creates outputDir, opens the asset named by outFilePath minus everything up to and
        * including its first "/" (e.g. "assets/a/b.zip" opens "a/b.zip", and a path without "/" is
        * used whole), and writes each entry into outputDir under its last path segment. An asset
        * that fails to open is only logged and nothing is extracted.
        */
       public static void unzipAsset(Context context, String outputDir,
                     String outFilePath) {

              File file = new File(outputDir);
              if (!file.exists()) {
                     file.mkdirs();
              }

              ZipInputStream unzipStream = null;

              InputStream in;
              try {
                     String newPath = outFilePath.substring(outFilePath.indexOf("/") + 1);
                     in = context.getAssets().open(newPath);
                     unzipStream = new ZipInputStream(in);

              } catch (IOException e1) {
                     e1.printStackTrace();
              }

              if (unzipStream != null) {
                     // All entries are read through this one wrapper; ZipInputStream returns -1 at
                     // the end of the current entry, so each writeZipEntry call copies exactly one
                     // entry before getNextEntry moves on.
                     BufferedInputStream bin = new BufferedInputStream(unzipStream);

                     try {
                            ZipEntry ze = unzipStream.getNextEntry();
                            while (ze != null) {

                                   String name = ze.getName();
                                   // Names without a dot, such as directory entries, are skipped;
                                   // a dot anywhere in the path counts, so "a.b/c" is written as
                                   // "c", and subdirectories collapse so same-named files
                                   // overwrite each other.
                                   if (name.contains(".")) {
                                          name = name.substring(ze.getName().lastIndexOf("/") + 1,
                                                        ze.getName().length());
                                          String filePath = new File(outputDir, name).getPath();
                                          writeZipEntry(outputDir, filePath, bin);
                                   }

                                   ze = unzipStream.getNextEntry();
                            }
                            unzipStream.close();

                     } catch (IOException e) {
                            e.printStackTrace();
                     }
              }
       }

       /**
        * Appends without checking for duplicates, so a listener added twice is called twice; the
        * list exists only after getInstance has run.
        */
       public static void addListener(PushListener listener) {
              listeners.add(listener);
       }

       private TimeTickDispatcher(Context context) {
              // Creating the list here rather than at declaration ties addListener's precondition
              // to getInstance.
              listeners = new ArrayList();
              IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
              receiver = new TimeTickReceiver(this);
              // ACTION_TIME_TICK arrives once a minute and only reaches receivers registered in
              // code, so it is registered here on the given context.
              context.registerReceiver(receiver, filter);
       }

       /**
        * Does nothing for null or empty content; otherwise creates the parent directories and
        * writes with the default charset, appending or truncating as asked.
        */
       public static void writeFile(String content, File filePath, boolean append)
                     throws IOException {
              if (content != null && content.length() > 0) {
                     File file = filePath;
                     File parent = file.getParentFile();
                     parent.mkdirs();
                     BufferedWriter writer = new BufferedWriter(new FileWriter(filePath,
                                   append));
                     writer.write(content);
                     writer.flush();
                     writer.close();

              }
       }

       /**
        * Unless the screen is custom, first copies srcPath through PushUtils.copyAssetOrFile into
        * sc.zip beside it using the manifest meta-data "keyword" (e.g. "/data/x/res.zip" gives
        * "/data/x/sc.zip"). Then it clears and removes any existing destPath and unzips either
        * srcPath or that sc.zip into it. Returns false if any step throws, including missing
        * meta-data or a srcPath without "/".
        */
       public static boolean installResource(Context context, String srcPath,
                     String destPath, CommonResource resource) {

              boolean success = true;
              try {
                     Log.i("测试", "这里是否是自定义：" + resource.isCustomScreen());
                     if (!resource.isCustomScreen()) {
                            String keyword = context
                                          .getPackageManager()
                                          .getApplicationInfo(context.getPackageName(),
                                                        PackageManager.GET_META_DATA).metaData
                                          .getString("keyword");

                            PushUtils.copyAssetOrFile(context, srcPath,
                                          srcPath.substring(0, srcPath.lastIndexOf("/")),
                                          srcPath.substring(0, srcPath.lastIndexOf("/"))
                                                        + "/sc.zip", keyword);
                     }
                     File destDir = new File(destPath);
                     if (destDir.exists()) {
                            // Contents are removed first because File.delete only removes empty
                            // directories.
                            PushUtils.deleteFilesMatching(context, destPath, null);
                            destDir.delete();
                     }
                     // A DIY screen that is not custom still ran the copy step above, yet unzips
                     // the original srcPath rather than sc.zip.
                     if (resource.isCustomScreen() || resource.isDiyScreen()) {
                            PushUtils.unzip(srcPath, destPath, null);
                     } else {
                            PushUtils.unzip(srcPath.substring(0, srcPath.lastIndexOf("/"))
                                          + "/sc.zip", destPath, null);

                     }

              } catch (Exception e) {

                     success = false;
                     e.printStackTrace();
              }
              return success;

       }

       /**
        * Makes sure p, with a trailing "/" added, and the file's parent exist, deletes any
        * existing file, then copies bin into it until -1. Returns true after a full copy; on an
        * IOException the partial file is deleted and false is returned.
        */
       private static boolean writeZipEntry(String p, String filePath,
                     BufferedInputStream bin) {

              String parentPath = p;
              if (!parentPath.endsWith("/")) {
                     parentPath += "/";
              }
              File parent = new File(parentPath);
              if (!parent.exists()) {
                     parent.mkdirs();
              }

              File file = new File(filePath);
              file.getParentFile().mkdirs();

              if (file.exists())
                     file.delete();

              // An existing non-empty file reaches here only if the delete above failed, and then
              // nothing is written and false is returned.
              if (!file.exists() || file.length() == 0) {
                     try {
                            if (!file.canWrite()) {
                                   file.setWritable(true);
                            }
                            BufferedOutputStream bw = new BufferedOutputStream(
                                          new FileOutputStream(file));
                            // Copies one byte per call, but both streams are buffered, so the zip
                            // stream and disk are not touched for every byte.
                            while (true) {
                                   int b = bin.read();
                                   if (b == -1)
                                          break;
                                   bw.write(b);
                            }
                            bw.flush();
                            bw.close();
                            return true;
                     } catch (IOException e) {
                            file.delete();
                            e.printStackTrace();
                     }
              }
              return false;
       }

       // Forwards an update to every registered listener.
       static void dispatchUpdate(TimeTickDispatcher dispatcher) {
              // Listeners run in the order added and must not be added during this loop, since
              // ArrayList iteration fails fast on modification.
              for (PushListener listener : (ArrayList<PushListener>) listeners) {
                     listener.onUpdate();
              }
       }

       // Asks every registered listener to reload its data.
       static void dispatchReload(TimeTickDispatcher dispatcher) {
              // For ManagerListener this starts a new load of list "1026", whose result comes back
              // through PushReceiver.
              for (PushListener listener : (ArrayList<PushListener>) listeners) {
                     listener.onReload();
              }
       }

       /**
        * Plain unsynchronized read of the field.
        */
       public final int getCount() {
              return count;
       }
}
