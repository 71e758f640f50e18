/*
 * Shows how to put the plug into pairing mode next to a tips image, and holds back the next step
 * until the user confirms. The Next button starts disabled and then follows the confirm toggle's
 * checked state, which the tips row can also flip. Next opens the Wi-Fi choice screen.
 */
package com.quarinor.smartplug.modules.device.deviceconnect;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.base.BaseActivity;
import com.quarinor.smartplug.utils.TitleBarUtils;
import com.quarinor.widgets.PhiTitleBar;

/**
 * First step of adding a plug: how to put the plug into pairing mode. Next is enabled only once
 * the user confirms the plug's light is flashing.
 */
public class ChooseDeviceTipsActivity extends BaseActivity {

    PhiTitleBar mTitleBar;
    Button mNextBtn;
    LinearLayout mTipsSureBtn;
    ToggleButton mCheckBtn;
    ImageView mGifView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_device_tips);
        TitleBarUtils.initTitleBarWithBack(this, R.string.add_device_title);
        mGifView.setImageResource(R.drawable.device_tips_image);
        // Starts disabled; from here on only the toggle's listener changes it, so it always
        // matches the checked state.
        mNextBtn.setEnabled(false);
        mCheckBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mNextBtn.setEnabled(isChecked);
            }
        });
        mTipsSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle() also fires the checked-change listener, so a second tap on the row
                // clears the confirmation and disables Next again.
                mCheckBtn.toggle();
            }
        });
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras: the next screen fills the SSID from the phone's current network
                // itself.
                openActivity(null, ChooseWifiActivity.class);
            }
        });
    }
}
