package com.quarinor.smartplug.modules.personal.personalnfo;

import android.widget.ImageView;

import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.base.DataProvider;

/**
 * Defines the abstract methods used in handling personal info.
 */

public class PersonalInfoContract {
    /**
     * One callback carries the results of modify, upload and load calls, so implementations
     * receive differently typed beans and must tell them apart.
     */
    public interface PersonalInfoView extends DataProvider {
        /**
         * show the result of modify(or load) user info.
         * @param responseBean beans representing the result of modifying(or loading) user info
         */
        void showModifyResult(BaseResponseBean responseBean);
    }

    /**
     * None of these methods returns a result. Outcomes reach the view only through
     * showModifyResult.
     */
    public interface PersonalInfoPresenter {
        /**
         * Modify sex info.
         * @param sex user's sex to be set
         */
        void modifySex(String sex);

        /**
         * Modify birthday info
         * @param birthday user's birthday to be set
         */
        void modifyBirthday(String birthday);

        /**
         * Load user avatar from server
         * @param avatarUrl url of user avatar
         * @param avatarView view to show user avatar
         */
        void loadAvatar(String avatarUrl, ImageView avatarView);

        /**
         * Upload user avatar to server
         * @param path file path of user avatar in phone
         */
        void uploadAvatar(String path);

        /**
         * Load user info from server
         */
        void loadUserInfo();
    }
}
