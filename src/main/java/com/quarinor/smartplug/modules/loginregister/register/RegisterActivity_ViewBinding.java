/*
 * Wires the register screen's views into a RegisterActivity and routes their events to it. The
 * constructor looks up each required view in the source hierarchy by resource id and stores it in
 * the activity's field. It then attaches listeners that forward clicks or checkbox changes to
 * activity methods. Views that carry listeners are also kept in private fields so that unbind can
 * detach them. unbind nulls every activity field and listener and finally the target, so it works
 * once per binding and throws on a second call.
 */
package com.quarinor.smartplug.modules.loginregister.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.smartplug.R;

/**
 * T is bounded by RegisterActivity so the same binding serves any subclass that declares these
 * fields and methods.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
    protected T target;
    /**
     * These five fields hold views only so unbind can remove their listeners; protocalTextView has
     * no matching activity field.
     */
    private View captchaCodeView;
    private View registerView;
    private View passwordDisplayView;
    private View protocalCheckboxView;
    private View protocalTextView;

    public RegisterActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not an EditText; the
        // quoted text names the field in that error.
        target.mPhoneNumberEdit = Utils.findRequiredViewAsType(source, R.id.phonenumber, "field 'mPhoneNumberEdit'", EditText.class);
        target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCodeEdit'", EditText.class);
        target.mCaptchaEdit = Utils.findRequiredViewAsType(source, R.id.captcha, "field 'mCaptchaEdit'", EditText.class);
        // The view serves as both a field and a click target, so it is found once and then cast
        // separately.
        view = Utils.findRequiredView(source, R.id.captcha_code, "field 'mCaptchaImage' and method 'getCaptchaCode'");
        target.mCaptchaImage = Utils.castView(view, R.id.captcha_code, "field 'mCaptchaImage'", ImageView.class);
        captchaCodeView = view;
        // DebouncingOnClickListener ignores a repeat click until the previous one has been
        // handled, so a double tap asks for one captcha.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getCaptchaCode();
            }
        });
        target.mGetCodeBtn = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'mGetCodeBtn'", Button.class);
        target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.password_display_imageview, "field 'password_display_imageview' and method 'clickDisplayPassword'");
        target.password_display_imageview = Utils.castView(view, R.id.password_display_imageview, "field 'password_display_imageview'", ImageView.class);
        passwordDisplayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDisplayPassword();
            }
        });
        target.password_strength = Utils.findRequiredViewAsType(source, R.id.password_strength, "field 'password_strength'", ImageView.class);
        // Both register and getCaptchaCode run on the main thread from these listeners, so the
        // activity methods must not block.
        view = Utils.findRequiredView(source, R.id.bt_register, "field 'mRegister' and method 'register'");
        target.mRegister = Utils.castView(view, R.id.bt_register, "field 'mRegister'", Button.class);
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.register();
            }
        });
        view = Utils.findRequiredView(source, R.id.protocal_checkbox, "field 'mProtocalCheckbox' and method 'protocalChecked'");
        target.mProtocalCheckbox = Utils.castView(view, R.id.protocal_checkbox, "field 'mProtocalCheckbox'", CheckBox.class);
        protocalCheckboxView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.protocalChecked();
            }
        });
        // The protocol text view is bound only for its click, with no activity field.
        view = Utils.findRequiredView(source, R.id.protocal_textview, "method 'clickProtocal'");
        protocalTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickProtocal();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; this guard turns a second call into an
        // IllegalStateException instead of a NullPointerException.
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
        target.mRegister = null;
        target.mProtocalCheckbox = null;

        // Removing the listeners drops the anonymous classes that hold target, so the views no
        // longer keep the activity reachable.
        captchaCodeView.setOnClickListener(null);
        captchaCodeView = null;
        passwordDisplayView.setOnClickListener(null);
        passwordDisplayView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        ((CompoundButton) protocalCheckboxView).setOnCheckedChangeListener(null);
        protocalCheckboxView = null;
        protocalTextView.setOnClickListener(null);
        protocalTextView = null;
        // Target is cleared last, which arms the guard above for any later call.
        this.target = null;
    }
}
