/*
 * Signs the user in. login checks both fields, hashes the password with MD5 and sends it with the
 * stored authorization code through the presenter, whose answer comes back in onResponse. On
 * success the remember me box decides whether the phone number and the typed password stay in
 * DataManager, and then enterMainPage stores the tokens and account and opens the main screen. The
 * static helpers filled, showError, togglePassword and enterMainPage are also called from the
 * register screen.
 */
package com.quarinor.smartplug.modules.loginregister.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.base.BaseActivity;
import com.quarinor.smartplug.base.BaseApplication;
import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.api.ErrorCodeMapper;
import com.quarinor.smartplug.modules.data.remote.beans.account.AccountData;
import com.quarinor.smartplug.modules.data.remote.beans.account.AccountDetailBean;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.LoginResponseBean;
import com.quarinor.smartplug.modules.loginregister.forgetpassword.ForgetPasswordActivity;
import com.quarinor.smartplug.modules.loginregister.register.RegisterActivity;
import com.quarinor.smartplug.modules.mainpage.MainActivity;
import com.quarinor.smartplug.modules.token.TokenManager;
import com.quarinor.smartplug.utils.Md5Utils;
import com.quarinor.smartplug.utils.TitleBarUtils;

/**
 * Sign in with phone number and password.
 */
public class LoginActivity extends BaseActivity implements LoginContract.LoginView {

    EditText mPhoneNumberEdit;
    EditText mPasswordEdit;
    ImageView password_display_imageview;
    CheckBox rememberme_checkbox;
    Button bt_login;

    private LoginContract.Presenter presenter;
    private String phoneNumber;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        TitleBarUtils.initTitleBarWithBack(this, R.string.login_title);
        presenter = new LoginPresenter(this);
        // With remember me saved as on, the fields are refilled with the number and password kept
        // by the last successful sign in.
        if (DataManager.getExistingInstance().isRememberMe()) {
            rememberme_checkbox.setChecked(true);
            mPhoneNumberEdit.setText(DataManager.getExistingInstance().getUserName());
            mPasswordEdit.setText(DataManager.getExistingInstance().getPassword());
        }
    }

    void clickDisplayPassword() {
        togglePassword(mPasswordEdit, password_display_imageview);
    }

    void login() {
        // The phone number is trimmed, but the password is kept as typed, so leading or trailing
        // spaces count as part of it.
        phoneNumber = mPhoneNumberEdit.getText().toString().trim();
        password = mPasswordEdit.getText().toString();
        // && stops at the first empty field, so only one message shows; with both fields empty,
        // only the phone message appears.
        if (filled(this, phoneNumber, R.string.login_phone_empty)
                && filled(this, password, R.string.login_password_empty)) {
            presenter.login(DataManager.getExistingInstance().getAuthorizationCode(), phoneNumber,
                    Md5Utils.md5(password));
        }
    }

    void clickRegister() {
        openActivity(null, RegisterActivity.class);
    }

    void clickResetPassword() {
        openActivity(null, ForgetPasswordActivity.class);
    }

    @Override
    public void onResponse(BaseResponseBean response) {
        // Any error code other than "0" shows its mapped message, and nothing is saved.
        if (!"0".equals(response.error)) {
            showError(this, response);
            return;
        }
        if (response instanceof LoginResponseBean) {
            DataManager dataManager = DataManager.getExistingInstance();
            dataManager.setRememberMe(rememberme_checkbox.isChecked());
            // password holds the typed text, not the hash, so onCreate can put it back into the
            // field. With the box unchecked, both saved values are set to "" together with the
            // flag.
            dataManager.setUsername(rememberme_checkbox.isChecked() ? phoneNumber : "");
            dataManager.setPassword(rememberme_checkbox.isChecked() ? password : "");
            enterMainPage(this, (LoginResponseBean) response, phoneNumber);
        }
    }

    @Override
    public Object getData() {
        return this;
    }

    /**
     * Keeps the tokens and the account of a successful sign in, closes the sign in screens and
     * opens the main screen.
     */
    public static void enterMainPage(BaseActivity activity, LoginResponseBean response, String phoneNumber) {
        TokenManager.getInstance().saveTokens(response.access_token, response.refresh_token,
                response.refresh_token_expire, response.access_token_expire);
        DataManager.getExistingInstance().setCloudLoggedIn(true);
        // The account detail is built locally from the sign in answer: uid comes from the
        // response, and the phone number serves as both account name and phone number.
        AccountDetailBean detail = new AccountDetailBean();
        detail.error = response.error;
        detail.data = new AccountData();
        detail.data.uid = response.uid;
        detail.data.accountname = phoneNumber;
        detail.data.phonenumber = phoneNumber;
        DataManager.getExistingInstance().saveAccountDetail(detail);
        // The other sign in screens are closed, then the main screen is opened and the calling
        // activity finishes as well.
        BaseApplication.getInstance().finishLoginActivities();
        activity.openActivity(null, MainActivity.class);
        activity.finish();
    }

    /**
     * Shows the message for an empty field; true when the field is filled.
     */
    public static boolean filled(BaseActivity activity, String text, int emptyMessage) {
        // TextUtils.isEmpty is true for both null and "", so either one shows the message and
        // returns false.
        if (TextUtils.isEmpty(text)) {
            activity.showMessage(emptyMessage);
            return false;
        }
        return true;
    }

    /**
     * Shows the message of the error code a request answered with.
     */
    public static void showError(BaseActivity activity, BaseResponseBean response) {
        activity.showMessage(ErrorCodeMapper.getErrorMessageResId(response.error));
    }

    /**
     * Shows or hides the password of the field; the icon shows the state.
     */
    public static void togglePassword(EditText passwordEdit, ImageView displayImage) {
        // The current transformation tells the state: a masked field becomes readable and gets the
        // shown icon, and any other field is masked again and gets the hidden icon.
        if (passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            displayImage.setImageResource(R.drawable.login_password_shown);
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            displayImage.setImageResource(R.drawable.login_password_hidden);
        }
        // Moves the cursor to the end of the text after the switch.
        passwordEdit.setSelection(passwordEdit.getText().length());
    }
}
