/*
 * Resets a forgotten password. A captcha is fetched when the screen opens; the SMS code request
 * needs the phone and captcha fields filled. submit sends the phone, the code, the MD5 of the new
 * password and the captcha to the presenter. Every server answer comes back through onResponse,
 * which tells the requests apart by the class of the response bean. A captcha answer stores its ID
 * for the next code request, a code answer starts the button countdown, and a reset answer closes
 * the screen. Field checks, the password toggle and the captcha display use static helpers of the
 * login and register screens.
 */
package com.quarinor.smartplug.modules.loginregister.forgetpassword;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.base.BaseActivity;
import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.CaptchaResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.ForgetpasswordResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.VerifycodeResponseBean;
import com.quarinor.smartplug.modules.loginregister.login.LoginActivity;
import com.quarinor.smartplug.modules.loginregister.register.RegisterActivity;
import com.quarinor.smartplug.utils.CountDownHelper;
import com.quarinor.smartplug.utils.Md5Utils;
import com.quarinor.smartplug.utils.TitleBarUtils;

/**
 * Sets a new password for an account whose password is forgotten, proven by captcha and SMS code.
 */
public class ForgetPasswordActivity extends BaseActivity implements ForgetPasswordContract.ForgetPasswordView {

    /**
     * Type of the SMS code and the reset: a password reset.
     */
    private static final String TYPE_RESET = "2";

    EditText mPhoneNumberEdit;
    EditText mCodeEdit;
    EditText mCaptchaEdit;
    ImageView mCaptchaImage;
    Button mGetCodeBtn;
    EditText mPasswordEdit;
    ImageView password_display_imageview;
    ImageView password_strength;
    Button mSubmitBtn;

    private ForgetPasswordContract.Presenter presenter;
    private Handler handler;
    private CountDownHelper countDownHelper;
    /**
     * Replaced by each successful captcha answer; getCode sends whatever value it holds at the
     * time.
     */
    private String captchaId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_layout);
        TitleBarUtils.initTitleBarWithBack(this, R.string.login_forget_password_title);
        presenter = new ForgetPasswordPresenterImpl(this);
        // The countdown posts its ticks through this handler, which updates the code button; the
        // helper needs the handler first.
        handler = RegisterActivity.codeButtonHandler(mGetCodeBtn);
        countDownHelper = new CountDownHelper(handler);
        mGetCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        RegisterActivity.watchPasswordStrength(mPasswordEdit, password_strength);
        getCaptchaCode();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown first, then drops pending messages, so no tick reaches the button
        // after the screen is gone.
        countDownHelper.stop();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    void getCaptchaCode() {
        // Sends the phone number as currently typed. When called from onCreate, that is the
        // field's initial content.
        presenter.requestCaptcha(mPhoneNumberEdit.getText().toString().trim());
    }

    private void getCode() {
        String phone = mPhoneNumberEdit.getText().toString().trim();
        String captcha = mCaptchaEdit.getText().toString().trim();
        // The checks run in order and stop at the first one that fails, so at most one check's
        // message appears.
        if (LoginActivity.filled(this, phone, R.string.login_phone_empty)
                && LoginActivity.filled(this, captcha, R.string.login_captcha_empty)) {
            // The captcha ID stored from the last captcha answer goes with the typed captcha text.
            presenter.getCode(phone, TYPE_RESET, captcha, captchaId);
        }
    }

    void clickDisplayPassword() {
        LoginActivity.togglePassword(mPasswordEdit, password_display_imageview);
    }

    void submit() {
        String phone = mPhoneNumberEdit.getText().toString().trim();
        String captcha = mCaptchaEdit.getText().toString().trim();
        String code = mCodeEdit.getText().toString().trim();
        // Unlike the other fields, the password is not trimmed, so leading or trailing spaces
        // become part of it.
        String password = mPasswordEdit.getText().toString();
        if (LoginActivity.filled(this, phone, R.string.login_phone_empty)
                && LoginActivity.filled(this, code, R.string.login_code_empty)
                && LoginActivity.filled(this, password, R.string.login_password_empty)) {
            // Only the MD5 digest of the password is passed on, never the typed text.
            presenter.forgetPasswordWithCaptcha(phone, TYPE_RESET, code, Md5Utils.md5(password), captcha);
        }
    }

    @Override
    public void onResponse(BaseResponseBean baseResponseBean) {
        // A code other than "0" is reported the same way for all three requests, before the bean's
        // type is looked at.
        if (!"0".equals(baseResponseBean.error)) {
            LoginActivity.showError(this, baseResponseBean);
        } else if (baseResponseBean instanceof CaptchaResponseBean) {
            // The new ID replaces the old one, and the image shows the matching captcha.
            captchaId = ((CaptchaResponseBean) baseResponseBean).captchaid;
            RegisterActivity.showCaptcha(mCaptchaImage, ((CaptchaResponseBean) baseResponseBean).captcha);
        } else if (baseResponseBean instanceof VerifycodeResponseBean) {
            // The countdown starts only once the server confirms the code was sent.
            RegisterActivity.startCountDown(countDownHelper, mGetCodeBtn);
            showMessage(R.string.login_code_sent);
        } else if (baseResponseBean instanceof ForgetpasswordResponseBean) {
            showMessage(R.string.login_password_reset);
            // Closes the screen after a successful reset.
            finish();
        }
    }

    @Override
    public Object getData() {
        // Gives the presenter the activity itself as its data object.
        return this;
    }
}
