/*
 * Runs the phone-and-password login screen. onCreate inflates the layout and looks up the two
 * custom edit texts, the button and the text links by resource name. It registers this activity as
 * their click listener, builds the wait dialog and reports an open event; onClick then branches on
 * which view was clicked. A login click is throttled and reported, then checked in order for an
 * empty phone number, an empty password and a missing network connection; only when all three
 * checks pass does it hide the keyboard and show the wait dialog. The register link broadcasts an
 * action, reports an event and returns to MainActivity.
 */
package com.lf.mm.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.view.tools.ToastHelper;

import com.lf.controler.tools.NetWorkManager;
import com.lf.mm.activity.login.editText.PasswordCheckEditText;
import com.lf.mm.activity.login.editText.PhoneCheckEditText;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.view.tools.WaitDialog;
import com.fentalix.tool.ResourceUtil;
import com.zentetec.content.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;

public class UserLogin extends Activity implements OnClickListener {

    private ImageView clearUsernameImage;
    private ImageView passwordToggleImage;
    private PasswordCheckEditText passwordEdit;
    private PhoneCheckEditText phoneEdit;
    private Button loginButton;
    private TextView forgetPasswordText;
    private TextView registerText;
    private ToastHelper messageToast;
    private WaitDialog progressDialog;
    /**
     * Starts at -1, so the first login click always passes the three-second throttle. Only clicks
     * that get through the throttle are recorded here.
     */
    private long lastClickTime = -1L;

    @Override
    public void onClick(View view) {

        // Toggling changes both the eye icon and the field's input type. isPasswordVisible reads
        // the input type, so the icon and the field stay in step.
        if (view == passwordToggleImage) {
            if (passwordEdit.isPasswordVisible()) {
                passwordToggleImage.setImageResource(ResourceUtil.getDrawableId(
                        this, "ssmm_image_eye_off"));
                passwordEdit.setPasswordVisible(false);
            } else {
                passwordToggleImage.setImageResource(ResourceUtil.getDrawableId(
                        this, "ssmm_image_eye_on"));
                passwordEdit.setPasswordVisible(true);
            }
            return;
        }

        if (view == clearUsernameImage) {
            phoneEdit.setText("");
            return;
        }

        if (view == loginButton) {
            // Clicks within 3000 ms of the last accepted click are dropped. If a click was
            // accepted at 10000, a click at 12500 gives 2500 and is ignored, while a click at
            // 13100 gives 3100 and goes through.
            if (System.currentTimeMillis() - lastClickTime < 3000l) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            // The event is reported before validation, so it is sent for every accepted click,
            // even when a field turns out to be empty.
            PushUtils.reportEventOnce(this, getString(ResourceUtil.getStringId(this,
                    "new_user_use_process")), "login_click_login");
            // The checks run in this order and stop at the first failure, so each click shows at
            // most one toast.
            if (phoneEdit.getText() == null
                    || phoneEdit.getText().toString().equals("")) {
                messageToast.show(
                        this,
                        getString(ResourceUtil.getStringId(this,
                                "login_username_empty")), 0);
            } else if (passwordEdit.getText() == null
                    || passwordEdit.getText().toString().equals("")) {
                messageToast.show(
                        this,
                        getString(ResourceUtil.getStringId(this,
                                "login_password_empty")), 0);
            } else if (!NetWorkManager.getInstance(this).isConnected()) {
                messageToast.show(
                        this,
                        getString(ResourceUtil.getStringId(this,
                                "web_disconnect")), 0);
            } else {
                View view2 = getCurrentFocus();
                // "input_method" is the system service name for the input method manager. The
                // keyboard is hidden from the focused view's window before the dialog appears.
                InputMethodManager inputmethodmanager = (InputMethodManager) getSystemService("input_method");
                if (inputmethodmanager.isActive()) {
                    inputmethodmanager.hideSoftInputFromWindow(
                            view2.getWindowToken(), 0);
                }
                progressDialog.show();
            }

            return;
        }
        if (view == registerText) {
            Intent intent = new Intent();
            intent.setAction("user_register_over");
            sendBroadcast(intent);
            PushUtils.reportEventOnce(this, getString(ResourceUtil.getStringId(this,
                    "new_user_use_process")), "login_click_newhand");
            Intent intent1 = new Intent(this, MainActivity.class);
            // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing MainActivity in the task
            // is brought forward with the activities above it cleared. finish() then closes this
            // screen as well.
            intent1.setFlags(67108864);
            startActivity(intent1);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstancestate) {
        super.onCreate(savedInstancestate);
        setContentView(ResourceUtil.getLayoutId(this, "ssmm_activity_login"));
        messageToast = new ToastHelper();
        clearUsernameImage = (ImageView) findViewById(ResourceUtil.getViewId(this, "login_image_key_usename_delect"));

        passwordToggleImage = (ImageView) findViewById(ResourceUtil.getViewId(this, "login_image_key_switcher"));
        passwordEdit = (PasswordCheckEditText) findViewById(ResourceUtil.getViewId(
                this, "login_edittext_password"));
        phoneEdit = (PhoneCheckEditText) findViewById(ResourceUtil.getViewId(this, "login_edittext_phone"));
        loginButton = (Button) findViewById(ResourceUtil.getViewId(this, "login_btn_sure"));
        loginButton.setOnClickListener(this);
        forgetPasswordText = (TextView) findViewById(ResourceUtil.getViewId(this, "login_text_forget_password"));
        forgetPasswordText.setOnClickListener(this);
        registerText = (TextView) findViewById(ResourceUtil.getViewId(this, "login_text_register_account"));
        registerText.setOnClickListener(this);
        // The dialog is built once here and shown from onClick after validation passes.
        String message = getString(ResourceUtil.getStringId(this, "login_progress_wait_login"));
        progressDialog = new WaitDialog(this, message, false, false);
        clearUsernameImage.setOnClickListener(this);
        passwordToggleImage.setOnClickListener(this);

        PushUtils.reportEventOnce(this, getString(ResourceUtil.getStringId(this,
                "new_user_use_process")), "open_login");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each custom edit text gets its release call here, after the base class has handled
        // destruction.
        passwordEdit.release();
        phoneEdit.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume, so the analytics library can bracket
        // each visit to this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
