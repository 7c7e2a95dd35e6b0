/*
 * Cash-exchange screen. setItems adds a row per product format and selects the first one; row
 * clicks through ExchangeItemClickListener move the selection. checkBalance turns the submit
 * button on or off by comparing the chosen price with the user's money. Submit checks the session
 * user, then the account, network and name, and opens ExchangeConfirmDialog, whose submit and
 * callback read this view's selectedItem, price, the two inputs and loadingDialog. selectedItem
 * and price are set only by setItems and by row clicks.
 */
package com.zentetec.content.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lf.controler.tools.NetWorkManager;
import com.lf.mm.activity.content.exchange.AlipayConfirmDialog;
import com.lf.mm.activity.content.exchange.AlipayOrderInfo;
import com.lf.mm.activity.login.editText.PayIdCheckEditText;
import com.lf.mm.control.exchange2.ProductFormat;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.friend.model.UserInfo;
import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.view.tools.WaitDialog;
import com.fentalix.tool.ResourceUtil;
import app.view.tools.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 现金兑换界面生成器
 */
public final class PayExchangeView extends LinearLayout implements
        View.OnClickListener {
    private View rootView;

    private ToastHelper toaster;
    PayIdCheckEditText accountInput;
    EditText nameInput;
    WaitDialog loadingDialog;
    /**
     * Holds one inflated row per format in setItems order; each row's tag is its ProductFormat.
     */
    List itemViews;
    ProductFormat selectedItem;
    /**
     * The selected format's old price as a number, set by setItems and by row clicks.
     */
    Float price;
    private Button submitButton;
    /**
     * The button's initial background and text, saved so checkBalance can restore them after
     * showing the low-balance state.
     */
    private Drawable submitBackground;
    private CharSequence submitText;

    /**
     * Gates the submit click; only checkBalance changes it, so it stays false until items are set.
     */
    private boolean canSubmit = false;

    public PayExchangeView(Context context) {
        super(context);
        this.rootView = LayoutInflater.from(this.getContext()).inflate(
                ResourceUtil.getLayoutId(this.getContext(),
                        "m_view_exchange_pay"), null);
        this.addView(this.rootView, new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        this.loadingDialog = new WaitDialog(context, "数据加载中...", false, false);
        this.toaster = new ToastHelper();
        this.itemViews = new ArrayList();
        this.accountInput = (PayIdCheckEditText) rootView
                .findViewById(ResourceUtil
                        .getViewId(this.getContext(),
                                "login_edittext_pay"));
        this.nameInput = (EditText) rootView
                .findViewById(ResourceUtil.getViewId(this.getContext(),
                        "exchange_alipay_name"));
        this.accountInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.nameInput
                .setTextColor(this
                        .getContext()
                        .getResources()
                        .getColor(
                                ResourceUtil
                                        .getColorId(this.getContext(),
                                                "ssmm_color_text_1")));
        this.nameInput.setEllipsize(TextUtils.TruncateAt.END);

        this.submitButton = (Button) rootView.findViewById(ResourceUtil
                .getViewId(this.getContext(), "btn_submit"));
        this.submitButton.setOnClickListener(this);
        this.submitBackground = this.submitButton.getBackground();
        this.submitText = this.submitButton.getText();
    }

    /**
     * Compares price with the current money from IncomeManager, parsed as a Float. A price of 10
     * against "8.5" disables submit and shows the balance on the button; a price of 8.5 against
     * "10" restores the saved look. price must be set first.
     */
    final void checkBalance() {
        String currentMoney = IncomeManager.getInstance(this.getContext())
                .getRecordList().getCurrentMoney();
        if (this.price > Float.valueOf(currentMoney)) {
            this.submitButton
                    .setBackgroundResource(ResourceUtil.getDrawableId(
                            this.getContext(),
                            "ssmm_image_btn_unclick"));
            this.submitButton.setText("余额不足  ￥" + currentMoney);
            canSubmit = false;
        } else {
            this.submitButton.setBackgroundDrawable(this.submitBackground);
            this.submitButton.setText(this.submitText);
            canSubmit = true;
        }
    }

    /**
     * Appends a row per format to the layout_exchange_content container, attaches a click listener
     * to every row in itemViews, and marks the first row as selected. The list must not be empty,
     * since the first row is read with get(0). itemViews is not cleared here, so a second call
     * adds more rows and sets listeners on the old rows again.
     */
    public final void setItems(ArrayList items) {
        for (ProductFormat item : (ArrayList<ProductFormat>) items) {
            View view = LayoutInflater.from(this.getContext()).inflate(
                    ResourceUtil.getLayoutId(this.getContext(),
                            "m_view_exchange_item"), null);
            TextView nameTextView = (TextView) view.findViewById(ResourceUtil
                    .getViewId(this.getContext(), "tv_value_1"));
            TextView priceTextView = (TextView) view
                    .findViewById(ResourceUtil.getViewId(this.getContext(),
                            "tv_value_2"));
            // The name field shows the old price, and the value field shows the price after a
            // currency sign.
            nameTextView.setText(item.getOldPrice());
            priceTextView.setText("￥" + item.getPrice());
            LinearLayout container = (LinearLayout) rootView
                    .findViewById(ResourceUtil.getViewId(this.getContext(),
                            "layout_exchange_content"));
            container.addView(view);
            view.setTag(item);
            this.itemViews.add(view);
        }

        for (View view : (List<View>) this.itemViews) {
            view.setOnClickListener(new ExchangeItemClickListener(this, view));
        }
        // The first row gets the same selected styles and red background a click would give it, so
        // the screen opens with that row chosen.
        TextView nameView = (TextView) ((View) this.itemViews.get(0))
                .findViewById(ResourceUtil.getViewId(this.getContext(),
                        "tv_value_1"));
        TextView valueView = (TextView) ((View) this.itemViews.get(0))
                .findViewById(ResourceUtil.getViewId(this.getContext(),
                        "tv_value_2"));
        nameView.setTextAppearance(this.getContext(), ResourceUtil.getStyleId(
                this.getContext(), "style_ssmm_text_17_17"));
        valueView.setTextAppearance(this.getContext(), ResourceUtil.getStyleId(
                this.getContext(), "style_ssmm_text_17_12"));
        ((View) this.itemViews.get(0)).findViewById(
                ResourceUtil.getViewId(this.getContext(),
                        "layout_bg")).setBackgroundDrawable(
                this.getContext().getResources().getDrawable(
                        ResourceUtil.getDrawableId(this.getContext(),
                                "m_image_exchange_value_bg_red")));

        this.selectedItem = (ProductFormat) ((View) this.itemViews.get(0))
                .getTag();
        // Float.valueOf needs number text, e.g. "20" gives 20.0.
        this.price = Float.valueOf(this.selectedItem.getOldPrice());
        this.checkBalance();
    }

    @Override
    public final void onClick(View view) {
        // Only the submit button is handled here, matched by comparing the clicked view with the
        // view found by its id.
        if (view == findViewById(ResourceUtil.getViewId(this.getContext(),
                "btn_submit"))) {
            String userId = null;
            UserInfo user = SessionManager.getInstance(this.getContext())
                    .getUser();

            if (user != null) {
                userId = SessionManager.getInstance(this.getContext()).getUser().getUserId();
            }
            // A missing user, or a null or empty user id, stops the submit with a toast asking the
            // user to bind a phone first.
            if (user == null || userId == null || userId.equals("")) {
                Toast.makeText(this.getContext(), "绑定手机后才可兑换", Toast.LENGTH_SHORT).show();
            } else {
                // While canSubmit is false, a click does nothing more.
                if (this.canSubmit) {
                    // Checks run in this order: account empty, account valid, network connected,
                    // name empty. When isPayIdValid is false, nothing happens here.
                    if (this.accountInput.getText() == null || this.accountInput.getText().toString().equals("")) {
                        this.toaster.show(
                                this.getContext(),
                                this.getContext().getResources()
                                        .getString(
                                                ResourceUtil.getStringId(
                                                        this.getContext(),
                                                        "login_username_empty")),
                                Toast.LENGTH_SHORT);
                    } else if (this.accountInput.isPayIdValid()) {
                        if (!NetWorkManager.getInstance(this.getContext())
                                .isConnected()) {
                            this.toaster.show(
                                    this.getContext(),
                                    this.getContext()
                                            .getString(
                                                    ResourceUtil.getStringId(
                                                            this.getContext(),
                                                            "web_disconnect")),
                                    Toast.LENGTH_SHORT);
                            // The return ends the click without opening a dialog.
                            return;
                        }

                        if (this.nameInput.getText() == null
                                || this.nameInput.getText().toString()
                                        .equals("")) {
                            this.toaster.show(this.getContext(), "身份信息不能为空",
                                    Toast.LENGTH_SHORT);
                        } else {
                            // The order info built below is only for display; the dialog's confirm
                            // handler reads the selection and both inputs again at submit time.
                            AlipayConfirmDialog exchangeConfirmDialog = new ExchangeConfirmDialog(
                                    this, this.getContext());
                            AlipayOrderInfo info = new AlipayOrderInfo();
                            info.setOneName("兑换金额：");
                            info.setOneValue(this.selectedItem.getOldPrice()
                                    + "");
                            info.setTwoName("支 付 宝：");
                            info.setTwoValue(this.accountInput.getText()
                                    .toString());
                            info.setThreeValue(this.nameInput.getText()
                                    .toString());
                            exchangeConfirmDialog.setOrderInfo(info);
                            exchangeConfirmDialog.show();
                        }
                    }
                }
            }
        }
    }
}
