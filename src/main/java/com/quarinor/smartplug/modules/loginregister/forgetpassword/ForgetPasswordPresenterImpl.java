/*
 * Builds the requests of the password reset flow and hands them to DataManager together with the
 * view's getData value. Every answer is routed to the view's onResponse. requestCaptcha stores the
 * id of a successful captcha in captchaId, and forgetPasswordWithCaptcha later sends that id next
 * to the typed captcha text, so a captcha has to be requested before that call. getCode instead
 * takes its captcha id from its caller.
 */
package com.quarinor.smartplug.modules.loginregister.forgetpassword;

import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.RemoteCallbacks;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.CaptchaResponseBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

/**
 * Reset a forgotten password: captcha, SMS code and the new password. Passwords are passed in
 * already hashed; every answer goes to the view's onResponse.
 */
public class ForgetPasswordPresenterImpl implements ForgetPasswordContract.Presenter {
    private ForgetPasswordContract.ForgetPasswordView view;
    /**
     * Id of the captcha shown last, sent with the captcha text the user typed.
     */
    private String captchaId = "";

    public ForgetPasswordPresenterImpl(ForgetPasswordContract.ForgetPasswordView view) {
        this.view = view;
    }

    /**
     * A fresh callback is made for each request. It forwards every answer unchanged, including
     * ones whose error code is not "0", so the view has to check the code itself.
     */
    private RemoteCallbacks.ResponseCallback<BaseResponseBean> callback() {
        return new RemoteCallbacks.ResponseCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean response) {
                view.onResponse(response);
            }
        };
    }

    @Override
    public void getCode(String phone, String type, String captcha, String captchaId) {
        Map<String, String> params = new HashMap<>();
        params.put("phonenumber", phone);
        params.put("type", type);
        params.put("captcha", captcha);
        // The id comes from the parameter, not from the captchaId field that requestCaptcha fills.
        params.put("captchaid", captchaId);
        DataManager.getExistingInstance().requestVerifyCode(view.getData(), callback(), params);
    }

    @Override
    public void forgetPassword(String phone, String type, String code, String newPassword) {
        // This is the plain reset, so the form body carries no captcha fields.
        forgetPassword(new FormBody.Builder(), phone, type, code, newPassword);
    }

    /**
     * The captcha goes with the id of the captcha it was read from.
     */
    @Override
    public void forgetPasswordWithCaptcha(String phone, String type, String code, String newPassword, String captcha) {
        // captchaId holds the id from the last successful requestCaptcha; before any such answer
        // it still has its initial value.
        forgetPassword(new FormBody.Builder().add("captcha", captcha).add("captchaid", captchaId),
                phone, type, code, newPassword);
    }

    /**
     * Phone, type, hashed password and SMS code are appended after any fields already in the
     * builder, so the captcha fields, when present, come first in the form body.
     */
    private void forgetPassword(FormBody.Builder builder, String phone, String type, String code, String newPassword) {
        FormBody body = builder
                .add("phonenumber", phone)
                .add("type", type)
                .add("password", newPassword)
                .add("verificationcode", code)
                .build();
        DataManager.getExistingInstance().forgetPassword(view.getData(), callback(), body);
    }

    @Override
    public void requestCaptcha(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phonenumber", phone);
        DataManager.getExistingInstance().requestCaptcha(view.getData(), new RemoteCallbacks.ResponseCallback<CaptchaResponseBean>() {
            @Override
            public void onSuccess(CaptchaResponseBean response) {
                // A failed captcha answer leaves the earlier id in place but is still passed on to
                // the view.
                if ("0".equals(response.error)) {
                    captchaId = response.captchaid;
                }
                view.onResponse(response);
            }
        }, params);
    }

    /**
     * Asks whether the number has an account whose password can be reset.
     */
    @Override
    public void checkPhoneNumber(String phone, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("phonenumber", phone);
        params.put("type", type);
        DataManager.getExistingInstance().checkPhoneNumber(view.getData(), callback(), params);
    }
}
