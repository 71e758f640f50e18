package com.quarinor.smartplug.modules.loginregister.register;

import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.RemoteCallbacks;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.CaptchaResponseBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

/**
 * Register a new account: captcha, SMS code, register and the sign in that follows. Passwords are
 * passed in already hashed.
 */
public class RegisterPresenterImpl implements RegisterContract.RegisterPresenter {
    /**
     * Type of the SMS code and phone number check: "1" for a new account, "2" for a reset.
     */
    static final String TYPE_REGISTER = "1";
    static final String TYPE_RESET = "2";

    private RegisterContract.RegisterView view;
    /**
     * Id of the captcha shown last, sent with the captcha text the user typed.
     */
    private String captchaId = "";

    public RegisterPresenterImpl(RegisterContract.RegisterView view) {
        this.view = view;
    }

    /**
     * Every answer goes to the view as it is.
     */
    private RemoteCallbacks.ResponseCallback<BaseResponseBean> callback() {
        return new RemoteCallbacks.ResponseCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean response) {
                view.showResult(response);
            }
        };
    }

    public void requestCaptcha(String phoneNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("phonenumber", phoneNumber);
        DataManager.getExistingInstance().requestCaptcha(view.getData(), new RemoteCallbacks.ResponseCallback<CaptchaResponseBean>() {
            @Override
            public void onSuccess(CaptchaResponseBean response) {
                if ("0".equals(response.error)) {
                    captchaId = response.captchaid;
                }
                view.showResult(response);
            }
        }, params);
    }

    @Override
    public void register(String username, String password, String verificationCode, String captchaVerificationCode) {
        registerWithCode(username, password, verificationCode, captchaVerificationCode,
                DataManager.getExistingInstance().getAuthorizationCode());
    }

    @Override
    public void registerWithCode(String username, String password, String verificationCode, String captchaVerificationCode, String authorizationCode) {
        FormBody body = new FormBody.Builder()
                .add("authorizationcode", authorizationCode)
                .add("phonenumber", username)
                .add("password", password)
                .add("verificationcode", verificationCode)
                .add("captcha", captchaVerificationCode)
                .add("captchaid", captchaId)
                .build();
        DataManager.getExistingInstance().register(view.getData(), callback(), body);
    }

    @Override
    public void sendCode(String phoneNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("phonenumber", phoneNumber);
        params.put("type", TYPE_REGISTER);
        DataManager.getExistingInstance().requestVerifyCode(view.getData(), callback(), params);
    }

    /**
     * Signs in the account just registered; the codes were used up by the register request.
     */
    @Override
    public void login(String username, String password, String verificationCode, String captchaVerificationCode, String authorizationCode) {
        FormBody body = new FormBody.Builder()
                .add("authorizationcode", authorizationCode)
                .add("phonenumber", username)
                .add("password", password)
                .build();
        DataManager.getExistingInstance().login(view.getData(), callback(), body);
    }

    @Override
    public void resetPassword(String username, String password, String verificationCode) {
        FormBody body = new FormBody.Builder()
                .add("phonenumber", username)
                .add("type", TYPE_RESET)
                .add("password", password)
                .add("verificationcode", verificationCode)
                .build();
        DataManager.getExistingInstance().forgetPassword(view.getData(), callback(), body);
    }

    /**
     * Asks whether the number is still free for a new account, proving the typed captcha.
     */
    @Override
    public void checkPhoneNumber(String username, String captcha) {
        Map<String, String> params = new HashMap<>();
        params.put("phonenumber", username);
        params.put("type", TYPE_REGISTER);
        params.put("captcha", captcha);
        params.put("captchaid", captchaId);
        DataManager.getExistingInstance().checkPhoneNumber(view.getData(), callback(), params);
    }
}
