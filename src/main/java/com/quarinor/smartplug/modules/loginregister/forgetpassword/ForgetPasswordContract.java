/*
 * Defines the contract between the forgot-password screen and its presenter. The presenter takes
 * user input as plain strings, and results return to the view through one callback.
 */
package com.quarinor.smartplug.modules.loginregister.forgetpassword;

import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.base.DataProvider;

public interface ForgetPasswordContract {

    interface Presenter {
        void getCode(String phone, String type, String captcha, String captchaId);

        void forgetPassword(String phone, String type, String code, String newPassword);

        /**
         * Differs from forgetPassword only by the extra captcha string; captchaId is taken by
         * getCode, not here.
         */
        void forgetPasswordWithCaptcha(String phone, String type, String code,
                                       String newPassword, String captcha);

        void requestCaptcha(String phone);

        void checkPhoneNumber(String phone, String type);
    }

    /**
     * ForgetPasswordView has one onResponse callback, so a single handler receives the BaseResponseBean from
     * whichever request produced it.
     */
    interface ForgetPasswordView extends DataProvider {
        void onResponse(BaseResponseBean baseResponseBean);
    }
}
