/*
 * Shows one plug's switches and readings and sends switch changes. The activity serves two
 * presenters: one, as DataPointView, sends on and off data points, and the other, as FirmwareView,
 * fetches the status once at creation. Both kinds of answer go through showStatus, which sets the
 * four toggles from the status bits and fills the readings. The tapped toggle is handed to the
 * shared CompoundButtonHelper before the send, so a failed answer can flip it back. clearButton
 * drops it after each answer and in onDestroy.
 */
package com.quarinor.smartplug.modules.device.devicedetails;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.base.BaseActivity;
import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceStatusBean;
import com.quarinor.smartplug.modules.data.remote.beans.device.ResultBean;
import com.quarinor.smartplug.utils.CompoundButtonHelper;
import com.quarinor.smartplug.utils.TitleBarUtils;
import com.quarinor.widgets.PhiTitleBar;

/**
 * One plug: its main switch and sockets 1-3, the readings and the firmware version. Each switch
 * sends the whole switch mask (bit 0 main, bits 1-3 sockets); a failed send turns the switch back.
 */
public class DeviceDetailsActivity extends BaseActivity implements DeviceDetailsContract.DataPointView,
        DeviceDetailsContract.FirmwareView {

    /**
     * userSetVersion 1 makes the data point a write ("datapoint=").
     */
    private static final int SET_VERSION = 1;

    PhiTitleBar mTitleBar;
    LinearLayout mPowerInfoLayout;
    TextView mSwitchMain;
    TextView mSwitch1;
    TextView mSwitch2;
    TextView mSwitch3;
    ToggleButton mButton1;
    ToggleButton mButton2;
    ToggleButton mButton3;
    ToggleButton mButton4;
    TextView mCurrentVol;
    TextView mCurrentCur;
    TextView mCurrentPower;
    TextView mRatedPower;
    TextView mTotalElec;
    TextView deviceTips;

    private String deviceId;
    private String deviceName;
    private DeviceControlPresenterImpl controlPresenter;
    private DeviceControlPresenterImpl firmwarePresenter;
    /**
     * Socket states before the main switch changed them all, so a failed main switch can put them
     * back.
     */
    private boolean[] socketsBeforeMain = new boolean[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_details);
        deviceId = getIntent().getStringExtra("deviceId");
        deviceName = getIntent().getStringExtra("deviceName");
        initViews();
        // The casts pick which view interface each presenter gets; the same activity answers both.
        controlPresenter = new DeviceControlPresenterImpl((DeviceDetailsContract.DataPointView) this);
        firmwarePresenter = new DeviceControlPresenterImpl((DeviceDetailsContract.FirmwareView) this);
        // If this answer is a DeviceStatusBean, showStatus fills the initial toggles and readings
        // as well as the firmware line.
        firmwarePresenter.requestFirmwareVersion(DataManager.getExistingInstance().getAccessToken(), deviceId);
    }

    private void initViews() {
        TitleBarUtils.initTitleBarWithBack(this, R.string.device_details_title);
        if (!TextUtils.isEmpty(deviceName)) {
            // A device name from the intent replaces the default title; null or empty keeps the
            // default.
            mTitleBar.setTitle(deviceName);
        }
        setSwitchName(mSwitchMain, getIntent().getStringExtra("switchMainName"), R.string.master_switch);
        setSwitchName(mSwitch1, getIntent().getStringExtra("switch1Name"), R.string.socket_1);
        setSwitchName(mSwitch2, getIntent().getStringExtra("switch2Name"), R.string.socket_2);
        setSwitchName(mSwitch3, getIntent().getStringExtra("switch3Name"), R.string.socket_3);
        // ToggleButton flips its state before the click listener runs, so isChecked already gives
        // the new state; setChecked from code never reaches this listener.
        View.OnClickListener switchListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSwitchClicked((ToggleButton) v);
            }
        };
        mButton1.setOnClickListener(switchListener);
        mButton2.setOnClickListener(switchListener);
        mButton3.setOnClickListener(switchListener);
        mButton4.setOnClickListener(switchListener);
        mPowerInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("deviceName", deviceName);
                bundle.putString("deviceId", deviceId);
                openActivity(bundle, PowerStatisticsActivity.class);
            }
        });
    }

    private void setSwitchName(TextView view, String name, int defaultName) {
        // Only null falls back to the default name; an empty string shows as blank text.
        if (name != null) {
            view.setText(name);
        } else {
            view.setText(defaultName);
        }
    }

    /**
     * The toggle has already flipped. The main switch takes the sockets with it.
     */
    private void onSwitchClicked(ToggleButton button) {
        // Recorded before anything changes, so a failed send flips back this toggle.
        CompoundButtonHelper.getInstance().setButton(button);
        if (button == mButton1) {
            // The snapshot is taken before the sockets follow the main switch; onDataPointError
            // restores the sockets from it.
            socketsBeforeMain[0] = mButton2.isChecked();
            socketsBeforeMain[1] = mButton3.isChecked();
            socketsBeforeMain[2] = mButton4.isChecked();
            // setChecked does not trigger the click listener, so the sockets cause no sends of
            // their own; the one send below carries all four bits.
            mButton2.setChecked(button.isChecked());
            mButton3.setChecked(button.isChecked());
            mButton4.setChecked(button.isChecked());
        }
        String accessToken = DataManager.getExistingInstance().getAccessToken();
        // The tapped toggle's new state picks on or off, while the mask always carries all four
        // toggles. For example, main switched off with the sockets following sends mask 0 through
        // sendDataPointOff.
        if (button.isChecked()) {
            controlPresenter.sendDataPointOn(SET_VERSION, switchMask(), accessToken, deviceId);
        } else {
            controlPresenter.sendDataPointOff(SET_VERSION, switchMask(), accessToken, deviceId);
        }
    }

    private int switchMask() {
        int mask = 0;
        // Array position gives the bit: mButton1 bit 0 (main), mButton2 bit 1, mButton3 bit 2,
        // mButton4 bit 3. For example, main off with mButton2 and mButton4 on gives 2 | 8 = 10.
        CompoundButton[] buttons = {mButton1, mButton2, mButton3, mButton4};
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].isChecked()) {
                mask |= 1 << i;
            }
        }
        return mask;
    }

    private void showStatus(BaseResponseBean response) {
        // Anything but a status bean with a result is ignored, so the toggles stay as the user
        // left them.
        if (response instanceof DeviceStatusBean && ((DeviceStatusBean) response).result != null) {
            ResultBean result = ((DeviceStatusBean) response).result;
            // Same bit layout as switchMask; status 5 (binary 0101) checks mButton1 and mButton3
            // and unchecks mButton2 and mButton4.
            mButton1.setChecked((result.status & 1) != 0);
            mButton2.setChecked((result.status & 2) != 0);
            mButton3.setChecked((result.status & 4) != 0);
            mButton4.setChecked((result.status & 8) != 0);
            mCurrentVol.setText(getString(R.string.device_voltage_value, result.V));
            mCurrentCur.setText(getString(R.string.device_current_value, result.I));
            mCurrentPower.setText(getString(R.string.device_power_value, result.P));
            mRatedPower.setText(getString(R.string.device_rated_power_value, result.maxP));
            mTotalElec.setText(getString(R.string.device_energy_value, result.E));
            // The firmware line is replaced only when a version is present, so earlier text stays
            // otherwise.
            if (result.firmware_version != null) {
                deviceTips.setText(getString(R.string.device_firmware_version, result.firmware_version));
            }
        }
    }

    @Override
    public void onDataPointOnResult(BaseResponseBean response) {
        onDataPointResult(response);
    }

    @Override
    public void onDataPointOffResult(BaseResponseBean response) {
        onDataPointResult(response);
    }

    private void onDataPointResult(BaseResponseBean response) {
        // On success the recorded toggle is dropped first, and then the returned status may
        // overwrite the toggles. A non-"0" error is handled like a failed request.
        if ("0".equals(response.error)) {
            CompoundButtonHelper.getInstance().clearButton();
            showStatus(response);
        } else {
            onDataPointError();
        }
    }

    @Override
    public void onDataPointError() {
        // The helper flips the recorded toggle back; the callback sets the three sockets from
        // socketsBeforeMain.
        CompoundButtonHelper.getInstance().toggle(new CompoundButtonHelper.ToggleCallback() {
            @Override
            public void onToggled() {
                mButton2.setChecked(socketsBeforeMain[0]);
                mButton3.setChecked(socketsBeforeMain[1]);
                mButton4.setChecked(socketsBeforeMain[2]);
            }
        });
        // Cleared after the flip, so a later answer cannot flip the same toggle again.
        CompoundButtonHelper.getInstance().clearButton();
        showMessage(R.string.device_switch_failed);
    }

    @Override
    public void onFirmwareVersionResult(BaseResponseBean response) {
        // An error here is ignored: no message, and the page keeps its defaults.
        if ("0".equals(response.error)) {
            showStatus(response);
        }
    }

    @Override
    public Object getData() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The helper is shared through getInstance, so the recorded toggle is dropped when this
        // page goes away.
        CompoundButtonHelper.getInstance().clearButton();
        super.onDestroy();
    }
}
