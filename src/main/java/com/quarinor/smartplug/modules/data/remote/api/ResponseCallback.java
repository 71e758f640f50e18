package com.quarinor.smartplug.modules.data.remote.api;

import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.bean.ErrorBean;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.TokenUpdateBean;
import com.quarinor.smartplug.modules.token.TokenManager;
import com.quarinor.smartplug.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * Observer of one request. Every answer reaches onSuccess, whatever its error code; an answer
 * whose error is not "0" is also posted as an ErrorBean, and a token error (5, 6, 30) also ends
 * the session through TokenManager. A failed request reaches onError.
 */
public abstract class ResponseCallback<T> implements Observer<T> {
    private static final String TAG = "ResponseCallback";

    public abstract void onSuccess(T response);

    @Override
    public void onNext(T response) {
        if (response instanceof BaseResponseBean) {
            String error = ((BaseResponseBean) response).error;
            if (error != null && !"0".equals(error)) {
                EventBus.getDefault().post(new ErrorBean(error));
                // The token refresh answers through TokenManager.onResponse itself
                if (!(response instanceof TokenUpdateBean)) {
                    TokenManager.getInstance().onTokenError(error);
                }
            }
        }
        onSuccess(response);
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.logError(TAG, "request failed: " + e);
    }

    @Override
    public void onCompleted() {
    }
}
