/*
 * Requests an authorization code for the login and register entry screen. requestAuthorization
 * packs its four arguments into a parameter map and passes it, together with the view's getData()
 * result, to DataManager. On success it casts the response to AuthorizationResponseBean and hands
 * it to the view's showResult.
 */
package com.quarinor.smartplug.modules.loginregister.registerloginmain;

import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.api.ResponseCallback;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.AuthorizationResponseBean;

import java.util.HashMap;
import java.util.Map;

public class LoginRegisterPresenterImpl implements LoginRegisterContract.LoginRegisterPresenter {
    private LoginRegisterContract.LoginRegisterView view;

    /**
     * The view is fixed at construction and used both for request data and for delivering the
     * result.
     */
    public LoginRegisterPresenterImpl(LoginRegisterContract.LoginRegisterView view) {
        this.view = view;
    }

    @Override
    public void requestAuthorization(String clientId, String responseType, String scope, String clientSecret) {
        // Keys sent: clientId as client_id, responseType as response_type, scope as scope,
        // clientSecret as client_secret.
        Map<String, String> params = new HashMap<>();
        params.put("client_id", clientId);
        params.put("response_type", responseType);
        params.put("scope", scope);
        params.put("client_secret", clientSecret);
        // view.getData() comes from DataProvider and is read when the request starts, not when it
        // completes.
        DataManager.getExistingInstance().requestAuthorizationCode(view.getData(), new ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                // The cast assumes DataManager delivers an AuthorizationResponseBean for this
                // request; any other type throws ClassCastException.
                handleAuthorization((AuthorizationResponseBean) object);
            }

            public void handleAuthorization(AuthorizationResponseBean bean) {
                // The outer-class qualifier reaches the presenter's view from inside the anonymous
                // callback.
                LoginRegisterPresenterImpl.this.view.showResult(bean);
            }
        }, params);
    }
}
