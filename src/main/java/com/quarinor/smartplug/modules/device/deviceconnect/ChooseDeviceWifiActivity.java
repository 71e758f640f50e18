/*
 * Hands the home Wi-Fi credentials to the plug through a chain of callbacks. The switch button
 * opens the system Wi-Fi settings, and the next onResume starts a send through
 * DeviceConnectManager. onData or onError answers it, with resends on error, and then the bind
 * presenter's two results, bind and then fetch, arrive in showResult and lead to
 * AddDeviceActivity. The switchingWifi and connecting flags keep onResume from starting a second
 * attempt while one runs. connectFailed restores the first layout so the user can try again.
 */
package com.quarinor.smartplug.modules.device.deviceconnect;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.base.BaseActivity;
import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.beans.device.BindDeviceBean;
import com.quarinor.smartplug.modules.data.remote.api.ErrorCodeMapper;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceResultBean;
import com.quarinor.smartplug.utils.TitleBarUtils;
import com.quarinor.widgets.PhiTitleBar;

import org.json.JSONObject;

/**
 * Third step of adding a plug. The phone joins the plug's own Wi-Fi (switch button), then the
 * home Wi-Fi's SSID and password go to the plug over UDP. The plug answers with its id and MAC;
 * the app binds it to the account, fetches it and goes on to naming it.
 */
public class ChooseDeviceWifiActivity extends BaseActivity implements DeviceBindContract.DeviceBindView,
        DeviceConnectManager.DeviceConnectListener {

    /**
     * A silent plug costs one receive timeout per try: the payload is sent again this many times
     * before the user is told.
     */
    private static final int MAX_RETRIES = 2;

    PhiTitleBar mTitleBar;
    LinearLayout mTipsTxt;
    LinearLayout mDeviceLogo;
    TextView mCurrentSsidText;
    Button mSwitchBtn;
    RelativeLayout mScanningView;
    TextView mConnectTips;

    /**
     * SSID and password come from ChooseWifiActivity's bundle; the SSID is trimmed there, and the
     * password may be empty.
     */
    private String ssid;
    private String password;
    private DeviceBindPresenter bindPresenter;
    /**
     * Set by the switch button and cleared by the next onResume, so only a return from the
     * settings starts a connection, not the first resume.
     */
    private boolean switchingWifi = false;
    /**
     * True from startConnect until connectFailed, so a resume while an attempt runs does not start
     * another.
     */
    private boolean connecting = false;
    private int retries = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_device_wifi);
        TitleBarUtils.initTitleBarWithBack(this, R.string.add_device_title);
        ssid = getIntent().getStringExtra("ssid");
        password = getIntent().getStringExtra("password");
        bindPresenter = new DeviceBindPresenter(this);
        mScanningView.setVisibility(View.GONE);
        mSwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchingWifi = true;
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so the label shows the network just picked in the settings.
        mCurrentSsidText.setText(getString(R.string.device_current_wifi, ChooseWifiActivity.currentSsid(this)));
        // Back from the Wi-Fi settings, the phone is expected on the plug's network.
        if (switchingWifi && !connecting) {
            switchingWifi = false;
            startConnect();
        }
    }

    private void startConnect() {
        connecting = true;
        // Reset per attempt, so each try gets its own MAX_RETRIES resends.
        retries = 0;
        mTipsTxt.setVisibility(View.GONE);
        mDeviceLogo.setVisibility(View.GONE);
        mSwitchBtn.setVisibility(View.GONE);
        mScanningView.setVisibility(View.VISIBLE);
        mConnectTips.setText(R.string.device_connecting);
        // This activity is the listener, so the plug's reply comes back through onData or onError.
        DeviceConnectManager.getInstance().connect(buildPayload(ssid, password), this);
    }

    /**
     * {"action":"wifi=","params":{"ssid":...,"password":...},"uuid":"00001","auth":""}, the same
     * frame as the plug's data points.
     */
    static String buildPayload(String ssid, String password) {
        JSONObject json = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            // In org.json a null value removes the key, so a missing extra leaves that field out
            // of params instead of writing null.
            params.put("ssid", ssid);
            params.put("password", password);
            json.put("action", "wifi=");
            json.put("params", params);
            json.put("uuid", "00001");
            json.put("auth", "");
        } catch (Exception e) {
        }
        return json.toString();
    }

    @Override
    public void onData(String json) {
        // Stopped at the first reply, before it is parsed, so an unusable reply ends the attempt
        // instead of leading to a resend.
        DeviceConnectManager.getInstance().setStopped(true);
        String deviceId = null;
        try {
            // Expects {"result":{"deviceID":...}}. A parse error leaves deviceId null, and a
            // missing key gives "" from optString; both count as a failure below.
            JSONObject result = new JSONObject(json.trim()).getJSONObject("result");
            deviceId = result.optString("deviceID");
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(deviceId)) {
            connectFailed(R.string.device_connect_failed);
            return;
        }
        mConnectTips.setText(R.string.device_binding);
        // The bind answer comes back in showResult as a BindDeviceBean.
        bindPresenter.bindDevice(DataManager.getExistingInstance().getAccessToken(), deviceId);
    }

    @Override
    public void onError() {
        // With MAX_RETRIES 2 the payload goes out three times in all: the first send, a resend at
        // retries 1 and one at retries 2. The third onError stops the connection and fails.
        if (retries < MAX_RETRIES) {
            retries++;
            DeviceConnectManager.getInstance().send();
        } else {
            DeviceConnectManager.getInstance().setStopped(true);
            connectFailed(R.string.device_connect_failed);
        }
    }

    private void connectFailed(int messageId) {
        // Clearing connecting and showing the switch button again lets the next return from the
        // settings start a fresh attempt.
        connecting = false;
        mScanningView.setVisibility(View.GONE);
        mTipsTxt.setVisibility(View.VISIBLE);
        mDeviceLogo.setVisibility(View.VISIBLE);
        mSwitchBtn.setVisibility(View.VISIBLE);
        showMessage(messageId);
    }

    @Override
    public void showResult(BaseResponseBean response) {
        // Any error other than "0", from either the bind or the fetch, ends the attempt with the
        // mapped message.
        if (!"0".equals(response.error)) {
            connectFailed(ErrorCodeMapper.getErrorMessageResId(response.error));
        } else if (response instanceof BindDeviceBean) {
            BindDeviceBean bound = (BindDeviceBean) response;
            // Bind and fetch share one presenter and one callback; the bean type tells which step
            // answered.
            bindPresenter.fetchDevice(DataManager.getExistingInstance().getAccessToken(), bound.result.deviceID);
        } else if (response instanceof DeviceResultBean) {
            DeviceResultBean.DeviceBean device = ((DeviceResultBean) response).result;
            Bundle bundle = new Bundle();
            bundle.putString("deviceId", device.deviceID);
            openActivity(bundle, AddDeviceActivity.class);
            // finish takes this step off the back stack, so going back from the naming screen does
            // not land in the hand-off again.
            finish();
        }
    }

    @Override
    public Object getData() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The connection is stopped only while an attempt is marked running.
        if (connecting) {
            DeviceConnectManager.getInstance().setStopped(true);
        }
        super.onDestroy();
    }
}
