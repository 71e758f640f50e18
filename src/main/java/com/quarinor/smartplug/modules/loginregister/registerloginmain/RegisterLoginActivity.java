package com.quarinor.smartplug.modules.loginregister.registerloginmain;

import android.os.Bundle;
import android.text.TextUtils;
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
    public static final String CLIENT_ID = "smartplug_android";
    public static final String RESPONSE_TYPE = "code";
    public static final String SCOPE = "account";
    public static final String CLIENT_SECRET = "smartplug";

    Button loginBtn;
    Button registerBtn;
    ImageView bg_imageview;

    private LoginRegisterContract.LoginRegisterPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_login_layout);
        presenter = new LoginRegisterPresenterImpl(this);
        requestAuthorization();
    }

    private void requestAuthorization() {
        presenter.requestAuthorization(CLIENT_ID, RESPONSE_TYPE, SCOPE, CLIENT_SECRET);
    }

    /**
     * Both screens need the authorization code; until it has come they ask for it again.
     */
    private boolean isAuthorized() {
        if (TextUtils.isEmpty(DataManager.getExistingInstance().getAuthorizationCode())) {
            showMessage(R.string.login_authorizing);
            requestAuthorization();
            return false;
        }
        return true;
    }

    void clickLoginBtn() {
        if (isAuthorized()) {
            openActivity(null, LoginActivity.class);
        }
    }

    void clickRegisterBtn() {
        if (isAuthorized()) {
            openActivity(null, RegisterActivity.class);
        }
    }

    @Override
    public void showResult(BaseResponseBean bean) {
        if (bean instanceof AuthorizationResponseBean && "0".equals(bean.error)) {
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
