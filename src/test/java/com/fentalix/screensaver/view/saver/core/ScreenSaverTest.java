/*
 * End-to-end Robolectric tests of the lock screen. ScreenSaverManager.start starts
 * LiveWallpaperService, and while the settings switch is on, each screen-off broadcast starts
 * MMScreenSaverActivity. Other tests check that the open screen uses the installed default theme,
 * shows the task icon and the income text, draws the theme's background in native graphics, and
 * picks up a theme installed later. The last test drags from the unlock point in three directions,
 * each leading to a different place. setUp clears the shared singletons, and installDefaultTheme
 * is the common way to get a theme in place.
 */
package com.fentalix.screensaver.view.saver.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentPaths;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.testing.SaverTesting;
import com.fentalix.screensaver.view.saver.LiveWallpaperService;
import com.fentalix.screensaver.view.saver.SaverIconManager;
import com.fentalix.tool.ResourceUtil;
import com.lf.controler.tools.NetWorkManager;
import com.lf.mm.activity.content.MMScreenSaverActivity;
import com.lf.mm.activity.content.SettingsActivity;
import com.lf.mm.control.BannerTaskListener;
import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.task.model.TaskItem;
import com.lf.mm.testing.BackendRule;
import com.velnemex.entrance.tools.push.PushNotificationManager;
import com.velnemex.entrance.tools.push.TimeTickDispatcher;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenSaverTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private final Application context = RuntimeEnvironment.getApplication();

	/**
	 * Each test builds these singletons anew with its own application and receivers.
	 */
	@Before
	public void setUp() throws Exception {
		SaverTesting.resetStatic(EntryManager.class, "instance");
		SaverTesting.resetStatic(TimeTickDispatcher.class, "instance");
		SaverTesting.resetStatic(NetWorkManager.class, "instance");
		SaverTesting.resetStatic(PushNotificationManager.class, "instance");
		SaverTesting.resetStatic(ScreenSaverManager.class, "instance");
		SaverTesting.resetStatic(TaskControlManager.class, "instance");
	}

	/**
	 * Loads the stored themes, installs the first type -6 one, waits for LOADED and then
	 * SET_FINISH, and returns the resulting current path.
	 */
	private String installDefaultTheme() throws InterruptedException {
		List<Intent> events = SaverTesting.record(context, ResourceManager.ACTION_LOADED,
				ResourceManager.ACTION_SET_FINISH);
		ResourceManager manager = ResourceManager.getInstance(context);
		manager.loadResources(context);
		SaverTesting.awaitCount(events, 1);
		CommonResource theme = manager.queryResources("-6").get(0);
		manager.installResource(theme, context);
		SaverTesting.awaitCount(events, 2);
		return ContentPaths.getCurrentResourcePath(context);
	}

	/**
	 * Only DOWN at the start point and UP at the end point, 300 ms apart with no MOVE between, so
	 * the view sees just the two endpoints.
	 */
	private static void drag(SaverView view, float x1, float y1, float x2, float y2) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1, y1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	private SaverView saverView(MMScreenSaverActivity screen) {
		return (SaverView) screen.findViewById(ResourceUtil.getViewId(screen, "saver_view"));
	}

	/**
	 * Actions of every broadcast sent since the test began, so tests use contains rather than
	 * position.
	 */
	private List<String> broadcasts() {
		List<String> actions = new ArrayList<String>();
		for (Intent intent : shadowOf(context).getBroadcastIntents()) {
			actions.add(intent.getAction());
		}
		return actions;
	}

	/**
	 * Idles so receivers run, then returns the activity they started, or null when none was.
	 */
	private Intent screenOff() {
		context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(context).getNextStartedActivity();
	}

	@Test
	public void screenOffBringsUpTheLockScreenWhileItIsSwitchedOn() {
		ScreenSaverManager.getInstance(context).start();
		assertEquals(LiveWallpaperService.class.getName(),
				shadowOf(context).getNextStartedService().getComponent().getClassName());
		// The service is only recorded as started; setupService actually creates it before the
		// screen-off broadcast.
		Robolectric.setupService(LiveWallpaperService.class);
		Intent lock = screenOff();
		assertEquals(MMScreenSaverActivity.class.getName(), lock.getComponent().getClassName());
		// An activity started from outside an activity needs FLAG_ACTIVITY_NEW_TASK.
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		View row = settings.findViewById(ResourceUtil.getViewId(settings,
				"ssmm_settings_screen_switcher"));
		// The first click switches the lock screen off, so screen-off starts nothing; the second
		// switches it back on.
		row.performClick();
		assertNull(screenOff());
		row.performClick();
		assertEquals(MMScreenSaverActivity.class.getName(),
				screenOff().getComponent().getClassName());
	}

	@Test
	public void theLockScreenShowsTheThemeTaskIconAndIncome() throws Exception {
		String path = installDefaultTheme();
		MMScreenSaverActivity screen = Robolectric.buildActivity(MMScreenSaverActivity.class)
				.setup().get();
		// The screen opens on the theme that was just installed.
		assertEquals(path, screen.getResourcePath());

		Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// An icon set after the screen is open still reaches its view, as the same bitmap
		// instance.
		SaverIconManager.getInstance(context).setIcon(icon);
		ImageView iconView = (ImageView) screen.findViewById(ResourceUtil.getViewId(screen,
				"saver_task_icon"));
		assertSame(icon, ((BitmapDrawable) iconView.getDrawable()).getBitmap());

		// The theme's income text registered itself as the task manager's banner listener.
		Field field = TaskControlManager.class.getDeclaredField("callback");
		field.setAccessible(true);
		BannerTaskListener income = (BannerTaskListener) field.get(TaskControlManager
				.getExistingInstance());
		income.onTaskIncome(new TaskItem(new JSONObject("{\"id\":\"1\",\"son_money\":\"0.5\"}")));
		// The legacy shadow canvas records draw calls, so the first text drawn can be read back.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		saverView(screen).draw(canvas);
		ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) Shadow.extract(canvas);
		assertEquals("+ 0.5", drawn.getDrawnTextEvent(0).text);
	}

	/**
	 * Native mode renders real pixels, which this pixel check needs.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theLockScreenDrawsItsThemeFileInNativeMode() throws Exception {
		installDefaultTheme();
		MMScreenSaverActivity screen = Robolectric.buildActivity(MMScreenSaverActivity.class)
				.setup().get();
		Bitmap drawn = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		saverView(screen).draw(new Canvas(drawn));
		// bg.png of the default theme is #1B2A3A
		assertEquals(0xFF1B2A3A, drawn.getPixel(10, 10));
	}

	@Test
	public void aThemeInstalledLaterReachesTheOpenLockScreen() throws Exception {
		// MMApplication's ChangeManager passes the installed theme on to the open lock screen.
		MMScreenSaverActivity screen = Robolectric.buildActivity(MMScreenSaverActivity.class)
				.setup().get();
		// With nothing installed the screen starts with an empty path.
		assertEquals("", screen.getResourcePath());
		String path = installDefaultTheme();
		// The same open screen takes the new path without being rebuilt.
		assertEquals(path, screen.getResourcePath());
	}

	@Test
	public void dragsUnlockToTheTaskToTheAppOrPlainly() throws Exception {
		String path = installDefaultTheme();
		// Collects a shadow for every MediaPlayer created, so it can be checked whether the unlock
		// sound played.
		final List<ShadowMediaPlayer> sounds = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				sounds.add(shadow);
			}
		});
		File sound = new File(path, "unlock.mp3");
		assertTrue(sound.exists());
		DataSource source = DataSource.toDataSource(context, Uri.fromFile(sound));
		// Registers a 300 ms duration for the theme's sound file so the shadow player can prepare
		// and start it.
		ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(300, 0));
		MMScreenSaverActivity toTask = Robolectric.buildActivity(MMScreenSaverActivity.class)
				.setup().get();
		// From (160, 420) dragging left to (50, 420) unlocks to the task screen.
		drag(saverView(toTask), 160, 420, 50, 420);
		assertTrue(toTask.isFinishing());
		assertTrue(sounds.isEmpty()); // the unlock sound is off until switched on
		assertTrue(broadcasts().contains("lf.unlock.action.TO_TASK"));
		assertEquals("com.lf.mm.activity.content.TaskActivity",
				shadowOf(context).getNextStartedActivity().getComponent().getClassName());

		// commit writes synchronously, so the next screen reads the switched-on sound setting.
		context.getSharedPreferences("settings", 0).edit().putBoolean("screen_unlock_voice", true)
				.commit();
		MMScreenSaverActivity plain = Robolectric.buildActivity(MMScreenSaverActivity.class)
				.setup().get();
		// A drag that starts at (10, 10), away from the unlock point, does nothing and the screen
		// stays open.
		drag(saverView(plain), 10, 10, 160, 100);
		assertFalse(plain.isFinishing());
		// Dragging straight up from (160, 420) to (160, 100) is the plain unlock: it plays the
		// sound and sends both unlock broadcasts.
		drag(saverView(plain), 160, 420, 160, 100);
		assertTrue(plain.isFinishing());
		assertEquals(source, sounds.get(0).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, sounds.get(0).getState());
		assertTrue(broadcasts().contains("lf.unlock.action.nomarl"));
		assertTrue(broadcasts().contains("screen_unlock"));

		MMScreenSaverActivity toApp = Robolectric.buildActivity(MMScreenSaverActivity.class)
				.setup().get();
		// Dragging right to (300, 420) unlocks into the app through WelcomeActivity.
		drag(saverView(toApp), 160, 420, 300, 420);
		assertTrue(broadcasts().contains("lf.unlock.action.TO_LH_MAIN"));
		assertEquals("com.lf.mm.activity.content.WelcomeActivity",
				shadowOf(context).getNextStartedActivity().getComponent().getClassName());
	}
}
