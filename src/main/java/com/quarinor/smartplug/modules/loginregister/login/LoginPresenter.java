/*
 * Sends login and authorization requests through the shared DataManager and passes each successful
 * response back to the view. Both requests pass the view's getData() first and deliver their bean
 * to the same onResponse method, so the view must work out which kind of response it has received.
 */
package com.quarinor.smartplug.modules.loginregister.login;

import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.RemoteCallbacks;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.AuthorizationResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.LoginResponseBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

/**
 * login
 */

public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.LoginView loginView;

    /**
     * The presenter keeps this view for its whole lifetime, and both request callbacks call back
     * into it.
     */
    public LoginPresenter(LoginContract.LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void login(String authorizationcode, String phonenumber, String password) {
        // Login fields go in a built request body sent with login. authorize() sends a plain
        // map with requestAuthorizationCode.
        FormBody body = new FormBody.Builder()
                .add("authorizationcode", authorizationcode)
                .add("phonenumber", phonenumber)
                .add("password", password)
                .build();
        DataManager.getExistingInstance().login(loginView.getData(), new RemoteCallbacks.ResponseCallback<LoginResponseBean>() {
            // As with authorize(), only onSuccess is overridden here, so failures never reach the
            // view.
            @Override
            public void onSuccess(LoginResponseBean response) {
                loginView.onResponse(response);
            }
        }, body);
    }

    @Override
    public void authorize(String clientId, String responseType, String scope, String clientSecret) {
        // HashMap keeps no key order, and a null argument is stored as a null value rather than
        // rejected.
        Map<String, String> body = new HashMap<>();
        body.put("client_id", clientId);
        body.put("response_type", responseType);
        body.put("scope", scope);
        body.put("client_secret", clientSecret);

        // Only onSuccess is overridden, so the view learns the outcome of the request through
        // that call alone.
        DataManager.getExistingInstance().requestAuthorizationCode(loginView.getData(), new RemoteCallbacks.ResponseCallback<AuthorizationResponseBean>() {
            @Override
            public void onSuccess(AuthorizationResponseBean response) {
                loginView.onResponse(response);
            }
        }, body);
    }
}
