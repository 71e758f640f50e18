/*
 * Drives registration as a chain of requests whose answers all return to showResult. A captcha
 * image is fetched on start, and the get code button checks the phone number together with the
 * typed captcha. A successful check sends the SMS code and starts the button countdown. register
 * sends the MD5 hash, and a successful register signs in with the same number and hash, after
 * which enterMainPage opens the main screen. The handler and countdown helper are made in onCreate
 * and stopped in onDestroy.
 */
package com.quarinor.smartplug.modules.loginregister.register;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.base.BaseActivity;
import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.CaptchaResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.CheckphonenumberResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.LoginResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.RegisterResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.VerifycodeResponseBean;
import com.quarinor.smartplug.modules.loginregister.login.LoginActivity;
import com.quarinor.smartplug.modules.webh5.WebViewActivity;
import com.quarinor.smartplug.utils.CountDownHelper;
import com.quarinor.smartplug.utils.Md5Utils;
import com.quarinor.smartplug.utils.TitleBarUtils;

/**
 * Register a new account with phone number, captcha, SMS code and password, then sign in.
 */
public class RegisterActivity extends BaseActivity implements RegisterContract.RegisterView {

    EditText mPhoneNumberEdit;
    EditText mCodeEdit;
    EditText mCaptchaEdit;
    ImageView mCaptchaImage;
    Button mGetCodeBtn;
    EditText mPasswordEdit;
    ImageView password_display_imageview;
    ImageView password_strength;
    Button mRegister;
    CheckBox mProtocalCheckbox;

    private RegisterPresenterImpl presenter;
    private Handler handler;
    private CountDownHelper countDownHelper;
    private String phoneNumber;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        TitleBarUtils.initTitleBarWithBack(this, R.string.login_register_title);
        presenter = new RegisterPresenterImpl(this);
        // The handler runs on the main looper and updates mGetCodeBtn; the countdown helper is
        // built around this same handler.
        handler = codeButtonHandler(mGetCodeBtn);
        countDownHelper = new CountDownHelper(handler);
        mGetCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        watchPasswordStrength(mPasswordEdit, password_strength);
        protocalChecked();
        // The captcha is requested at once, so the first request carries whatever the phone field
        // holds at start.
        getCaptchaCode();
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped and queued messages are dropped before the screen goes away, so
        // nothing updates the button afterwards.
        countDownHelper.stop();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    void getCaptchaCode() {
        presenter.requestCaptcha(mPhoneNumberEdit.getText().toString().trim());
    }

    private void getCode() {
        String phone = mPhoneNumberEdit.getText().toString().trim();
        String captcha = mCaptchaEdit.getText().toString().trim();
        if (LoginActivity.filled(this, phone, R.string.login_phone_empty)
                && LoginActivity.filled(this, captcha, R.string.login_captcha_empty)) {
            // This step only checks the number and captcha; the SMS code is requested later, in
            // showResult, once this answer succeeds.
            presenter.checkPhoneNumber(phone, captcha);
        }
    }

    void clickDisplayPassword() {
        LoginActivity.togglePassword(mPasswordEdit, password_display_imageview);
    }

    void register() {
        // The protocol is checked first, so while it is unchecked no field message appears.
        if (!mProtocalCheckbox.isChecked()) {
            showMessage(R.string.login_agree_protocol);
            return;
        }
        phoneNumber = mPhoneNumberEdit.getText().toString().trim();
        // The captcha is read but is not among the required fields, so an empty captcha is still
        // sent.
        String captcha = mCaptchaEdit.getText().toString().trim();
        String code = mCodeEdit.getText().toString().trim();
        String plainPassword = mPasswordEdit.getText().toString();
        if (LoginActivity.filled(this, phoneNumber, R.string.login_phone_empty)
                && LoginActivity.filled(this, code, R.string.login_code_empty)
                && LoginActivity.filled(this, plainPassword, R.string.login_password_empty)) {
            // The hash is kept in password so that the sign in after a successful register sends
            // the same value.
            password = Md5Utils.md5(plainPassword);
            presenter.register(phoneNumber, password, code, captcha);
        }
    }

    /**
     * Register is only possible with the protocol accepted.
     */
    void protocalChecked() {
        // Each time this runs, the register button's enabled state follows the checkbox.
        mRegister.setEnabled(mProtocalCheckbox.isChecked());
    }

