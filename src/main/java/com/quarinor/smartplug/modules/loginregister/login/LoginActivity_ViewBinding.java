/*
 * Connects the login screen's views to a LoginActivity and sends their clicks to its methods, and
 * can later undo that connection. The constructor finds each required view in source and stores it
 * in the activity's fields. It keeps the four clickable views in this object as well, so unbind()
 * can remove their listeners later. unbind() clears the activity fields, the listeners and target,
 * so it can run only once; a second call throws IllegalStateException.
 */
package com.quarinor.smartplug.modules.loginregister.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.smartplug.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;

    /**
     * These views are held here, apart from the activity fields, because the register and
     * forget-password views have no activity field and unbind() needs all four to remove their
     * listeners.
     */
    private View viewPasswordDisplay;

    private View viewLogin;

    private View viewForgetPassword;

    private View viewRegister;

    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mPhoneNumberEdit = Utils.findRequiredViewAsType(source, R.id.phonenumber, "field 'mPhoneNumberEdit'", EditText.class);
        target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordEdit'", EditText.class);
        View view;
        // The description string names the field and method that need this view, and it appears in
        // the error raised when the id is not found under source.
        view = Utils.findRequiredView(source, R.id.password_display_imageview, "field 'password_display_imageview' and method 'clickDisplayPassword'");
        target.password_display_imageview = Utils.castView(view, R.id.password_display_imageview, "field 'password_display_imageview'", ImageView.class);
        viewPasswordDisplay = view;
        // DebouncingOnClickListener ignores clicks that follow soon after one it has just handled,
        // so a fast double tap calls clickDisplayPassword once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDisplayPassword();
            }
        });
        target.rememberme_checkbox = Utils.findRequiredViewAsType(source, R.id.rememberme_checkbox, "field 'rememberme_checkbox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'login'");
        target.bt_login = Utils.castView(view, R.id.bt_login, "field 'bt_login'", Button.class);
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.login();
            }
        });
        // The register and forget-password views are only click targets, and no activity field
        // receives them.
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'clickRegister'");
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRegister();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'clickResetPassword'");
        viewForgetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickResetPassword();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind() has already run, so this check makes a second call fail
        // before it reaches the views it has already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPhoneNumberEdit = null;
        target.mPasswordEdit = null;
        target.password_display_imageview = null;
        target.rememberme_checkbox = null;
        target.bt_login = null;

        // Removing each listener releases the inner listener that holds target, so a view that
        // outlives the activity does not keep the activity alive.
        viewPasswordDisplay.setOnClickListener(null);
        viewPasswordDisplay = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
        viewForgetPassword.setOnClickListener(null);
        viewForgetPassword = null;

        this.target = null;
    }
}
