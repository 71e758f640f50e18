/*
 * Final screen of adding a plug. It reads the plug ID from the intent extra "deviceId" and has
 * DeviceInfoPresenter load the plug with the stored access token and the account's uid, showing
 * the cloud's name when it has one. The user can edit the name in place, and OK sends it to the
 * cloud through DataManager.renameDevice. On a zero error code, keepDevice caches the plug and its
 * name, posts a DeviceResultHolder and brings MainActivity back to the top. A non-zero code from
 * either call is shown as a toast through ErrorCodeMapper.
 */
package com.quarinor.smartplug.modules.device.deviceconnect;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.base.BaseActivity;
import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.bean.DeviceResultHolder;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.RemoteCallbacks;
import com.quarinor.smartplug.modules.data.remote.api.ErrorCodeMapper;
import com.quarinor.smartplug.modules.data.remote.beans.account.AccountDetailBean;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceAttributesBean;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceListsBean;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceResultBean;
import com.quarinor.smartplug.modules.mainpage.MainActivity;
import com.quarinor.smartplug.utils.TitleBarUtils;
import com.quarinor.smartplug.view.CustomEditText;
import com.quarinor.widgets.PhiTitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Last step of adding a plug: the bound plug is loaded from the cloud and the user names it. OK
 * gives the plug that name on the cloud, keeps it in the local cache and returns to the device
 * list.
 */
public class AddDeviceActivity extends BaseActivity implements DeviceInfoContract.DeviceInfoView {

    PhiTitleBar mTitleBar;
    ImageView mDeviceLogo;
    TextView mDeviceName;
    CustomEditText mNameEditText;
    LinearLayout mNameEditBtn;
    TextView mSurebtn;
    Button mOkBtn;

    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity's setContentView runs the ButterKnife binding, so it comes before the view
        // fields below are used.
        setContentView(R.layout.activity_add_device);
        TitleBarUtils.initTitleBar(this, mTitleBar, R.string.add_device_title);
        // Null if the starting intent has no "deviceId" extra, and it is then passed on as null to
        // both the load and the rename.
        deviceId = getIntent().getStringExtra("deviceId");
        mDeviceLogo.setImageResource(R.drawable.device_default_icon);
        mDeviceName.setText(R.string.device_default_name);
        showEditing(false);
        mNameEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNameEditText.setText(mDeviceName.getText());
                mNameEditText.setSelection(mNameEditText.getText().length());
                showEditing(true);
            }
        });
        mSurebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name that trims to nothing is ignored and the old one kept. For example, "
                // Desk  " becomes "Desk", and "   " changes nothing.
                String edited = mNameEditText.getText().toString().trim();
                if (edited.length() > 0) {
                    mDeviceName.setText(edited);
                }
                showEditing(false);
            }
        });
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the name currently shown, so text still open in the edit box and not
                // confirmed is not used.
                saveName(mDeviceName.getText().toString());
            }
        });
        // The answer comes back through showResult. userId() may be null when no account detail is
        // cached.
        new DeviceInfoPresenter(this).loadDeviceInfo(deviceId, DataManager.getExistingInstance().getAccessToken(),
                userId());
    }

    private static String userId() {
        AccountDetailBean detail = DataManager.getExistingInstance().getAccountDetail();
        // Yields null instead of throwing when no account detail is cached or it has no data.
        return detail != null && detail.data != null ? detail.data.uid : null;
    }

    private void showEditing(boolean editing) {
        mNameEditText.setVisibility(editing ? View.VISIBLE : View.GONE);
        mSurebtn.setVisibility(editing ? View.VISIBLE : View.GONE);
        mDeviceName.setVisibility(editing ? View.GONE : View.VISIBLE);
        mNameEditBtn.setVisibility(editing ? View.GONE : View.VISIBLE);
    }

    /**
     * The plug as the cloud knows it: a name it already has is offered.
     */
    @Override
    public void showResult(BaseResponseBean response) {
        // Only a zero-code answer is cast to DeviceResultBean and read. A null code fails
        // "0".equals and maps to the general failure message.
        if (!"0".equals(response.error)) {
            showMessage(ErrorCodeMapper.getErrorMessageResId(response.error));
        } else if (!TextUtils.isEmpty(((DeviceResultBean) response).result.name)) {
            mDeviceName.setText(((DeviceResultBean) response).result.name);
        }
    }

    private void saveName(final String name) {
        DataManager.getExistingInstance().renameDevice(this, new RemoteCallbacks.ResponseCallback<DeviceResultBean>() {
            @Override
            public void onSuccess(DeviceResultBean response) {
                // A non-zero code has already passed through ResponseCallback.onNext, which posts
                // an ErrorBean and may end the session. Here it is only shown.
                if ("0".equals(response.error)) {
                    keepDevice(response, name);
                } else {
                    showMessage(ErrorCodeMapper.getErrorMessageResId(response.error));
                }
            }

            @Override
            public void onError(Throwable e) {
                // super.onError logs the failure before the toast.
                super.onError(e);
                showMessage(R.string.device_rename_failed);
            }
        }, deviceId, DataManager.getExistingInstance().getAccessToken(), name);
    }

    /**
     * The plug goes into the cache with the cloud's name and the nickname given here, the list is
     * told and shown again.
     */
    private void keepDevice(DeviceResultBean result, String name) {
        DeviceListsBean.DeviceBean device = new DeviceListsBean.DeviceBean();
        device.setDeviceID(deviceId);
        // The cache keeps the cloud's name from the answer, while the name chosen here goes into
        // the device settings through saveDeviceSetting.
        device.setName(result.result.name);
        device.setOnline(true);
        DeviceAttributesBean attributes = result.result.attributes;
        // Stores an empty attributes object when the answer has none, so the cached device never
        // holds null attributes.
        device.setAttributes(attributes != null ? attributes : new DeviceAttributesBean());
        DataManager.getExistingInstance().saveDevice(device);
        DataManager.getExistingInstance().saveDeviceSetting(deviceId, name);
        EventBus.getDefault().post(new DeviceResultHolder(result));
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP returns to a MainActivity already in the task, closing the
        // screens above it and handing it this intent instead of creating a new one. finish also
        // closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public Object getData() {
        return this;
    }
}
