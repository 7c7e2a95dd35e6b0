/*
 * Tests the life of a theme in ResourceManager. The welcome screen waits for the first install of
 * the bundled theme and does not repeat it later. loadResources stores the asset theme as type -6,
 * and installResource unpacks it into the current resource path and writes description.xml beside
 * the stored zip. A theme with a key, or one whose package was never stored, is refused with
 * ACTION_SET_ERR and leaves the current path empty.
 */
package com.fentalix.screensaver.controler.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.screensaver.testing.SaverTesting;
import com.fentalix.screensaver.view.saver.core.ScreenSaverManager;
import com.lf.mm.activity.content.WelcomeActivity;
import com.lf.mm.activity.welcome.GuideActivity;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.testing.BackendRule;
import com.velnemex.entrance.tools.push.TimeTickDispatcher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ResourceManagerTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private final Application context = RuntimeEnvironment.getApplication();

	@Test
	public void theSplashWaitsForTheFirstThemeInstallOnlyOnce() throws Exception {
		// Clears the singletons so the welcome screen starts as in a fresh app, not from state
		// left by another test.
		SaverTesting.resetStatic(EntryManager.class, "instance");
		SaverTesting.resetStatic(TimeTickDispatcher.class, "instance");
		SaverTesting.resetStatic(ScreenSaverManager.class, "instance");
		final List<Intent> events = SaverTesting.record(context, ResourceManager.ACTION_SET_FINISH);
		WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The install broadcast arrives while the welcome screen is still open, because it also
		// waits for its delay.
		SaverTesting.awaitCount(events, 1);
		assertFalse(first.isFinishing());
		// After 1500 ms of looper time the screen finishes and starts GuideActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(first.isFinishing());
		assertEquals(GuideActivity.class.getName(),
				shadowOf(context).getNextStartedActivity().getComponent().getClassName());
		assertTrue(new File(ContentPaths.getCurrentResourcePath(context), "rects.xml").exists());

		// The next start finds the installed theme and waits only for the delay.
		WelcomeActivity second = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The second screen finishes after the same delay without a new install: events stays at
		// one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(second.isFinishing());
		assertEquals(1, events.size());
	}

	@Test
	public void storesTheAssetThemeAndInstallsItAsTheCurrentOne() throws Exception {
		// One list for all three actions, so their order can be checked by index.
		List<Intent> events = SaverTesting.record(context, ResourceManager.ACTION_LOADED,
				ResourceManager.ACTION_SET_FINISH, ResourceManager.ACTION_SET_ERR);
		ResourceManager manager = ResourceManager.getInstance(context);
		manager.loadResources(context);
		SaverTesting.awaitCount(events, 1);
		// Loading alone broadcasts ACTION_LOADED first, neither finish nor error.
		assertEquals(ResourceManager.ACTION_LOADED, events.get(0).getAction());
		List<CommonResource> themes = manager.queryResources("-6");
		assertEquals(1, themes.size());
		CommonResource theme = themes.get(0);
		assertEquals("default_theme", theme.getResourceId());
		assertTrue(theme.isCustomScreen());
		// Only type -6 holds the stored theme; type 1 has none.
		assertTrue(manager.queryResources("1").isEmpty());
		// Storing a theme does not install it; the current path is still empty.
		assertEquals("", ContentPaths.getCurrentResourcePath(context));

		manager.installResource(theme, context);
		// The list still holds the LOADED event, so the install is the second event.
		SaverTesting.awaitCount(events, 2);
		assertEquals(ResourceManager.ACTION_SET_FINISH, events.get(1).getAction());
		String path = ContentPaths.getCurrentResourcePath(context);
		assertEquals(ContentPaths.getInstallPath(theme), path);
		assertTrue(new File(path, "rects.xml").exists());
		assertTrue(new File(path, "screen.xml").exists());
		// The description beside the stored zip is what the splash screen looks for next time.
		CommonResource written = PushUtils.parseCommonResource(new FileInputStream(
				ContentPaths.getResourceDir(theme) + "description.xml"), "default_theme");
		// The title, type and custom-screen flag survive writing and parsing back.
		assertEquals(theme.getResourceTitle(), written.getResourceTitle());
		assertEquals("-6", written.getResourceType());
		assertTrue(written.isCustomScreen());
	}

	@Test
	public void aKeyedThemeIsNotInstalledWithoutItsKey() throws Exception {
		CommonResource theme = new CommonResource();
		theme.setResourceId("bought");
		theme.setResourceType("-6");
		// The key string is only a value the theme carries; this theme is installed without
		// anything that matches it.
		theme.setResourceKey("abcdefgh_00");
		// A real zip with one entry is written at the theme's resource path, so the refusal comes
		// from the key and not from a missing package.
		File zip = new File(ContentPaths.getResourcePath(theme, context));
		zip.getParentFile().mkdirs();
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("bought/rects.xml"));
		out.write("<rects/>".getBytes("UTF-8"));
		out.close();
		List<Intent> events = SaverTesting.record(context, ResourceManager.ACTION_SET_FINISH,
				ResourceManager.ACTION_SET_ERR);

		ResourceManager.getInstance(context).installResource(theme, context);
		SaverTesting.awaitCount(events, 1);
		assertEquals(ResourceManager.ACTION_SET_ERR, events.get(0).getAction());
		// A refused install leaves the current path empty and writes no description.
		assertEquals("", ContentPaths.getCurrentResourcePath(context));
		assertFalse(new File(ContentPaths.getResourceDir(theme), "description.xml").exists());

		// A theme whose package was never stored fails the same way.
		theme.setIsCustomScreen(true);
		theme.setResourceId("missing");
		ResourceManager.getInstance(context).installResource(theme, context);
		// The list keeps the first error, so the second one is event index 1.
		SaverTesting.awaitCount(events, 2);
		assertEquals(ResourceManager.ACTION_SET_ERR, events.get(1).getAction());
	}
}
