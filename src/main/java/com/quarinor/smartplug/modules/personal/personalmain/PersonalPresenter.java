/*
 * Loads the data shown on the personal page. loadUserInfo sends an account-detail request through
 * the shared DataManager, with the view's data and the stored access token, and passes the reply
 * to the view. loadAvatar fetches the avatar image with Glide straight into the given ImageView.
 */
package com.quarinor.smartplug.modules.personal.personalmain;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.RemoteCallbacks;
import com.quarinor.smartplug.modules.data.remote.beans.account.AccountDetailBean;

public class PersonalPresenter implements PersonalContract.Presenter {

    /**
     * Has to be a PersonalFragment, because loadAvatar casts it to reach the hosting activity.
     */
    PersonalContract.PersonalView view;

    public PersonalPresenter(PersonalContract.PersonalView view) {
        this.view = view;
    }

    @Override
    public void loadUserInfo() {
        String accessToken = DataManager.getExistingInstance().getAccessToken();
        DataManager.getExistingInstance().requestAccountDetail(view.getData(), new RemoteCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Object baseResponseBean) {
                // The cast assumes requestAccountDetail delivers an AccountDetailBean to
                // onSuccess.
                AccountDetailBean accountDetailBean = (AccountDetailBean) baseResponseBean;
                view.showUserInfo(accountDetailBean);
            }
        }, accessToken);
    }

    @Override
    public void loadAvatar(String userIconUrl, ImageView account_icon_imageview) {
        // The image is centre-cropped. The loading icon shows while it is fetched, the default
        // avatar replaces it on failure, and the load runs at high priority.
        Glide.with(((PersonalFragment) view).getActivity()).load(userIconUrl).centerCrop().error(R.drawable.default_avatar).
                placeholder(R.drawable.icon_photo_loading).priority(Priority.HIGH).into(account_icon_imageview);
    }
}
