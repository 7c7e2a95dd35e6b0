/*
 * Ranking screen with three lists (exchanges, income, popularity) in a ViewPager, switched by
 * three tab buttons, plus a bottom board showing the signed-in user's own place in the current
 * list. onCreate registers RankingListActivity$InnerDataReceiver, inflates three identical pages,
 * wires IncomePagerAdapter and the helper listeners, then asks RankListManager to refresh while a
 * loading dialog shows. When the success broadcast arrives, the receiver fills the adapter and
 * calls refreshCurrentPage, which builds the board from the adapter's lists. onResume decides
 * whether the board is visible, and refreshCurrentPage does nothing while it is hidden.
 * Package-private fields are shared with the receiver and the helper classes in this package.
 */
package com.lf.mm.activity.content;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lf.controler.tools.SaveTime;
import com.lf.mm.activity.content.adapter.IncomePagerAdapter;
import com.lf.mm.storage.StoragePaths;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.friend.model.UserInfo;
import com.lf.mm.control.rank.RankListManager;
import com.lf.mm.control.rank.bean.FriendBean;
import com.lf.mm.control.rank.bean.IncomeBean;
import com.lf.mm.control.rank.bean.OrderBean;
import com.lf.mm.view.tools.WaitDialog;
import com.lf.view.tools.imagecache.ImageRequestFactory;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RankingListActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Intent extra naming the starting page; its value indexes pageViews, so it must be one of the
	 * TYPE_ constants 0, 1 or 2, which follow the page order.
	 */
	public static final String EXTRE_TYPE = "show_type";

	public static final int TYPE_EXCHANGE = 0;

	public static final int TYPE_INCOME = 1;

	public static final int TYPE_FRIEND = 2;

	public static final int HANDLE_REQUEST_DATA = 1;

	public static final int HANDLE_LISTVIEW_REQUEST_DATA = 2;

	/**
	 * Kept so onDestroy can unregister it.
	 */
	private BroadcastReceiver dataReceiver;

	WaitDialog loadingDialog;

	ViewPager viewPager;

	IncomePagerAdapter pagerAdapter;

	/**
	 * The three page views in tab order: 0 exchange, 1 income, 2 popularity. They are compared by
	 * identity with currentPage.
	 */
	List pageViews;

	/**
	 * The page the bottom board describes; it is expected to be one of the pageViews entries,
	 * since it is matched with ==.
	 */
	View currentPage;

	Handler handler;

	Button exchangeButton;

	Button incomeButton;

	Button popularButton;

	private ImageView backImage;

	RankListManager rankingManager;

	/**
	 * Board holding the user's own ranking; its visibility, set in onResume, decides whether
	 * refreshCurrentPage does anything.
	 */
	private View userInfoBoard;

	/**
	 * Redraws the board for whichever page currentPage is. Each branch scans that page's list from
	 * the adapter for an entry with the user's id, then switches the shared board views
	 * (user_ranking, user_sub_title, bottom_user_image, bottom_user_info) between a "not on the
	 * list" layout and an "on the list" layout.
	 */
	final void refreshCurrentPage() {
		if (userInfoBoard.getVisibility() == View.VISIBLE) {
			// onResume only shows the board for a user with a non-blank name, so user is taken as
			// non-null here.
			SessionManager sm = SessionManager.getInstance(getApplicationContext());
			UserInfo user = sm.getUser();
			// 兑换榜
			if (currentPage == pageViews.get(0)) {
				// The exchange list has no rank number, so the rank view is hidden.
				findViewById(ResourceUtil
						.getViewId(getApplicationContext(), "user_ranking"))
						.setVisibility(View.GONE);
				OrderBean myExchange = null;
				List<OrderBean> exchanges = pagerAdapter.getFirstItems();
				for (OrderBean keepLooking : exchanges) {
					// Entries are matched by user id, and the first match wins.
					if (keepLooking.getUserId().equals(user.getUserId())) {
						myExchange = keepLooking;
						break;
					}
				}
				// Not on the list: only the tip "no recent exchange" is shown. Its click listener
				// is cleared because the income and popularity branches attach one to the same
				// view.
				if (myExchange == null) {
					findViewById(
							ResourceUtil.getViewId(getApplicationContext(),
									"user_sub_title")).setVisibility(View.GONE);
					findViewById(
							ResourceUtil.getViewId(getApplicationContext(),
									"bottom_user_image")).setVisibility(
							View.GONE);
					TextView tippingsDisplay = (TextView) findViewById(ResourceUtil
							.getViewId(getApplicationContext(),
									"bottom_user_info"));
					tippingsDisplay.setVisibility(View.VISIBLE);
					tippingsDisplay
							.setTextColor(getResources()
									.getColor(
											ResourceUtil
													.getColorId(
															getApplicationContext(),
															"ssmm_color_text_0")));
					tippingsDisplay.setOnClickListener(null);
					tippingsDisplay.setText("近期未兑换");
				} else {
					// On the list: the subtitle shows the order date as month-day. For example, an
					// order on 5 March shows "03-05" in the device time zone.
					SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
					TextView orderTimeText = (TextView) findViewById(ResourceUtil
							.getViewId(getApplicationContext(),
									"user_sub_title"));
					orderTimeText.setVisibility(View.VISIBLE);
					long orderTime = myExchange.getOrderTime();
					Date date = new Date(orderTime);
					String display = dateFormat.format(date);
					orderTimeText.setText(display);
					// 设置图标
					ImageView image = (ImageView) findViewById(ResourceUtil
							.getViewId(getApplicationContext(),
									"bottom_user_image"));
					image.setVisibility(View.VISIBLE);

					// Loads the item icon into the bottom image through ImageRequestFactory,
					// cached under the exchange path; RankingBackgroundCallback receives the view.
					StoragePaths paths = new StoragePaths();
					ImageRequestFactory.getInstance(getApplicationContext())
							.load(myExchange.getItemIcon(),
									paths.getExchangePath())
							.callback(
									new RankingBackgroundCallback(this, image));
					TextView con = (TextView) findViewById(ResourceUtil
							.getViewId(getApplicationContext(),
									"bottom_user_info"));
					con.setVisibility(View.GONE);
				}
				// 收入榜
			} else if (currentPage == pageViews.get(1)) {
				// Same board layout as the popularity branch below, with the income list, the earn
				// tip and the history money.
				TextView rankingTextView = (TextView) findViewById(ResourceUtil
						.getViewId(getApplicationContext(), "user_ranking"));
				rankingTextView.setVisibility(View.VISIBLE);
				// 拿到列表
				IncomeBean myIncome = null;
				// ranking counts entries up to and including the match, giving a 1-based rank: a
				// user third in the list gets 3. It is only shown when a match is found.
				int ranking = 0;
				List<IncomeBean> incomes = pagerAdapter.getSecondItems();
				for (IncomeBean keepLooking : incomes) {
					ranking++;
					if (keepLooking.getUserId().equals(user.getUserId())) {
						myIncome = keepLooking;
						break;
					}
				}
				ImageView myIcon = (ImageView) findViewById(ResourceUtil
						.getViewId(getApplicationContext(),
								"bottom_user_image"));
				myIcon.setVisibility(View.GONE);
				if (myIncome == null) {
					// A user absent from the list is shown with the rank "100+".
					rankingTextView.setText("100+");
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					TextView usedTime = (TextView) findViewById(ResourceUtil
							.getViewId(getApplicationContext(), "user_sub_title"));
					usedTime.setVisibility(View.VISIBLE);
					// Falls back to now if the user's create time can't be parsed with the pattern
					// above; the day count is then 0 and so shows 1.
					Date created = new Date(System.currentTimeMillis());
					try {
						created = dateFormat
								.parse(user
										.getCreateTime());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// The current time comes from SaveTime rather than System.currentTimeMillis.
					long now = SaveTime.getInstance(getApplicationContext())
							.getCurrentTime();
					// Whole days since creation, truncated: 2.7 days gives 2 and five hours gives
					// 0. Zero is raised to 1, so a brand-new user shows "used for 1 day".
					int duration = (int) ((now - created.getTime()) / (24 * 60 * 60 * 1000));
					if (duration == 0) {
						duration = 1;
					}
					usedTime.setText("使用了" + duration + "天");
					TextView tippingsDisplay = (TextView) findViewById(ResourceUtil
							.getViewId(getApplicationContext(),
									"bottom_user_info"));
					tippingsDisplay.setVisibility(View.VISIBLE);
					// The tip "go earn >" opens NewTaskClickListener.
					tippingsDisplay.setOnClickListener(new NewTaskClickListener(
							this));
					tippingsDisplay
							.setTextColor(getResources()
									.getColor(
											ResourceUtil
													.getColorId(
															getApplicationContext(),
															"ssmm_color_text_0")));
					tippingsDisplay.setText("去赚钱>");
				} else {
					// Found: shows the rank, the day count from the entry's own create time, and
					// the total history money in the highlight colour; the tip's click listener is
					// cleared.
					rankingTextView.setText(String.valueOf(ranking));
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					TextView usedTime = (TextView) findViewById(ResourceUtil
							.getViewId(getApplicationContext(), "user_sub_title"));
					usedTime.setVisibility(View.VISIBLE);
					Date created = new Date(myIncome.getCreateTime());
					long now = SaveTime.getInstance(getApplicationContext())
							.getCurrentTime();
					int duration = (int) ((now - created.getTime()) / (24 * 60 * 60 * 1000));
					if (duration == 0) {
						duration = 1;
					}
					usedTime.setText("使用了" + duration + "天");
					TextView con = (TextView) findViewById(ResourceUtil
							.getViewId(getApplicationContext(),
									"bottom_user_info"));
					con.setVisibility(View.VISIBLE);
					con.setOnClickListener(null);
					con.setTextColor(getResources()
							.getColor(
									ResourceUtil
											.getColorId(
													getApplicationContext(),
													"ssmm_color_text_4")));
					con.setText("￥" + myIncome.getHistoryMoney());
				}
				// 人气榜
			} else if (currentPage == pageViews.get(2)) {
				// Mirrors the income branch, with the friend list, the invite tip and the friend
				// count.
				TextView rankingTextView = (TextView) findViewById(ResourceUtil
						.getViewId(getApplicationContext(), "user_ranking"));
				rankingTextView.setVisibility(View.VISIBLE);
				// 拿到列表
				FriendBean myFriend = null;
				int ranking = 0;
				List<FriendBean> friends = pagerAdapter.getThirdItems();
				for (FriendBean keepLooking : friends) {
					ranking++;
					if (keepLooking.getUserId().equals(user.getUserId())) {
						myFriend = keepLooking;
						break;
					}
				}
				ImageView myIcon = (ImageView) findViewById(ResourceUtil
						.getViewId(getApplicationContext(),
								"bottom_user_image"));
				myIcon.setVisibility(View.GONE);
				if (myFriend == null) {
					rankingTextView.setText("100+");
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					TextView usedTime = (TextView) findViewById(ResourceUtil
							.getViewId(getApplicationContext(), "user_sub_title"));
					usedTime.setVisibility(View.VISIBLE);
					Date created = new Date(System.currentTimeMillis());
					try {
						created = dateFormat
								.parse(user
										.getCreateTime());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					long now = SaveTime.getInstance(getApplicationContext())
							.getCurrentTime();
					int duration = (int) ((now - created.getTime()) / (24 * 60 * 60 * 1000));
					if (duration == 0) {
						duration = 1;
					}
					usedTime.setText("使用了" + duration + "天");
					TextView tippingsDisplay = (TextView) findViewById(ResourceUtil
							.getViewId(getApplicationContext(),
									"bottom_user_info"));
					tippingsDisplay.setVisibility(View.VISIBLE);
					// Not found: the tip "go recruit >" opens InviteFriendClickListener.
					tippingsDisplay
							.setOnClickListener(new InviteFriendClickListener(
									this));
					tippingsDisplay
							.setTextColor(getResources()
									.getColor(
											ResourceUtil
													.getColorId(
															getApplicationContext(),
															"ssmm_color_text_0")));
					tippingsDisplay.setText("去收徒>");
				} else {
					rankingTextView.setText(String.valueOf(ranking));
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					TextView usedTime = (TextView) findViewById(ResourceUtil
							.getViewId(getApplicationContext(), "user_sub_title"));
					usedTime.setVisibility(View.VISIBLE);
					Date created = new Date(myFriend.getCreateTime());
					long now = SaveTime.getInstance(getApplicationContext())
							.getCurrentTime();
					int duration = (int) ((now - created.getTime()) / (24 * 60 * 60 * 1000));
					if (duration == 0) {
						duration = 1;
					}
					usedTime.setText("使用了" + duration + "天");
					usedTime.setOnClickListener(null);
					TextView con = (TextView) findViewById(ResourceUtil
							.getViewId(getApplicationContext(),
									"bottom_user_info"));
					con.setVisibility(View.VISIBLE);
					con.setOnClickListener(null);
					con.setTextColor(getResources()
							.getColor(
									ResourceUtil
											.getColorId(
													getApplicationContext(),
													"ssmm_color_text_4")));
					// Found: shows the friend count, so 12 becomes "12人" (12 people).
					int friendCount = myFriend.getFriendCount();
					con.setText(new StringBuilder(String.valueOf(friendCount))
							.append("人").toString());
				}
			}
		}
	}

	/**
	 * Highlights the tapped tab and moves the pager to its page. The board is refreshed first,
	 * from currentPage as it stands before the pager moves.
	 */
	final void selectTab(Button tab) {
		refreshCurrentPage();
		int bg = getResources()
				.getColor(
						ResourceUtil.getColorId(getApplicationContext(),
								"ssmm_color_layout_2"));
		int focus = getResources().getColor(
				ResourceUtil.getColorId(getApplicationContext(),
						"ssmm_color_text_4"));
		int normal = getResources().getColor(
				ResourceUtil.getColorId(getApplicationContext(),
						"ssmm_color_text_0"));
		 // Button order must match the pageViews order, because the loop index is used as the
		 // pager item.
		 List<Button> controls = new ArrayList<Button>();
		 controls.add(exchangeButton);
		 controls.add(incomeButton);
		 controls.add(popularButton);
		for (int i = 0; i < controls.size(); i++) {
			Button button = controls.get(i);
			// The focused tab gets a drawable background and the highlight text colour; the others
			// get a flat background colour and the normal text colour.
			if (button == tab) {
				button.setBackgroundResource(ResourceUtil.getDrawableId(
						getApplicationContext(),
						"ssmm_tab_focus_ranklist_activity"));
				button.setTextColor(focus);
				viewPager.setCurrentItem(i);
			} else {
				button.setBackgroundColor(bg);
				button.setTextColor(normal);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The back image closes the screen; each tab button selects its own tab.
		if(v == backImage ) {
			onBackPressed();
		} else if (v == exchangeButton) {
			selectTab(exchangeButton);
		} else if (v == incomeButton) {
			selectTab(incomeButton);
		} else if (v == popularButton) {
			selectTab(popularButton);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered here, before rankingManager.refresh() at the end of onCreate,
		// so the result broadcast has a listener; onDestroy unregisters it.
		dataReceiver = new RankingListActivity$InnerDataReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(RankListManager.ACTION_FAIL);
		intentFilter.addAction(RankListManager.ACTION_SUCCESS);
		this.registerReceiver(dataReceiver, intentFilter);
		int resourceId = ResourceUtil.getLayoutId(
				getApplicationContext(), "ssmm_activity_rankinglist");
		setContentView(resourceId);
		// The three pages below are inflated from the same layout, so only their position in the
		// list tells them apart.
		pageViews = new ArrayList();
		// RankingHandler is handed to the adapter below.
		handler = new RankingHandler(this);
		loadingDialog = new WaitDialog(this, "数据加载中...", true, false);
		// 绑定控件
		backImage = (ImageView) findViewById(ResourceUtil.getViewId(
				getApplicationContext(), "exchange_image_back"));
		viewPager = (ViewPager) findViewById(ResourceUtil.getViewId(
				getApplicationContext(), "viewPager"));
		exchangeButton = (Button) findViewById(ResourceUtil.getViewId(
				getApplicationContext(), "btn_exchange"));
		incomeButton = (Button) findViewById(ResourceUtil.getViewId(
				getApplicationContext(), "btn_income"));
		popularButton = (Button) findViewById(ResourceUtil.getViewId(
				getApplicationContext(), "btn_popular"));
		userInfoBoard = findViewById(ResourceUtil.getViewId(
				getApplicationContext(), "user_info_borad"));
		// 初始化ViewPager
		pageViews.add(View.inflate(this, ResourceUtil.getLayoutId(this,
				"ssmm_layout_rankinglist_autolist"), null));
		pageViews.add(View.inflate(this, ResourceUtil.getLayoutId(this,
				"ssmm_layout_rankinglist_autolist"), null));
		pageViews.add(View.inflate(this, ResourceUtil.getLayoutId(this,
				"ssmm_layout_rankinglist_autolist"), null));
		currentPage = (View) pageViews.get(0);

		pagerAdapter = new IncomePagerAdapter(getApplicationContext(),
				pageViews, handler);
		// The item listener and the page-change listener both get this activity.
		pagerAdapter.setListener(new RankingItemListener(this));
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new RankingPageListener(this));
		// 设置监听
		backImage.setOnClickListener(this);
		exchangeButton.setOnClickListener(this);
		incomeButton.setOnClickListener(this);
		popularButton.setOnClickListener(this);
		// EXTRE_TYPE picks the starting page, default 0; a value outside 0..2 makes get() throw.
		// Only currentPage is set here, and the receiver moves the pager to it once data arrives.
		int extra = getIntent().getIntExtra(EXTRE_TYPE, 0);
		currentPage = (View) pageViews.get(extra);
		rankingManager = RankListManager.getInstance(getApplicationContext());
		// Starts loading the ranking data; the loading dialog stays open until the receiver
		// dismisses it on success or failure.
		rankingManager.refresh();
		loadingDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null checks cover an onCreate that stopped before these were created.
		if (dataReceiver != null) {
			this.unregisterReceiver(dataReceiver);
		}
		if (pagerAdapter != null) {
			pagerAdapter.release();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SessionManager sm = SessionManager.getInstance(getApplicationContext());
		UserInfo user = sm.getUser();
		// The board is shown only for a user with a non-blank name; a name of "  " counts as
		// blank. Otherwise the board is hidden and refreshCurrentPage skips its work.
		if (user != null && user.getUserName() != null && !"".equals(user.getUserName().trim())) {
			userInfoBoard.setVisibility(View.VISIBLE);
			ImageView topIcon = (ImageView) findViewById(ResourceUtil.getViewId(
					getApplicationContext(), "my_icon"));
			String userIcon = user.getUserIcon();
			StoragePaths paths = new StoragePaths();
			// Loads the user's icon into my_icon, cached under the user path.
			ImageRequestFactory.getInstance(getApplicationContext())
					.load(userIcon, paths.getUserPath())
					.callback(new RankingScreenshotCallback(this, topIcon))
					;
		} else{
			// 未登录时隐藏用户信息栏
			userInfoBoard.setVisibility(View.GONE);
		}
		MobclickAgent.onResume(this);
	}

}
