/*
 * Declares the personal page's two roles: a presenter that loads user info and the avatar, and a
 * view that receives the response and supplies request data.
 */
package com.quarinor.smartplug.modules.personal.personalmain;

import android.widget.ImageView;

import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.base.DataProvider;

public class PersonalContract {

    public interface Presenter {
        void loadUserInfo();

        void loadAvatar(String userIconUrl, ImageView account_icon_imageview);
    }

    public interface PersonalView extends DataProvider {
        void showUserInfo(BaseResponseBean baseResponseBean);
    }
}
