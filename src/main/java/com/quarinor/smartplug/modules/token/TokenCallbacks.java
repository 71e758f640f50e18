/*
 * Two callback contracts: one starts a token refresh from a refresh token and authorization code,
 * the other receives the server's response bean.
 */
package com.quarinor.smartplug.modules.token;

import com.quarinor.smartplug.base.BaseResponseBean;

/**
 * 与Token相关的接口
 */

public interface TokenCallbacks {

    interface RefreshCallback {
        void refresh(String refreshToken, String authorizationCode);
    }

    interface ResponseListener {
        void onResponse(BaseResponseBean bean);
    }
}