    void clickProtocal() {
        Bundle bundle = new Bundle();
        bundle.putString(WebViewActivity.KEY_URL, getString(R.string.login_protocol_url));
        bundle.putInt(WebViewActivity.KEY_TITLE, R.string.login_protocol_title);
        openActivity(bundle, WebViewActivity.class);
    }

    @Override
    public void showResult(BaseResponseBean bean) {
        // Errors are handled first: any code other than "0" shows its message whatever the answer
        // type, so a failed step ends the chain.
        if (!"0".equals(bean.error)) {
            LoginActivity.showError(this, bean);
        } else if (bean instanceof CaptchaResponseBean) {
            showCaptcha(mCaptchaImage, ((CaptchaResponseBean) bean).captcha);
        } else if (bean instanceof CheckphonenumberResponseBean) {
            // The phone field is read again here, so an edit made after the check changes the
            // number the code is sent to.
            presenter.sendCode(mPhoneNumberEdit.getText().toString().trim());
        } else if (bean instanceof VerifycodeResponseBean) {
            startCountDown(countDownHelper, mGetCodeBtn);
            showMessage(R.string.login_code_sent);
        } else if (bean instanceof RegisterResponseBean) {
            // phoneNumber and password were set by register; the two nulls are the codes, which
            // the sign in body leaves out.
            presenter.login(phoneNumber, password, null, null,
                    DataManager.getExistingInstance().getAuthorizationCode());
        } else if (bean instanceof LoginResponseBean) {
            LoginActivity.enterMainPage(this, (LoginResponseBean) bean, phoneNumber);
        }
    }

    @Override
    public Object getData() {
        return this;
    }

    /**
     * Shows a captcha image sent as base64 text.
     */
    public static void showCaptcha(ImageView captchaImage, Object captcha) {
        // BitmapFactory.decodeByteArray returns null for bytes that are not an image, and the view
        // then shows no bitmap.
        byte[] bytes = Base64.decode(String.valueOf(captcha), Base64.DEFAULT);
        captchaImage.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    /**
     * The SMS code button counts down the seconds until another code may be asked for.
     */
    public static Handler codeButtonHandler(final Button codeButton) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message 666 sets the countdown text with msg.obj as the format argument, and 999
                // re-enables the button with its normal text; any other message is ignored.
                if (msg.what == 666) {
                    codeButton.setText(codeButton.getContext().getString(R.string.login_code_countdown, msg.obj));
                } else if (msg.what == 999) {
                    codeButton.setEnabled(true);
                    codeButton.setText(R.string.login_get_code);
                }
            }
        };
    }

    public static void startCountDown(CountDownHelper countDownHelper, Button codeButton) {
        // The button is disabled first, so it can't be tapped again until the handler's 999
        // message enables it.
        codeButton.setEnabled(false);
        countDownHelper.start();
    }

    /**
     * Weak below 8 characters or with one kind of character, medium with two kinds (digits,
     * letters, others), strong with all three.
     */
    public static int passwordStrength(String password) {
        // Counts the kinds found: digits, letters, and any other character.
        int kinds = 0;
        if (password.matches(".*[0-9].*")) {
            kinds++;
        }
        if (password.matches(".*[a-zA-Z].*")) {
            kinds++;
        }
        if (password.matches(".*[^0-9a-zA-Z].*")) {
            kinds++;
        }
        // Under 8 characters the result is capped at 1. For example, "abc123" has two kinds but
        // gives 1, while "abc12345!" has nine characters and three kinds and gives 3. Only the
        // empty string gives 0.
        return password.length() < 8 ? Math.min(kinds, 1) : kinds;
    }

    public static void watchPasswordStrength(EditText passwordEdit, final ImageView strengthImage) {
        strengthImage.setVisibility(View.INVISIBLE);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int strength = passwordStrength(s.toString());
                // Empty text hides the indicator; otherwise 3 shows strong, 2 medium, and anything
                // lower weak.
                strengthImage.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                strengthImage.setImageResource(strength >= 3 ? R.drawable.login_strength_strong
                        : strength == 2 ? R.drawable.login_strength_medium : R.drawable.login_strength_weak);
            }
        });
    }
}
