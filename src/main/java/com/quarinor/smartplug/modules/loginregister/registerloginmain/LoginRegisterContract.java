/*
 * Defines the authorization step: the presenter requests a code using client credentials, and the
 * view receives the response through showResult.
 */
package com.quarinor.smartplug.modules.loginregister.registerloginmain;

import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.base.DataProvider;

/**
 * 授权.
 */
public interface LoginRegisterContract {
    interface LoginRegisterPresenter {
        void requestAuthorization(String clientId, String responseType, String scope, String clientSecret);
    }

    interface LoginRegisterView extends DataProvider {
        void showResult(BaseResponseBean bean);
    }
}
