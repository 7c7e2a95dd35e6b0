/*
 * Exercises the exchange screens against the BackendRule server: the phone and pay tabs of
 * ExchangeActivity, the order history, and the success and feedback screens. signIn resets the
 * money, session and exchange singletons, signs in the first backend user and sets a local
 * balance, so each test chooses how much can be spent. The screens load their products from the
 * server, and the tests poll with short sleeps and main-looper idles until views appear, an
 * activity starts or an adapter fills. Each order is checked twice: on the last row of the backend
 * orders table and on the amount IncomeManager keeps.
 */
package com.zentetec.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;
import com.lf.mm.activity.content.exchange.ExchangeFeedbackActivity;
import com.lf.mm.activity.content.exchange.ExchangeHistory;
import com.lf.mm.activity.content.exchange.ExchangeSuccessActivity;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.control.money.model.Balance;
import com.lf.mm.control.share.ShareHelper;
import com.lf.mm.testing.BackendRule;
import com.lf.mm.testing.Singletons;
import com.lf.mm.view.tools.AutoListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {

	@Rule
	public BackendRule backend = new BackendRule();

	private final Application app = RuntimeEnvironment.getApplication();

	/** 小明 (10001) signed in, with the given amount to spend. */
	private void signIn(String amount) throws Exception {
		// Grants the phone-state permission to the test application so checks for it succeed.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Reset so no money, session or exchange state from an earlier test remains.
		Singletons.reset("com.lf.mm.control.money.IncomeManager", "com.lf.mm.control.friend.SessionManager",
				"com.lf.mm.control.exchange.ExchangeManager");
		SessionManager.getInstance(app).mergeUser(new JSONObject(backend.server().table("users").get(0)));
		// The total is always 22.73; only the spendable amount varies, and it is set locally
		// rather than fetched.
		Balance balance = new Balance();
		balance.setTotal("22.73");
		balance.setAmount(amount);
		IncomeManager.getInstance(app).updateBalance(balance);
	}

	/**
	 * Each round sleeps 20 ms of real time and then runs due main-looper tasks without advancing
	 * the clock, so 300 rounds is about 6 s.
	 */
	private static void idle(int rounds) throws InterruptedException {
		for (int i = 0; i < rounds; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * phoneView stays null until the products have loaded; if they never load, the activity is
	 * returned anyway and the caller's lookups fail.
	 */
	private ExchangeActivity openPhoneTab() throws Exception {
		ExchangeActivity activity = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
		for (int i = 0; i < 300 && activity.phoneView == null; i++)
			idle(1);
		return activity;
	}

	/**
	 * Searches only under root, so the same id name can be found separately in each tab's view.
	 */
	private static View find(View root, String id) {
		return root.findViewById(ResourceUtil.getViewId(root.getContext(), id));
	}

	@Test
	public void phoneTopUpIsOrderedAndLowersTheBalance() throws Exception {
		signIn("12.73");
		ExchangeActivity activity = openPhoneTab();
		// the phone tab lists the phone amounts, the first (10 yuan) chosen
		ViewGroup items = (ViewGroup) find(activity.phoneView, "layout_exchange_content");
		assertEquals(2, items.getChildCount());
		assertEquals("10", ((TextView) find(items.getChildAt(0), "tv_value_1")).getText().toString());
		// nothing typed yet: only a hint
		find(activity.phoneView, "btn_submit").performClick();
		// With no phone typed, the hint toast appears on the click itself and no dialog opens.
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) find(activity.phoneView, "login_edittext_phone")).setText("13912345678");
		find(activity.phoneView, "btn_submit").performClick();
		// The confirmation dialog repeats the typed number in txt_two_value before anything is
		// sent.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("13912345678", ((TextView) confirm.findViewById(ResourceUtil.getViewId(app, "txt_two_value")))
				.getText().toString());
		confirm.findViewById(ResourceUtil.getViewId(app, "btn_ok")).performClick();
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
		// returns it.
		for (int i = 0; i < 300 && shadowOf(activity).peekNextStartedActivity() == null; i++)
			idle(1);
		assertEquals(ExchangeSuccessActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// 12.73 − 10 = 2.73, so the balance drops by the chosen amount.
		assertEquals("2.73", IncomeManager.getInstance(app).getRecordList().getAmount());
		List<Map<String, Object>> orders = backend.server().table("orders");
		// The newest order is read from the end of the table.
		assertEquals("13912345678", orders.get(orders.size() - 1).get("number"));
	}

	@Test
	public void alipayWithdrawalIsOrderedForTheAccountAndName() throws Exception {
		signIn("12.73");
		ExchangeActivity activity = openPhoneTab();
		activity.findViewById(ResourceUtil.getViewId(app, "tab_pay")).performClick();
		// After the tab switch, the pay form is the first child of contentLayout.
		View pay = ((ViewGroup) activity.contentLayout).getChildAt(0);
		((TextView) find(pay, "login_edittext_pay")).setText("xiaoming@example.com");
		((TextView) find(pay, "exchange_alipay_name")).setText("小明");
		find(pay, "btn_submit").performClick();
		ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getViewId(app, "btn_ok")).performClick();
		for (int i = 0; i < 300 && shadowOf(activity).peekNextStartedActivity() == null; i++)
			idle(1);
		assertEquals(ExchangeSuccessActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		List<Map<String, Object>> orders = backend.server().table("orders");
		Map<String, Object> order = orders.get(orders.size() - 1);
		// The three fields are joined so a failure shows all of them at once.
		assertEquals("xiaoming@example.com 小明 10001", order.get("number") + " " + order.get("pay_name") + " "
				+ order.get("owner"));
		// 12.73 − 7.73 = 5, the pay tab's first amount.
		assertEquals("7.73", IncomeManager.getInstance(app).getRecordList().getAmount());
	}

	@Test
	public void orderAboveTheBalanceIsNotSent() throws Exception {
		signIn("5");
		ExchangeActivity activity = openPhoneTab();
		// The default amount of 10 exceeds the balance of 5, so the button shows the shortage text
		// with the balance.
		assertEquals("余额不足  ￥5", ((TextView) find(activity.phoneView, "btn_submit")).getText().toString());
		((TextView) find(activity.phoneView, "login_edittext_phone")).setText("13912345678");
		// The request count and newest dialog are recorded first; if both are unchanged after the
		// click, no confirmation opened and no request was sent.
		int requests = backend.server().getRequests().size();
		Dialog before = ShadowDialog.getLatestDialog();
		find(activity.phoneView, "btn_submit").performClick();
		idle(20);
		assertSame(before, ShadowDialog.getLatestDialog());
		assertEquals(requests, backend.server().getRequests().size());
	}

	@Test
	public void choosingAnAmountWithinTheBalanceAfterOneAboveItRestoresTheButton() throws Exception {
		signIn("12.73");
		ExchangeActivity activity = openPhoneTab();
		activity.findViewById(ResourceUtil.getViewId(app, "tab_pay")).performClick();
		View pay = ((ViewGroup) activity.contentLayout).getChildAt(0);
		for (View tab : new View[] { activity.phoneView, pay }) {
			TextView submit = (TextView) find(tab, "btn_submit");
			String text = submit.getText().toString();
			ViewGroup items = (ViewGroup) find(tab, "layout_exchange_content");
			// On both tabs the second amount is above 12.73, so the button switches to the
			// shortage text; choosing the first amount restores the original text.
			items.getChildAt(1).performClick();
			assertEquals("余额不足  ￥12.73", submit.getText().toString());
			items.getChildAt(0).performClick();
			assertEquals(text, submit.getText().toString());
		}
	}

	@Test
	public void historyListsTheOrdersWithTheirState() throws Exception {
		signIn("12.73");
		ExchangeHistory history = Robolectric.buildActivity(ExchangeHistory.class).setup().get();
		AutoListView list = (AutoListView) find(history.getWindow().getDecorView(), "exchange_history_list");
		// The list wraps its adapter in a HeaderViewListAdapter, so it is unwrapped to count only
		// order rows.
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < 300 && adapter.getCount() == 0; i++)
			idle(1);
		assertEquals(1, adapter.getCount());
		// Inflates the first row directly, with no recycled view.
		View row = adapter.getView(0, null, list);
		assertEquals("兑换成功", ((TextView) find(row, "exchange_history_text_status")).getText().toString());
		assertEquals("13800000001", ((TextView) find(row, "exchange_history_text_phone")).getText().toString());
		// the contact button opens the customer-service chat about exchanges
		find(history.getWindow().getDecorView(), "ssmm_exchange_history_btn_contact").performClick();
		assertEquals("duihuan", shadowOf(history).getNextStartedActivity().getStringExtra("message_to"));
	}

	@Test
	public void successSharesAndBothScreensGoBack() throws Exception {
		signIn("0");
		ExchangeSuccessActivity success = Robolectric.buildActivity(ExchangeSuccessActivity.class).setup().get();
		// Sharing leaves the success screen open.
		success.$("login_btn_sure").performClick();
		assertTrue(!success.isFinishing());
		// the shared text ends in the invite link with 小明's invitation code
		Field text = ShareHelper.class.getDeclaredField("content");
		text.setAccessible(true);
		assertTrue(((String) text.get(ShareHelper.getInstance(success))).endsWith("invite.html?num=810001"));
		success.$("image_head_back").performClick();
		assertTrue(success.isFinishing());
		ExchangeFeedbackActivity feedback = Robolectric.buildActivity(ExchangeFeedbackActivity.class).setup().get();
		feedback.$("exchange_feedback_image_back").performClick();
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void aFailedLoadOffersARetryThatListsEachAmountOnce() throws Exception {
		signIn("12.73");
		List<Map<String, Object>> products = backend.server().table("products");
		// Removing the first product makes the first load fail; it is put back at index 0 before
		// the retry so the table is restored.
		Map<String, Object> phone = products.remove(0);
		ExchangeActivity activity = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
		for (int i = 0; i < 300 && activity.requestFailView.getVisibility() != View.VISIBLE; i++)
			idle(1);
		assertEquals(View.VISIBLE, activity.requestFailView.getVisibility());
		// The loading dialog must be dismissed once the failure view shows.
		assertTrue(!activity.loadingDialog.isShowing());
		products.add(0, phone);
		activity.requestFailView.performClick();
		for (int i = 0; i < 300 && activity.phoneView == null; i++)
			idle(1);
		assertEquals(View.GONE, activity.requestFailView.getVisibility());
		activity.findViewById(ResourceUtil.getViewId(app, "tab_pay")).performClick();
		View pay = ((ViewGroup) activity.contentLayout).getChildAt(0);
		// Exactly two amounts after the retry shows the second load did not add to the first.
		assertEquals(2, ((ViewGroup) find(pay, "layout_exchange_content")).getChildCount());
	}
}
