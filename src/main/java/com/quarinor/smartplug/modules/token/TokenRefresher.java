/*
 * Sends a refresh-token request through DataManager with the authorization code and grant_type
 * refresh_token as parameters. A successful response is cast to TokenUpdateBean and passed to the
 * listener given at construction, which is TokenManager when created there.
 */
package com.quarinor.smartplug.modules.token;

import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.TokenUpdateBean;
import com.quarinor.smartplug.modules.data.remote.api.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class TokenRefresher implements TokenCallbacks.RefreshCallback {

    private TokenCallbacks.ResponseListener listener;

    public TokenRefresher(TokenCallbacks.ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void refresh(String refreshToken, String authorizationCode) {
        Map<String, String> params = new HashMap<>();
        params.put("authorizationcode", authorizationCode);
        params.put("grant_type", "refresh_token");
        DataManager.getExistingInstance().refreshToken(listener, new ResponseCallback() {

            @Override
            public void onSuccess(Object response) {
                // The cast assumes the success payload is a TokenUpdateBean; any other type throws
                // ClassCastException here.
                onTokenUpdate((TokenUpdateBean) response);
            }

            public void onTokenUpdate(TokenUpdateBean bean) {
                listener.onResponse(bean);
            }

        }, refreshToken, params);
    }

}
