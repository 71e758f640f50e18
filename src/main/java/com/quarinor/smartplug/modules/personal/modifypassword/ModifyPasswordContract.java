/*
 * Contract between the password-change presenter and its view: the presenter checks and submits
 * passwords for a given did, and the view receives the resulting BaseResponseBean through
 * onModifyResult.
 */
package com.quarinor.smartplug.modules.personal.modifypassword;

import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.base.DataProvider;

public interface ModifyPasswordContract {
    interface Presenter{
        void checkPasswords(String newPassword1,String newPassword2);
        void modifyPassword(String oldPassword,String newPassword1,String newPassword2,String did);
    }


    interface ModifyPasswordView extends DataProvider{
        void onModifyResult(BaseResponseBean baseResponseBean);
    }
}
