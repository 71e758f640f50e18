/*
 * Edits the signed-in account's profile. It starts from the account detail cached in DataManager,
 * shows it, and asks the presenter for a fresh copy. Sex and birthday changes record the property
 * and value in pendingProperty and pendingValue before the request. showModifyResult writes them
 * into the cached detail only once the server accepts them. An avatar goes through camera or
 * album, the crop screen and an upload whose returned url becomes the new image. Every accepted
 * result saves the whole detail back to DataManager and redraws the screen.
 */
package com.quarinor.smartplug.modules.personal.personalnfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.base.BaseActivity;
import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.local.file.StoragePaths;
import com.quarinor.smartplug.modules.data.remote.api.ErrorCodeMapper;
import com.quarinor.smartplug.modules.data.remote.beans.account.AccountData;
import com.quarinor.smartplug.modules.data.remote.beans.account.AccountDetailBean;
import com.quarinor.smartplug.modules.data.remote.beans.account.ModifypropertyResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.account.UploadAvatarBean;
import com.quarinor.smartplug.modules.personal.modifypassword.ModifyPasswordActivity;
import com.quarinor.smartplug.modules.personal.personalmain.AvatarPicker;
import com.quarinor.smartplug.utils.TitleBarUtils;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;
import com.quarinor.widgets.birthday.BirthdayPopupWindow;

import java.io.File;

/**
 * Personal info: account, nickname, avatar (camera or album, clipped round, uploaded), sex and
 * birthday, and the entry to the password change. Every accepted change is kept in the stored
 * account detail.
 */
public class ModifyPersonInfoActivity extends BaseActivity implements PersonalInfoContract.PersonalInfoView {

    /**
     * Sex codes as sent to the server and compared in showAccount; any other stored value shows as
     * blank.
     */
    public static final String SEX_MALE = "1";
    public static final String SEX_FEMALE = "2";

