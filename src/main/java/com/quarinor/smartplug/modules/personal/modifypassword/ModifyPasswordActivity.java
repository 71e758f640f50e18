/*
 * Collects the old password and the new one typed twice, and hands their Md5Utils.md5 hashes to
 * ModifyPasswordPresenterImpl, which compares the two new hashes before sending the change. The
 * presenter reports back through onModifyResult. There an empty or "0" error closes the screen,
 * and any other code shows its mapped message. Each show/hide icon is wired to its own field.
 */
package com.quarinor.smartplug.modules.personal.modifypassword;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.base.BaseActivity;
import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.modules.data.remote.api.ErrorCodeMapper;
import com.quarinor.smartplug.modules.loginregister.login.LoginActivity;
import com.quarinor.smartplug.utils.Md5Utils;
import com.quarinor.smartplug.utils.TitleBarUtils;

/**
 * Change of the account password: the old one and the new one twice, each with a show/hide icon.
 */
public class ModifyPasswordActivity extends BaseActivity implements ModifyPasswordContract.ModifyPasswordView {

    @BindView(R.id.password)
    EditText mPasswordEdit;
    @BindView(R.id.password_display_imageview)
    ImageView password_display_imageview;
    @BindView(R.id.new_password_1)
    EditText mNewPasswordEdit1;
    @BindView(R.id.new_password_display_imageview_1)
    ImageView new_password_display_imageview_1;
    @BindView(R.id.new_password_2)
    EditText mNewPasswordEdit2;
    @BindView(R.id.new_password_display_imageview_2)
    ImageView new_password_display_imageview_2;
    @BindView(R.id.bt_submit)
    Button mSubmitBtn;

    /**
     * Created in onCreate with this activity as its view; submit relies on it being set by then.
     */
    private ModifyPasswordContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password_layout);
        TitleBarUtils.initTitleBarWithBack(this, R.string.modify_password);
        presenter = new ModifyPasswordPresenterImpl(this);
    }

    @OnClick(R.id.password_display_imageview)
    void clickDisplayPassword() {
        // LoginActivity.togglePassword receives the field and its own icon; the other two handlers
        // do the same for their own pair.
        LoginActivity.togglePassword(mPasswordEdit, password_display_imageview);
    }

    @OnClick(R.id.new_password_display_imageview_1)
    void clickDisplayNewPassword1() {
        LoginActivity.togglePassword(mNewPasswordEdit1, new_password_display_imageview_1);
    }

    @OnClick(R.id.new_password_display_imageview_2)
    void clickDisplayNewPassword2() {
        LoginActivity.togglePassword(mNewPasswordEdit2, new_password_display_imageview_2);
    }

    @OnClick(R.id.bt_submit)
    void submit() {
        String oldPassword = mPasswordEdit.getText().toString();
        String newPassword1 = mNewPasswordEdit1.getText().toString();
        String newPassword2 = mNewPasswordEdit2.getText().toString();
        // Emptiness is checked on the typed text, before hashing, because the presenter only ever
        // sees the hashes and compares the two new ones for equality.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword1) || TextUtils.isEmpty(newPassword2)) {
            showMessage(R.string.password_empty_tips);
            return;
        }
        // did is null, so no "did" field is added to the form. If the two new hashes differ, the
        // presenter shows a toast and onModifyResult is never called.
        presenter.modifyPassword(Md5Utils.md5(oldPassword), Md5Utils.md5(newPassword1), Md5Utils.md5(newPassword2), null);
    }

    @Override
    public Object getData() {
        // The presenter passes this object as the first argument of DataManager.modifyPassword.
        return this;
    }

    @Override
    public void onModifyResult(BaseResponseBean baseResponseBean) {
        // A missing or empty error code counts as success, the same as "0".
        if (TextUtils.isEmpty(baseResponseBean.error) || "0".equals(baseResponseBean.error)) {
            showMessage(R.string.modify_password_success);
            finish();
        } else {
            showMessage(ErrorCodeMapper.getErrorMessageResId(baseResponseBean.error));
        }
    }
}
