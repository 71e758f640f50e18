/*
 * Entry screen for a signed out user. onCreate asks a presenter for an authorization code using
 * the fixed client values, and showResult stores a successful code in DataManager, where the sign
 * in and register screens read it. The two buttons open those screens.
 */
package com.quarinor.smartplug.modules.loginregister.registerloginmain;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.base.BaseActivity;
import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.AuthorizationResponseBean;
import com.quarinor.smartplug.modules.loginregister.login.LoginActivity;
import com.quarinor.smartplug.modules.loginregister.register.RegisterActivity;

/**
 * Entry screen for a signed out user: gets the app's authorization code from the cloud and leads
 * to sign in or register.
 */
public class RegisterLoginActivity extends BaseActivity implements LoginRegisterContract.LoginRegisterView {

    /**
     * Identity of this app at the account cloud.
     */
    private static final String CLIENT_ID = "smartplug_android";
    private static final String RESPONSE_TYPE = "code";
    private static final String SCOPE = "account";
    private static final String CLIENT_SECRET = "smartplug";

    Button loginBtn;
    Button registerBtn;
    ImageView bg_imageview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_login_layout);
        // The presenter isn't kept in a field; its only job is to deliver the answer to
        // showResult.
        new LoginRegisterPresenterImpl(this).requestAuthorization(CLIENT_ID, RESPONSE_TYPE, SCOPE, CLIENT_SECRET);
    }

    void clickLoginBtn() {
        openActivity(null, LoginActivity.class);
    }

    void clickRegisterBtn() {
        openActivity(null, RegisterActivity.class);
    }

    @Override
    public void showResult(BaseResponseBean bean) {
        if ("0".equals(bean.error)) {
            // A successful answer is cast to AuthorizationResponseBean. An error shows its message
            // and leaves any earlier stored code as it was.
            DataManager.getExistingInstance().setAuthorizationCode(((AuthorizationResponseBean) bean).authorizationcode);
        } else {
            LoginActivity.showError(this, bean);
        }
    }

    @Override
    public Object getData() {
        return this;
    }
}
