/*
 * Binds ForgetPasswordActivity's views and click handlers from a layout root, and removes that
 * binding again. The constructor looks up each required view by id and stores it in the target's
 * fields. It also attaches debounced click listeners to the captcha image, the password-display
 * toggle and the submit button. unbind may run once; afterwards the target's view fields are null
 * and those three listeners are detached.
 */
package com.quarinor.smartplug.modules.loginregister.forgetpassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.smartplug.R;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements
        Unbinder {
    protected T target;

    /**
     * Views that carry listeners are kept here so unbind can detach them after the target's fields
     * are cleared.
     */
    private View captchaView;

    private View passwordDisplayView;

    private View submitView;

    public ForgetPasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.mPhoneNumberEdit = Utils.findRequiredViewAsType(source,
                R.id.phonenumber, "field 'mPhoneNumberEdit'", EditText.class);
        target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.code,
                "field 'mCodeEdit'", EditText.class);
        target.mCaptchaEdit = Utils.findRequiredViewAsType(source,
                R.id.captcha, "field 'mCaptchaEdit'", EditText.class);
        // One lookup serves both the field and the click handler, so the same View is cast for the
        // field and kept for unbinding.
        View view = Utils.findRequiredView(source, R.id.captcha_code,
                "field 'mCaptchaImage' and method 'getCaptchaCode'");
        target.mCaptchaImage = Utils.castView(view, R.id.captcha_code,
                "field 'mCaptchaImage'", ImageView.class);
        captchaView = view;
        // Clicks pass through ButterKnife's debouncing, so rapid repeat taps are not each
        // forwarded to getCaptchaCode.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.getCaptchaCode();
                    }
                });

        target.mGetCodeBtn = Utils.findRequiredViewAsType(source,
                R.id.btn_code, "field 'mGetCodeBtn'", Button.class);
        target.mPasswordEdit = Utils.findRequiredViewAsType(source,
                R.id.password, "field 'mPasswordEdit'", EditText.class);
        // The local view is reused for each clickable lookup, and its previous value is already
        // saved in captchaView.
        view = Utils.findRequiredView(source, R.id.password_display_imageview,
                "field 'password_display_imageview' and method 'clickDisplayPassword'");
        target.password_display_imageview = Utils.castView(view, R.id.password_display_imageview,
                "field 'password_display_imageview'", ImageView.class);
        passwordDisplayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDisplayPassword();
            }
        });
        target.password_strength = Utils.findRequiredViewAsType(source,
                R.id.password_strength, "field 'password_strength'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.bt_submit,
                "field 'mSubmitBtn' and method 'submit'");
        target.mSubmitBtn = Utils.castView(view, R.id.bt_submit,
                "field 'mSubmitBtn'", Button.class);
        submitView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.submit();
                    }
                });
    }

    /**
     * Reverses the constructor by clearing every target field it assigned, detaching the three
     * listeners and then dropping the target reference.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws, so unbind is not idempotent.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mPhoneNumberEdit = null;
        target.mCodeEdit = null;
        target.mCaptchaEdit = null;
        target.mCaptchaImage = null;
        target.mGetCodeBtn = null;
        target.mPasswordEdit = null;
        target.password_display_imageview = null;
        target.password_strength = null;
        target.mSubmitBtn = null;

        // The listeners capture target, so leaving them attached would keep the activity reachable
        // from these views.
        captchaView.setOnClickListener(null);
        captchaView = null;
        passwordDisplayView.setOnClickListener(null);
        passwordDisplayView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        // Clearing this last marks the binding as used, which the null check above relies on.
        this.target = null;
    }
}
