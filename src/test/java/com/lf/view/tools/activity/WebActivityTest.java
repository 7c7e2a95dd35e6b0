/*
 * Drives WebActivity through Robolectric as its callers start it. It checks the loaded URL, title
 * handling, JavaScript, and the close button. It also checks the download prompt off wifi and the
 * optional corner button that starts another screen with the same extras. open() builds the intent
 * and runs the activity through setup; find() looks views up by resource name.
 */
package com.lf.view.tools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;
import com.lf.mm.activity.content.CheatsHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	/**
	 * open() passes this as showUri; the corner-button test expects it forwarded unchanged.
	 */
	private static final String URL = "http://127.0.0.1/help/rule.html";

	/**
	 * setup() runs create, start and resume. Null goToText and goToClass are how a caller asks for
	 * no corner button.
	 */
	private ActivityController<WebActivity> open(String title, String goToText, String goToClass) {
		// the extras that CheatsHelp, FriendActivity and the other callers put
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
		intent.putExtra("showUri", URL);
		intent.putExtra("title", title);
		intent.putExtra("goToText", goToText);
		intent.putExtra("goToClass", goToClass);
		return Robolectric.buildActivity(WebActivity.class, intent).setup();
	}

	private View find(Activity activity, String name) {
		// Ids are resolved by name at runtime, so a name missing from the layout makes find return
		// null.
		return activity.findViewById(ResourceUtil.getViewId(activity, name));
	}

	@Test
	public void opensTheGivenUrlUnderItsTitleAndClosesWithoutEndingTheProcess() {
		// a tap on the first article of the help list
		CheatsHelp help = Robolectric.buildActivity(CheatsHelp.class).setup().get();
		ListView list = (ListView) find(help, "exchange_cheats_list_help");
		// Clicks the first row of the help list. getChildAt(0) is non-null only because setup has
		// already laid the list out.
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Pops the intent CheatsHelp started. It is reused unchanged so WebActivity gets that
		// caller's exact extras.
		Intent intent = shadowOf(help).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());

		ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
		WebActivity activity = controller.get();
		WebView webView = (WebView) find(activity, "strategy_activity_webview");
		// The URL and title come from the first help article, not from the URL constant.
		assertEquals("http://203.0.113.10/help/earn.html", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertEquals("如何赚取收益", ((TextView) find(activity, "strategy_activity_title")).getText().toString());
		// Without a goToText extra the corner button stays hidden.
		assertEquals(View.GONE, find(activity, "web_rightcorner_go").getVisibility());

		find(activity, "strategy_activity_close").performClick();
		// The close button only finishes the activity.
		assertTrue(activity.isFinishing());
		// onDestroy used to call System.exit(0), which ended the whole app (and this JVM)
		controller.pause().stop().destroy();
	}

	@Test
	public void anEmptyTitleGivesWayToThePageTitle() {
		WebActivity given = open("赚钱攻略", null, null).get();
		WebView webView = (WebView) find(given, "strategy_activity_webview");
		shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Page");
		// A non-empty title extra wins over the title the page reports.
		assertEquals("赚钱攻略", ((TextView) find(given, "strategy_activity_title")).getText().toString());

		WebActivity empty = open("", null, null).get();
		webView = (WebView) find(empty, "strategy_activity_webview");
		shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Page");
		// An empty title extra gives way to the title passed to onReceivedTitle.
		assertEquals("Page", ((TextView) find(empty, "strategy_activity_title")).getText().toString());
	}

	@Test
	public void aDownloadOffWifiAsksFirst() {
		WebActivity activity = open("t", null, null).get();
		WebView webView = (WebView) find(activity, "strategy_activity_webview");
		// the test device is on a mobile network
		shadowOf(webView).getDownloadListener().onDownloadStart("http://127.0.0.1/app.apk", "", "", "", 0);
		// getLatestAlertDialog returns the most recently created dialog. Showing it proves the
		// download waits for confirmation rather than starting.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("确认下载？", shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void theCornerButtonOpensTheGivenScreenWithTheSameExtras() {
		// goToClass names WebActivity itself, so the started intent can be checked without another
		// screen.
		WebActivity activity = open("t", "去赚钱", WebActivity.class.getName()).get();
		TextView go = (TextView) find(activity, "web_rightcorner_go");
		assertEquals(View.VISIBLE, go.getVisibility());
		assertEquals("去赚钱", go.getText().toString());

		go.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(URL, next.getStringExtra("showUri"));
		// The click starts the named class with the same showUri and finishes the current screen.
		assertTrue(activity.isFinishing());
	}
}
