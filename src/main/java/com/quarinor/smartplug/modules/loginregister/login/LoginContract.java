/*
 * Defines both sides of the login screen: a view that supplies data and receives each response,
 * and a presenter that starts the login and authorization requests.
 */
package com.quarinor.smartplug.modules.loginregister.login;

import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.base.DataProvider;

/**
 * login
 */

public interface LoginContract {
    interface LoginView extends DataProvider {
        void onResponse(BaseResponseBean response);
    }

    interface Presenter {
        void login(String authorizationcode, String phonenumber, String password);

        void authorize(String clientId, String responseType, String scope, String clientSecret);
    }
}
