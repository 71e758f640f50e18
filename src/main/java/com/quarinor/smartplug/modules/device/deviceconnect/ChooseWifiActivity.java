package com.quarinor.smartplug.modules.device.deviceconnect;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.base.BaseActivity;
import com.quarinor.smartplug.modules.device.keyboard.KeyboardHeightWatcher;
import com.quarinor.smartplug.utils.TitleBarUtils;

/**
 * Second step of adding a plug: the home Wi-Fi the plug shall join. The SSID is the phone's
 * current network where there is one; the change button opens the system Wi-Fi settings. Next
 * needs an SSID.
 */
public class ChooseWifiActivity extends BaseActivity {

    TextView mChangeBtn;
    EditText mSsid;
    EditText mPassword;
    Button mNextBtn;
    ToggleButton mPasswordEye;
    LinearLayout mPasswordEyeLayout;

    /**
     * Set while the user is in the Wi-Fi settings, so that coming back reads the new network.
     */
    private boolean changingWifi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_wifi);
        TitleBarUtils.initTitleBarWithBack(this, R.string.add_device_title);
        initViews();
        fillCurrentSsid();
    }

    private void initViews() {
        mSsid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mNextBtn.setEnabled(s.toString().trim().length() > 0);
            }
        });
        mNextBtn.setEnabled(false);
        mPasswordEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                mPassword.setSelection(mPassword.getText().length());
            }
        });
        mPasswordEyeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPasswordEye.toggle();
            }
        });
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ssid", mSsid.getText().toString().trim());
                bundle.putString("password", mPassword.getText().toString());
                openActivity(bundle, ChooseDeviceWifiActivity.class);
            }
        });
        // The next button sits below the fields: with the keyboard up the page scrolls it into
        // view, and back to the top when the keyboard goes.
        final ScrollView scrollView = (ScrollView) findViewById(R.id.choose_wifi_scroll);
        KeyboardHeightWatcher.attach(this, new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                scrollView.smoothScrollTo(0, mNextBtn.getBottom());
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    void clickChangeBtn() {
        changingWifi = true;
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (changingWifi) {
            changingWifi = false;
            fillCurrentSsid();
        }
    }

    private void fillCurrentSsid() {
        String ssid = currentSsid(this);
        if (ssid.length() > 0) {
            mSsid.setText(ssid);
            mSsid.setSelection(ssid.length());
        }
    }

    /**
     * The SSID of the network the phone is on, without the quotes Android adds; "" when there is
     * none or the system hides it.
     */
    static String currentSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        String ssid = info != null ? info.getSSID() : null;
        if (ssid == null || ssid.equals("<unknown ssid>") || ssid.equals("0x")) {
            return "";
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
