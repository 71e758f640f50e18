/*
 * Turns personal-info actions from the view into remote calls through the DataManager singleton,
 * and hands each server reply back to the same view. Sex and birthday edits both go through
 * modifyPersonInfo, which sets one named field of a fresh AccountData by reflection, serializes it
 * with Gson into a form body and sends it with the current access token. Avatar upload and
 * user-info loading follow the same pattern of token plus callback, with every success routed to
 * view.showModifyResult. Avatar display is done locally with Glide.
 */
package com.quarinor.smartplug.modules.personal.personalnfo;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.gson.Gson;
import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.RemoteCallbacks;
import com.quarinor.smartplug.modules.data.remote.beans.account.AccountData;
import com.quarinor.smartplug.modules.data.remote.beans.account.AccountDetailBean;
import com.quarinor.smartplug.modules.data.remote.beans.account.ModifypropertyResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.account.UploadAvatarBean;

import java.io.File;
import java.lang.reflect.Field;

import okhttp3.FormBody;

/**
 * Presenter to handle events from ModifyPersonInfoActivity.
 */

public class PersonalInfoPresenterImpl implements PersonalInfoContract.PersonalInfoPresenter {
    /**
     * Supplies the data argument for each DataManager request and receives every result.
     */
    private PersonalInfoContract.PersonalInfoView view;

    public PersonalInfoPresenterImpl(PersonalInfoContract.PersonalInfoView view) {
        this.view = view;
    }

    /**
     * Modify properties in {@link AccountData} by reflection.
     * @param property name of the field in {@link AccountData} to be set
     * @param value value to be set
     */
    public void modifyPersonInfo(String property, String value) {
        String token = DataManager.getExistingInstance().getAccessToken();
        //set modified "value" to the property to be modified
        AccountDetailBean accountDetailBean = new AccountDetailBean();
        // A fresh AccountData leaves every field but the one set below at its default; for
        // example, property "sex" with value "1" sets only data.sex to "1".
        accountDetailBean.data = new AccountData();
        try {
            // getDeclaredField sees only fields declared by AccountData itself. An unknown name, a
            // non-String field or an inaccessible field throws, and the catch returns without
            // sending a request or notifying the view.
            Field field = AccountData.class.getDeclaredField(property);
            field.set(accountDetailBean.data, value);
        } catch (Exception e) {
            return;
        }
        //send http request
        String json = new Gson().toJson(accountDetailBean.data);
        FormBody requestBody = new FormBody.Builder()
                .add("data", json)
                .build();
        // Only onSuccess is overridden, and it casts the result to ModifypropertyResponseBean, so
        // this request must deliver that type.
        DataManager.getExistingInstance().modifyProperty(view.getData(), new RemoteCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleModifyResult((ModifypropertyResponseBean) result);
            }

            /**
             * Handle result of modifying user properties.
             * @param responseBean beans representing the result of modifying user properties
             */
            public void handleModifyResult(ModifypropertyResponseBean responseBean) {
                view.showModifyResult(responseBean);
            }
        }, token, requestBody);
    }

    @Override
    public void modifySex(String sex) {
        // The name must match an AccountData field exactly, since it is looked up by reflection.
        modifyPersonInfo("sex", sex);
    }

    @Override
    public void modifyBirthday(String birthday) {
        modifyPersonInfo("birthday", birthday);
    }

    @Override
    public void loadAvatar(String avatarUrl, ImageView avatarView) {
        // The view is cast to ModifyPersonInfoActivity, so any other view type throws
        // ClassCastException. The loading icon shows while the image loads, and default_avatar
        // shows if loading fails.
        Glide
                .with((ModifyPersonInfoActivity) view)
                .load(avatarUrl)
                .centerCrop()
                .error(R.drawable.default_avatar)
                .placeholder(R.drawable.icon_photo_loading)
                .priority(Priority.HIGH)
                .into(avatarView);
    }

    @Override
    public void uploadAvatar(String path) {
        File file = new File(path);
        // A path with no file behind it ends the call without a request or a view update.
        if (file == null || !file.exists()) {
            return;
        }
        String token = DataManager.getExistingInstance().getAccessToken();
        // The upload result reaches the same showModifyResult as property edits, so the view tells
        // results apart by their bean type.
        DataManager.getExistingInstance().uploadPortrait(view.getData(), new RemoteCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleUploadResult((UploadAvatarBean) result);
            }

            /**
             * Handle result of uploading user avatar.
             * @param responseBean beans representing the result of uploading avatar
             */
            public void handleUploadResult(UploadAvatarBean responseBean) {
                view.showModifyResult(responseBean);
            }
        }, token, file, "1");
    }

    @Override
    public void loadUserInfo() {
        String token = DataManager.getExistingInstance().getAccessToken();
        // Loaded details also go to showModifyResult, here as an AccountDetailBean.
        DataManager.getExistingInstance().requestAccountDetail(view.getData(), new RemoteCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleUserInfo((AccountDetailBean) result);
            }

            /**
             * Handle loaded user info.
             * @param responseBean beans representing user info response
             */
            public void handleUserInfo(AccountDetailBean responseBean) {
                view.showModifyResult(responseBean);
            }
        }, token);
    }
}
