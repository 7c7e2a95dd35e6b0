/*
 * Lets the user pick a product to exchange for phone credit and submit it. showExchangeItems
 * builds one row per product and selects the first, and row clicks change the selection through
 * ExchangeItemClickListener2. Each selection sets price and calls checkBalance, which records in
 * balanceEnough whether the balance covers it and restyles the submit button. Submit checks the
 * bound phone, the balance, the typed number and the network, then opens ExchangeConfirmDialog2,
 * which reads the package-private fields.
 */
package com.zentetec.content.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lf.controler.tools.NetWorkManager;
import com.lf.mm.activity.content.exchange.OrderConfirmDialog;
import com.lf.mm.activity.content.exchange.AlipayOrderInfo;
import com.lf.mm.activity.login.editText.PhoneCheckEditText;
import com.lf.mm.control.exchange2.ProductFormat;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.friend.model.UserInfo;
import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.view.tools.WaitDialog;
import com.fentalix.tool.ResourceUtil;
import app.view.tools.ToastHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ExchangeView extends LinearLayout implements View.OnClickListener {
	/**
	 * Row views in product order; each row's tag holds its ProductFormat.
	 */
	List itemViews; // 所有的view
	ProductFormat selectedItem;
	Float price; // 价格，用于计算判断余额是否足够
	PhoneCheckEditText phoneEdit;
	WaitDialog loadingDialog;

	private boolean balanceEnough = false; // 余额是否足够
	private Button submitButton;
	/**
	 * The submit button's original background and text, saved in the constructor so checkBalance
	 * can restore them after showing the insufficient state.
	 */
	private Drawable submitBackground;
	private CharSequence submitText;
	private android.view.View rootView;
	private ToastHelper toast;

	public ExchangeView(Context context) {
		super(context);

		rootView = View.inflate(
				getContext(),
				ResourceUtil.getLayoutId(getContext(), "m_view_exchange_phone"),
				null);
		// -1 for both sizes is MATCH_PARENT, so the inflated layout fills this view.
		addView(rootView, new LayoutParams(-1, -1));

		// The confirm dialog shows this before the exchange request, and ExchangeCallback
		// dismisses it on either result.
		loadingDialog = new WaitDialog(context, "数据加载中...", false, false);
		toast = new ToastHelper();
		itemViews = new ArrayList();

		phoneEdit = (PhoneCheckEditText) rootView.findViewById(ResourceUtil
				.getViewId(getContext(), "login_edittext_phone"));
		phoneEdit.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);
		submitButton = (Button) rootView.findViewById(ResourceUtil.getViewId(
				getContext(), "btn_submit"));
		submitButton.setOnClickListener(this);
		submitBackground = submitButton.getBackground();
		submitText = submitButton.getText();
	}

	/**
	 * 检查余额是否足够兑换当前产品
	 */
	final void checkBalance() {
		// The balance arrives as a string and must parse as a float, and price must already be
		// set, as both callers do. Example: price 10.0 with balance "8.5" takes the insufficient
		// branch, while balance "10" passes, since only a price strictly greater than the balance
		// fails.
		String balance = IncomeManager.getInstance(getContext()).getRecordList()
				.getBalance();
		// The insufficient case greys out the button. When the balance is enough, the button's
		// original background and text are restored.
		if (price > Float.valueOf(balance)) {
			// 余额不足
			submitButton.setBackgroundResource(ResourceUtil.getDrawableId(
					getContext(), "ssmm_image_btn_unclick"));
			submitButton.setText("余额不足  ￥" + balance);
			balanceEnough = false;
		} else {
			submitButton.setBackgroundDrawable(submitBackground);
			submitButton.setText(submitText);
			balanceEnough = true;
		}
	}

	/**
	 * 展现可兑换产品信息 productList
	 * 
	 * @param productList
	 *            产品信息列表
	 */
	public final void showExchangeItems(ArrayList productList) {
		// Adds one row per product until the iterator is exhausted; that branch then finishes
		// setup and returns. productList must hold at least one product, since that branch reads
		// itemViews.get(0). itemViews is never cleared, so a second call appends rows after the
		// existing ones.
		Iterator iterator = productList.iterator();
		do {
			if (!iterator.hasNext()) {
				// Listeners are attached only after every row exists, since each click resets all
				// entries of itemViews.
				for (Iterator iter = itemViews.iterator(); iter.hasNext();) {
					View itemView = (View) iter.next();
					itemView.setOnClickListener(new ExchangeItemClickListener2(
							this, itemView));
				}
				// The first row gets the same selected look a click would give, so a choice exists
				// before any tap.
				TextView oldPrice = (TextView) ((View) itemViews.get(0))
						.findViewById(ResourceUtil.getViewId(getContext(),
								"tv_value_1"));
				TextView price = (TextView) ((View) itemViews.get(0))
						.findViewById(ResourceUtil.getViewId(getContext(),
								"tv_value_2"));
				oldPrice.setTextAppearance(getContext(), ResourceUtil
						.getStyleId(getContext(), "style_ssmm_text_17_17"));
				price.setTextAppearance(getContext(), ResourceUtil.getStyleId(
						getContext(), "style_ssmm_text_17_12"));
				((View) itemViews.get(0))
						.findViewById(
								ResourceUtil.getViewId(getContext(),
										"layout_bg"))
						.setBackgroundDrawable(
								getContext()
										.getResources()
										.getDrawable(
												ResourceUtil
														.getDrawableId(
																getContext(),
																"m_image_exchange_value_bg_red")));
				selectedItem = (ProductFormat) ((View) itemViews.get(0))
						.getTag(); // 标记选中item
				this.price = Float.valueOf(selectedItem.getOldPrice());
				checkBalance();
				return;
			}
			ProductFormat item = (ProductFormat) iterator.next();
			View itemView = View.inflate(
					getContext(),
					ResourceUtil.getLayoutId(getContext(),
							"m_view_exchange_item"), null);
			TextView oldPrice = (TextView) itemView.findViewById(ResourceUtil
					.getViewId(getContext(), "tv_value_1"));
			TextView price = (TextView) itemView.findViewById(ResourceUtil
					.getViewId(getContext(), "tv_value_2"));
			oldPrice.setText(item.getOldPrice());
			price.setText("￥" + item.getPrice());
			((LinearLayout) rootView.findViewById(ResourceUtil.getViewId(
					getContext(), "layout_exchange_content"))).addView(itemView);
			// The tag is how the click listener and the selection step get back the row's product.
			itemView.setTag(item); // 标记item
			itemViews.add(itemView);
		} while (true);
	}

	@Override
	public final void onClick(View v) {
		String user_phone = null;
		if (v == findViewById(ResourceUtil.getViewId(getContext(), "btn_submit"))) {
			UserInfo user = SessionManager.getInstance(getContext()).getUser();
			if (user != null) {
				user_phone = SessionManager.getInstance(getContext()).getUser()
						.getPhone();
			}
			// The account needs a bound phone before anything else is checked. When balanceEnough
			// is false the click does nothing here, since checkBalance has already greyed the
			// button and shown the balance.
			if (user == null || user_phone == null || user_phone.equals("")) {
				Toast.makeText(getContext(), "绑定手机后才可兑换", Toast.LENGTH_SHORT)
						.show();
			} else if (balanceEnough) {
				// The typed number, not the bound phone, is what the dialog shows and what the
				// exchange request sends.
				if ((phoneEdit.getText() == null)
						|| (phoneEdit.getText().toString().equals(""))) {
					toast.show(getContext(), getContext().getResources()
							.getString(
									ResourceUtil.getStringId(getContext(),
											"login_username_empty")),
							Toast.LENGTH_SHORT);
				} else if (phoneEdit.isPhoneValid()) {
					if (!NetWorkManager.getInstance(getContext())
							.isConnected()) {
						toast.show(getContext(), getContext().getString(
								ResourceUtil.getStringId(getContext(),
										"web_disconnect")),
								android.widget.Toast.LENGTH_SHORT);
					} else {
						OrderConfirmDialog confirmDialog = new ExchangeConfirmDialog2(
								this, getContext());
						AlipayOrderInfo orderDetail = new AlipayOrderInfo();
						orderDetail.setOneName("兑换金额：");
						// Concatenation prints the Float, so a price of 10 shows as "10.0".
						orderDetail.setOneValue("" + price);
						orderDetail.setTwoName("话费：");
						orderDetail.setTwoValue(phoneEdit.getText().toString());
						confirmDialog.setOrderInfo(orderDetail);
						confirmDialog.show();
					}
				}
			}
		}
	}
}
