/*
 * Keeps one application-wide manager that loads entry list "1026" and listens for entry-load and
 * connectivity broadcasts through PushReceiver and for dispatcher callbacks through a
 * ManagerListener. Each pushNotification call posts at most one notification, for the first entry
 * whose PushUtils checks pass. The receiver and listener both hold this instance and write its
 * entries and canPush fields, so a push always reads whatever the latest load stored. The AES and
 * hex helpers are static and touch no instance state.
 */
package com.velnemex.entrance.tools.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lf.controler.tools.NetWorkManager;
import com.lf.mm.control.money.PushUtils;
import com.lf.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceUtil;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class PushNotificationManager {
    private static PushNotificationManager instance;
	Context context ;
	/**
	 * Raw list of Entry objects for list "1026", stored by PushReceiver after a load; while it is
	 * still null, pushNotification requests a load instead of pushing.
	 */
	List entries;
	private BroadcastReceiver receiver;
	private TimeTickDispatcher dispatcher;
	NotificationManager notificationManager;
	Notification notification;
	
	/**
	 * Gate read by ManagerListener.onUpdate; PushReceiver sets it from whether the loaded list is
	 * empty, and pushNotification clears it and sets it again only when some entry's shouldPush is
	 * true.
	 */
	boolean canPush = true;
	/**
	 * Converts dp to pixels by the display density, adding 0.5 so the int cast rounds to nearest;
	 * e.g. 10 dp at density 1.5 gives (int)15.5 = 15.
	 */
	public static int dipToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int)(dpValue * scale + 0.5f);
	}
	
	/**
	 * Depth-first search that checks each ViewGroup's children from last to first before the group
	 * itself, so with several images the last-declared one is returned; null comes back when there
	 * is none or a lookup throws.
	 */
	private ImageView findImageView(View v) {
	       try {
	              if (v instanceof ViewGroup) {
	                     ViewGroup vp = (ViewGroup) v;
	                     ImageView imgView;
	                     for (int i = vp.getChildCount(); i > 0; i--) {
	                            imgView = findImageView(vp.getChildAt(i - 1));
	                            if (imgView != null) { return imgView; }
	                     }
	              }
	              if (v instanceof ImageView) { return (ImageView) v; }
	       } catch (Exception e) {
	              e.printStackTrace();
	              return null;
	       }
	       return null;
	}
	
	/**
	 * Lazily creates the single instance; later calls return it whatever context they pass.
	 */
	public static PushNotificationManager getInstance (Context context) {
		if (instance == null) {
			instance = new PushNotificationManager(context.getApplicationContext());
		}
		return instance;
	}
	
	private PushNotificationManager(Context context) {
		// Holding the application context lets the receiver registered below and later
		// notifications outlive whichever component called getInstance.
		this.context = context.getApplicationContext();
		IntentFilter filter = new IntentFilter(EntryManager.ACTION_ENTRIES_LOADED);  
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);  
		
		receiver = new PushReceiver(this);
		
		this.context.registerReceiver(receiver, filter);
		// getInstance must run before addListener, because the dispatcher's constructor is what
		// creates its static listener list.
		dispatcher = TimeTickDispatcher.getInstance(context);
		TimeTickDispatcher.addListener(new ManagerListener(this));
		// PushReceiver stores the result when an ACTION_ENTRIES_LOADED broadcast with uri "1026"
		// arrives.
		EntryManager.getInstance(this.context).loadEntries("1026");
	}
	
	/**
	 * Encrypts the platform-default bytes of source with AES/ECB/PKCS5Padding and writes each
	 * output byte as two lowercase hex digits, zero-padding single digits (0x0A becomes "0a");
	 * e.g. a 5-character ASCII string fills one 16-byte block, giving 32 hex characters. Returns
	 * null when the cipher output is empty.
	 */
	public static synchronized  String encryptToHex(String source, byte[] secKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
        byte[] encryptBytes = encryptAes(source.getBytes(), secKey);
        StringBuffer encryptHex = new StringBuffer("");
        if (encryptBytes != null && encryptBytes.length > 0) {
            for (int i = 0; i < encryptBytes.length; i++) {
                String hexNum = Integer.toHexString((0xFF & encryptBytes[i]));
                if (hexNum.length() < 2) {
                    encryptHex.append(0);
                }
                encryptHex.append(hexNum);
            }
            return encryptHex.toString();
        }
        return null;

    }
	
	/**
	 * Always initializes in ENCRYPT_MODE, so it never decrypts; a new Cipher is created per call
	 * and synchronized serializes callers on the class lock.
	 */
	public static synchronized byte[] doCipher(byte[] source, Key aKey, String algorithm) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher c = Cipher.getInstance(algorithm);
        c.init(Cipher.ENCRYPT_MODE, aKey);
        return  c.doFinal(source);
    }
	
	 public static synchronized byte[] encryptAes(byte[] source,byte[] secKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
	        return encryptWithAlgorithm(source, secKey, "AES/ECB/PKCS5Padding");
	 }
	 
	 public static synchronized byte[] encryptWithAlgorithm(byte[] source, byte[] secKey, String algorithm) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		        // The key is always labelled AES whatever algorithm is passed, so the
		        // transformation must be an AES one; AES keys must be 16, 24 or 32 bytes or init
		        // throws InvalidKeyException.
		        Key newKey = new SecretKeySpec(secKey, "AES");
		        return doCipher(source, newKey, algorithm);
		    }
	 
	 /**
	  * Acts only when getNetworkType returns 2. With no list yet it requests a load and returns;
	  * with a non-empty list it walks entries in order and, for the first whose shouldPush and
	  * matchesPushCondition both pass, builds and posts the notification, records the push and
	  * stops. An empty list logs notificationnodata.
	  */
	 static void pushNotification(PushNotificationManager manager) {
		 int networkType = NetWorkManager.getInstance(manager.context).getNetworkType();
		 if (networkType == 2) {
			 if (manager.entries == null) {
				 EntryManager.getInstance(manager.context).loadEntries("1026");
			 } else if (manager.entries.size() > 0){
			 List entries = manager.entries;
			 // canPush ends true only if some visited entry wanted a push, so
			 // ManagerListener.onUpdate keeps calling back while any entry is still pending.
			 manager.canPush = false;
			 for (Object object : entries) {
				 Entry entry = (Entry) object;
				 PushUtils pushUtils = new PushUtils(manager.context, entry);
				 if (pushUtils.shouldPush()) {
					 manager.canPush = true;
					 if (pushUtils.matchesPushCondition()) {
							entries.indexOf(entry);
							Context context = manager.context;
							manager.notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
							// Cancelling the fixed id first, and notifying with the same id, makes
							// each new notification replace the earlier one instead of stacking.
							manager.notificationManager.cancel(20140403);
							// The entry's match type picks icon and ticker text: EntryMatcherPop
							// gets the push_down icon with push_app_text, EntryMatcherMyAds gets
							// push_app_ad_text, and anything else push_go_activity_text, both with
							// the push_more icon.
							if (entry.getIntent().getMatch().equals("EntryMatcherPop")) {
								manager.notification = new Notification(ResourceUtil.getDrawableId(context, "image_notification_push_down"), 
								        manager.context.getResources().getString(ResourceUtil.getStringId(manager.context, "push_app_text")), 
								                                          System.currentTimeMillis());
							} else if (entry.getIntent().getMatch().equals("EntryMatcherMyAds")) {
								manager.notification = new Notification(ResourceUtil.getDrawableId(context, "image_notification_push_more"), 
                                        manager.context.getResources().getString(ResourceUtil.getStringId(manager.context, "push_app_ad_text")), 
                                                                          System.currentTimeMillis());
							} else {
								manager.notification = new Notification(ResourceUtil.getDrawableId(context, "image_notification_push_more"), 
                                        manager.context.getResources().getString(ResourceUtil.getStringId(manager.context, "push_go_activity_text")), 
                                                                          System.currentTimeMillis());
							}
					        // Plain assignment makes FLAG_INSISTENT the only flag; it repeats the
					        // notification's sound until it is cancelled or the notification
					        // window is opened.
					        manager.notification.flags = Notification.FLAG_INSISTENT;
					        String text = entry.getText();
					        String summary = entry.getIntent().getData().toString();
					        Intent intent = new Intent("com.lf.entrance.send.tell.goto");
					        intent.putExtra("list_id", "1026");
					        intent.putExtra("entry_id", entry.getId());
					        // A tap sends a broadcast carrying list_id and entry_id;
					        // FLAG_CANCEL_CURRENT drops any earlier pending intent with request
					        // code 0 so its stale extras are not reused.
					        PendingIntent resultPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
					        manager.notification.setLatestEventInfo(context.getApplicationContext(), text, summary, resultPendingIntent);
					        Bitmap bitmap = entry.getRealImage(context);
					        // From target SDK 24 on, setLatestEventInfo leaves contentView empty.
					        if (bitmap != null && manager.notification.contentView != null) {
					               LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
					               // The notification's own layout is inflated only to find an
					               // ImageView id; the bitmap is then set by that id on the
					               // RemoteViews, since the inflated view is never shown.
					               View rootView = layoutInflater.inflate(manager.notification.contentView.getLayoutId(), null);
					               ImageView imgView = manager.findImageView(rootView);
					               manager.notification.contentView.setImageViewBitmap(imgView.getId(), bitmap);
					        }
							manager.notificationManager.notify(20140403, manager.notification);
							pushUtils.recordPushed();
							DataCollector.getInstance(manager.context).onEvent(manager.context.getResources().getString(ResourceUtil.getStringId(manager.context, "module_ts")), "notificationsuccess");
							// Leaving after the first post keeps each call to one notification.
							break;
					 } else {
						 DataCollector.getInstance(manager.context).onEvent(manager.context.getResources().getString(ResourceUtil.getStringId(manager.context, "module_ts")), "notificationnoneedshow");
					 }
				}
			  }
			// Logged once after the loop for every non-empty list, whether or not a notification
			// was posted.
			DataCollector.getInstance(manager.context).onEvent(manager.context.getResources().getString(ResourceUtil.getStringId(manager.context, "module_ts")), "notificationneedshow");
			} else {
				DataCollector.getInstance(manager.context).onEvent(manager.context.getResources().getString(ResourceUtil.getStringId(manager.context, "module_ts")), "notificationnodata");
			}
		 }
	}
	/**
	 * Delegates to the dispatcher's count.
	 */
	public final int getCount() {
		return this.dispatcher.getCount();
	}
}
