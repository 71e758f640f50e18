/*
 * Keeps the login tokens and their lifetimes in DataManager and judges from them whether the
 * session is usable, needs a refresh or is over. saveTokens stamps both tokens at login, and
 * getTokenStatus compares each stored start time plus its validity with the clock.
 * refreshAccessToken hands the refresh token to a TokenRefresher, whose response comes back
 * through onResponse and rewrites only the access token. checkTokenStatus turns the status into an
 * int and, on LOGOUT, clears the cloud login flag that onTokenError checks.
 */
package com.quarinor.smartplug.modules.token;

import android.text.TextUtils;

import com.quarinor.smartplug.base.BaseApplication;
import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.event.TokenErrorEvent;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.TokenUpdateBean;
import com.quarinor.smartplug.modules.data.remote.api.ErrorCodeMapper;
import com.quarinor.smartplug.utils.AppInfoUtils;

import org.greenrobot.eventbus.EventBus;

public class TokenManager implements TokenCallbacks.ResponseListener {

    private static TokenManager instance;
    /**
     * Static and created once by the first constructor call, with this manager as its listener, so
     * refresh responses land in onResponse.
     */
    private static TokenCallbacks.RefreshCallback tokenRefresher;

    private TokenManager() {
        if (tokenRefresher == null) {
            tokenRefresher = new TokenRefresher(this);
        }
    }

    public static TokenManager getInstance() {
        if (instance == null) {
            instance = new TokenManager();
        }
        return instance;
    }

    /**
     * Both tokens get the same start time, now, and the validities are seconds given as strings. A
     * non-numeric validity throws NumberFormatException after the tokens and start times are
     * already written.
     */
    public void saveTokens(String accessToken, String refreshToken,
                           String refreshTokenValidity, String accessTokenValidity) {
        long currentTimeMillis = System.currentTimeMillis();

        DataManager.getExistingInstance().setAccessToken(accessToken);
        DataManager.getExistingInstance().setRefreshToken(refreshToken);
        DataManager.getExistingInstance().setAccessTokenStartTime(currentTimeMillis);
        DataManager.getExistingInstance().setRefreshTokenStartTime(currentTimeMillis);
        DataManager.getExistingInstance().setAccessTokenValidity(Long.parseLong(accessTokenValidity));
        DataManager.getExistingInstance().setRefreshTokenValidity(Long.parseLong(refreshTokenValidity));
    }

    /**
     * Renews only the access fields, so the refresh token's window keeps counting from the last
     * saveTokens.
     */
    private void saveAccessToken(String accessToken, String accessTokenValidity) {
        long currentTimeMillis = System.currentTimeMillis();
        DataManager.getExistingInstance().setAccessToken(accessToken);
        DataManager.getExistingInstance().setAccessTokenStartTime(currentTimeMillis);
        DataManager.getExistingInstance().setAccessTokenValidity(Long.parseLong(accessTokenValidity));
    }

    public TokenStatus getTokenStatus() {
        String accessToken = DataManager.getExistingInstance().getAccessToken();
        String refreshToken = DataManager.getExistingInstance().getRefreshToken();
        long accessTokenValidity = DataManager.getExistingInstance().getAccessTokenValidity();
        long refreshTokenValidity = DataManager.getExistingInstance().getRefreshTokenValidity();
        long accessTokenStartTime = DataManager.getExistingInstance().getAccessTokenStartTime();
        long refreshTokenStartTime = DataManager.getExistingInstance().getRefreshTokenStartTime();

        // 如果没有保存过Token，则返回Logout状态

        if (TextUtils.isEmpty(accessToken)
                || TextUtils.isEmpty(refreshToken)
                || accessTokenValidity == 0
                || refreshTokenValidity == 0) {
            return TokenStatus.LOGOUT;
        }

        // 如果保存过Token，则判断Token状态
        /**
         * accessTokenEndDate表示accessToken到期的时间（开始时间加上有效秒数），如果当前时间仍在accessToken到期时间之前，返回Access状态。以下refreshTokenEndDate与之意义相同。
         */
        long accessTokenEndDate = accessTokenStartTime + 1000 * accessTokenValidity;
        // Access is checked first, so ACCESS wins while both windows are open; e.g. a start of
        // 1,000,000 ms and a validity of 7200 s give an end of 8,200,000 ms.
        if (accessTokenEndDate > System.currentTimeMillis()) {
            return TokenStatus.ACCESS;
        }
        long refreshTokenEndDate = refreshTokenStartTime + 1000 * refreshTokenValidity;
        if (refreshTokenEndDate > System.currentTimeMillis()) {
            return TokenStatus.REFRESH;
        }

        // Both windows have passed, which gives the same result as never having logged in.
        return TokenStatus.LOGOUT;
    }