    /**
     * Request codes told apart in onActivityResult, so each must stay distinct.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_CLIP = 3;

    private ImageView avatarImageView;
    private TextView accountTextView;
    private TextView nicknameTextView;
    private TextView sexTextView;
    private TextView birthdayTextView;

    private PersonalInfoContract.PersonalInfoPresenter presenter;
    private AvatarPicker avatarPicker;
    private AccountDetailBean accountDetail;
    /**
     * Where the camera is asked to write its photo. onActivityResult crops from this uri, not from
     * the returned intent.
     */
    private Uri cameraUri;
    /** The property sent by the last modify request and its value, applied when it succeeds. */
    private String pendingProperty;
    private String pendingValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_person_info_layout);
        TitleBarUtils.initTitleBarWithBack(this, R.string.personal_info);
        avatarImageView = (ImageView) findViewById(R.id.info_avatar_imageview);
        accountTextView = (TextView) findViewById(R.id.info_account_textview);
        nicknameTextView = (TextView) findViewById(R.id.info_nickname_textview);
        sexTextView = (TextView) findViewById(R.id.info_sex_textview);
        birthdayTextView = (TextView) findViewById(R.id.info_birthday_textview);
        initClickListeners();

        presenter = new PersonalInfoPresenterImpl(this);
        avatarPicker = new AvatarPicker(this);
        avatarPicker.setCallback(new AvatarPicker.AvatarCallback() {
            @Override
            public void onCameraSelected() {
                // The same file name is reused, so each photo replaces the previous one. The
                // directory is created first in case it does not exist yet.
                File file = new File(StoragePaths.imageDir, "avatar_camera.jpg");
                file.getParentFile().mkdirs();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cameraUri = FileProvider.getUriForFile(activity, getPackageName() + ".fileprovider", file);
                } else {
                    cameraUri = Uri.fromFile(file);
                }
                AvatarPicker.startCamera(activity, REQUEST_CAMERA, cameraUri);
            }

            @Override
            public void onAlbumSelected() {
                AvatarPicker.startAlbum(activity, REQUEST_ALBUM);
            }
        });

        // May be null when nothing is cached; showAccount then leaves the fields as laid out.
        accountDetail = DataManager.getExistingInstance().getAccountDetail();
        showAccount();
        presenter.loadUserInfo();
    }

    private void initClickListeners() {
        findViewById(R.id.info_avatar_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarPicker.showAvatarDialog();
            }
        });
        findViewById(R.id.info_sex_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexDialog();
            }
        });
        findViewById(R.id.info_birthday_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthdayPopup();
            }
        });
        findViewById(R.id.info_modify_password_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(null, ModifyPasswordActivity.class);
            }
        });
    }

    private void showSexDialog() {
        CharSequence[] items = {getString(R.string.sex_male), getString(R.string.sex_female)};
        new PhiAlertDialog.Builder(this)
                .title(R.string.sex_label)
                .items(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        pendingProperty = "sex";
                        // which follows the order of items: 0 is the male entry, and any other
                        // index the female one.
                        pendingValue = which == 0 ? SEX_MALE : SEX_FEMALE;
                        // The property and value are recorded before the request, because
                        // showModifyResult receives only the response and reads the change back
                        // from these fields.
                        presenter.modifySex(pendingValue);
                    }
                })
                .buildDialog()
                .show();
    }

    private void showBirthdayPopup() {
        // The popup opens on the stored birthday, or with null when no detail or no data is
        // cached.
        String birthday = accountDetail == null || accountDetail.data == null ? null : accountDetail.data.birthday;
        new BirthdayPopupWindow(this)
                .withValue(birthday)
                .setConfirmListener(new BirthdayPopupWindow.OnConfirmListener() {
                    @Override
                    public void onConfirm(String value) {
                        pendingProperty = "birthday";
                        pendingValue = value;
                        presenter.modifyBirthday(value);
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, album or crop leaves everything as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The photo is read from cameraUri, set in onCameraSelected, so the returned
                // intent is not needed here.
                AvatarPicker.startCrop(this, REQUEST_CLIP, cameraUri);
                break;
            case REQUEST_ALBUM:
                if (data != null) {
                    AvatarPicker.startCrop(this, REQUEST_CLIP, data.getData());
                }
                break;
            case REQUEST_CLIP:
                if (data != null) {
                    // The crop screen returns a file path, not a uri, under KEY_CLIP_PATH; the
                    // presenter uploads that file.
                    presenter.uploadAvatar(data.getStringExtra(RoundClipImageActivity.KEY_CLIP_PATH));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Object getData() {
        return this;
    }

    @Override
    public void showModifyResult(BaseResponseBean responseBean) {
        // A non-empty code other than "0" shows its mapped message and returns before anything is
        // stored. The cached detail and the pending change stay untouched.
        if (!TextUtils.isEmpty(responseBean.error) && !"0".equals(responseBean.error)) {
            showMessage(ErrorCodeMapper.getErrorMessageResId(responseBean.error));
            return;
        }
        if (responseBean instanceof AccountDetailBean) {
            // A full detail replaces the cached one as it is.
            accountDetail = (AccountDetailBean) responseBean;
        } else if (responseBean instanceof ModifypropertyResponseBean) {
            // The property and value recorded when the request was sent are applied now.
            applyProperty(pendingProperty, pendingValue);
            showMessage(R.string.modify_success);
        } else if (responseBean instanceof UploadAvatarBean) {
            // The upload's returned url becomes the stored image, which showAccount then passes to
            // loadAvatar.
            applyProperty("img", ((UploadAvatarBean) responseBean).url);
            showMessage(R.string.upload_avatar_success);
        }
        // Every branch that reaches here saves the whole detail back, including a response type
        // that none of the branches match.
        DataManager.getExistingInstance().saveAccountDetail(accountDetail);
        showAccount();
    }

    private void applyProperty(String property, String value) {
        // A change accepted before any detail was loaded still gets a place to live: a missing
        // detail or data object is created empty.
        if (accountDetail == null) {
            accountDetail = new AccountDetailBean();
        }
        if (accountDetail.data == null) {
            accountDetail.data = new AccountData();
        }
        // Property names other than "sex", "birthday" and "img" are ignored.
        if ("sex".equals(property)) {
            accountDetail.data.sex = value;
        } else if ("birthday".equals(property)) {
            accountDetail.data.birthday = value;
        } else if ("img".equals(property)) {
            accountDetail.data.img = value;
        }
    }

    private void showAccount() {
        if (accountDetail == null || accountDetail.data == null) {
            return;
        }
        AccountData data = accountDetail.data;
        accountTextView.setText(data.phonenumber);
        nicknameTextView.setText(data.nickname);
        // Putting the constant first keeps a null sex from throwing; a null falls to the blank
        // case.
        if (SEX_MALE.equals(data.sex)) {
            sexTextView.setText(R.string.sex_male);
        } else if (SEX_FEMALE.equals(data.sex)) {
            sexTextView.setText(R.string.sex_female);
        } else {
            sexTextView.setText("");
        }
        birthdayTextView.setText(data.birthday);
        presenter.loadAvatar(data.img, avatarImageView);
    }
}
