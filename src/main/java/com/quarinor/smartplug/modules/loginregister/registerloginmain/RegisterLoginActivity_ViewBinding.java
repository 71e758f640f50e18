/*
 * Binds RegisterLoginActivity's login button, register button and background image from the source
 * hierarchy. Each button forwards its debounced clicks to clickLoginBtn or clickRegisterBtn. The
 * two button views are also kept so that unbind can detach their listeners. unbind then nulls the
 * activity's three fields and the target, and a second call throws IllegalStateException.
 */
package com.quarinor.smartplug.modules.loginregister.registerloginmain;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.smartplug.R;

public class RegisterLoginActivity_ViewBinding<T extends RegisterLoginActivity> implements Unbinder {
    protected T target;
    /**
     * These two fields are kept only so unbind can clear the buttons' listeners.
     */
    private View loginBtnView;
    private View registerBtnView;

    public RegisterLoginActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'clickLoginBtn'");
        target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
        loginBtnView = view;
        // Debouncing ignores a quick second tap until the first has been handled, so one tap opens
        // the login flow once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLoginBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'clickRegisterBtn'");
        target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
        registerBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRegisterBtn();
            }
        });
        // The background image has no listener, so it is stored only in the activity and needs no
        // private field.
        target.bg_imageview = Utils.findRequiredViewAsType(source, R.id.bg_imageview, "field 'bg_imageview'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; this turns a second call into an explicit error.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.loginBtn = null;
        target.registerBtn = null;
        target.bg_imageview = null;

        // Clearing the listeners drops the anonymous classes that hold target, so the buttons no
        // longer keep the activity reachable.
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
        registerBtnView.setOnClickListener(null);
        registerBtnView = null;
        this.target = null;
    }
}
