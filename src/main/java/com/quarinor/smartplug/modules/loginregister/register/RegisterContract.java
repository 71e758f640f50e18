/*
 * Defines the register screen's presenter and view roles. The presenter takes a phone number or
 * username, a password and the codes for each account action. The view receives each outcome as a
 * BaseResponseBean through showResult.
 */
package com.quarinor.smartplug.modules.loginregister.register;

import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.base.DataProvider;

/**
 * 注册登录
 */
public interface RegisterContract {
    interface RegisterPresenter {
        void register(String username, String password, String verificationCode, String captchaVerificationCode);

        /**
         * Unlike register, this and login also carry an authorization code.
         */
        void registerWithCode(String username, String password, String verificationCode, String captchaVerificationCode,String authorizationCode);

        void sendCode(String phoneNumber);

        void login(String username, String password, String verificationCode, String captchaVerificationCode,String authorizationCode);

        void resetPassword(String username, String password, String verificationCode);

        void checkPhoneNumber(String username, String captcha);
    }

    interface RegisterView extends DataProvider {
        void showResult(BaseResponseBean bean);
    }
}