    /**
     * Returns silently when no refresh token is stored or both windows have passed; otherwise it
     * refreshes even while the access token is still valid. The outcome arrives through
     * onResponse, not as a return value.
     */
    public void refreshAccessToken(String authorizationCode) {
        String refreshToken = DataManager.getExistingInstance().getRefreshToken();
        if (TextUtils.isEmpty(refreshToken) || TokenStatus.LOGOUT == getTokenStatus()) {
            return;
        }
        tokenRefresher.refresh(refreshToken, authorizationCode);
    }

    /**
     * Returns 1 for ACCESS and REFRESH and 2 for LOGOUT. For REFRESH a refresh is started, and its
     * result is not waited for here. LOGOUT also clears the cloud login flag, so later token
     * errors stay quiet in onTokenError.
     */
    public static int checkTokenStatus() {
        TokenStatus tokenStatus = TokenManager.getInstance().getTokenStatus();
        int result = 1;
        switch (tokenStatus) {
            case ACCESS:
                break;
            case REFRESH:
                TokenManager.getInstance().refreshAccessToken(DataManager.getExistingInstance().getAuthorizationCode());
                break;
            case LOGOUT:
                result = 2;
                DataManager.getExistingInstance().setCloudLoggedIn(false);
                break;
        }
        return result;
    }

    @Override
    public void onResponse(BaseResponseBean bean) {
        // Only token update beans are handled, and any other bean is ignored; error "0" means
        // success.
        if (bean instanceof TokenUpdateBean) {
            TokenUpdateBean tokenBean = (TokenUpdateBean) bean;
            if (tokenBean.error.equals("0")) {
                // A success that lacks either the token or its lifetime leaves the stored access
                // token as it was.
                if (!TextUtils.isEmpty(tokenBean.access_token) && !TextUtils.isEmpty(tokenBean.access_token_expire)) {
                    saveAccessToken(tokenBean.access_token, tokenBean.access_token_expire);
                    DataManager.getExistingInstance().setAccessToken(tokenBean.access_token);
                }
            } else {
                onTokenError(tokenBean.error);
            }
        }
    }

    /**
     * A token error (5, 6 or 30), in the refresh's answer or any other, ends the session: message
     * and TokenErrorEvent. Once the login flag is cleared, further token errors of the same session
     * say nothing. Other codes are left to the caller.
     */
    public void onTokenError(String error) {
        if ((error.equals("5") || error.equals("6") || error.equals("30"))
                && DataManager.getExistingInstance().isCloudLoggedIn()) {
            int hint = ErrorCodeMapper.getErrorMessageResId(error);
            AppInfoUtils.showMessage(BaseApplication.getContext().getString(hint));
            EventBus.getDefault().post(new TokenErrorEvent());
        }
    }

    /**
     * ACCESS: the access token is still inside its window; REFRESH: only the refresh token is;
     * LOGOUT: nothing is stored or both windows have passed.
     */
    public enum TokenStatus {
        ACCESS, REFRESH, LOGOUT
    }

}
