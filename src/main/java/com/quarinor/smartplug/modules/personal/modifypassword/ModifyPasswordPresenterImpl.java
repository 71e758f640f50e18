package com.quarinor.smartplug.modules.personal.modifypassword;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.RemoteCallbacks;
import com.quarinor.smartplug.modules.data.remote.beans.account.ModifypasswordResponseBean;
import com.quarinor.smartplug.utils.AppInfoUtils;

import okhttp3.FormBody;

/**
 * Sends a password change once the two new passwords match. The passwords arrive in the form the
 * cloud keeps them (Md5Utils.md5 of the typed text), as at sign in.
 */
public class ModifyPasswordPresenterImpl implements ModifyPasswordContract.Presenter {

    private ModifyPasswordContract.ModifyPasswordView view;
    /** Result of the last checkPasswords call. */
    private boolean passwordsMatch;

    public ModifyPasswordPresenterImpl(ModifyPasswordContract.ModifyPasswordView view) {
        this.view = view;
    }

    @Override
    public void checkPasswords(String newPassword1, String newPassword2) {
        passwordsMatch = newPassword1 != null && newPassword1.equals(newPassword2);
        if (!passwordsMatch) {
            AppInfoUtils.showToast(R.string.new_passwords_not_match);
        }
    }

    /**
     * did, when given, is sent along as the "did" field.
     */
    @Override
    public void modifyPassword(String oldPassword, String newPassword1, String newPassword2, String did) {
        checkPasswords(newPassword1, newPassword2);
        if (!passwordsMatch) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder()
                .add("oldpassword", oldPassword)
                .add("newpassword", newPassword1);
        if (did != null) {
            builder.add("did", did);
        }
        String token = DataManager.getExistingInstance().getAccessToken();
        DataManager.getExistingInstance().modifyPassword(view.getData(),
                new RemoteCallbacks.ResponseCallback<ModifypasswordResponseBean>() {
                    @Override
                    public void onSuccess(ModifypasswordResponseBean response) {
                        view.onModifyResult(response);
                    }
                }, token, builder.build());
    }
}
