/*
 * Binds the views of the ChooseDeviceWifiActivity layout into the activity's fields, then releases
 * them. The constructor looks up seven views by id in the source view, stores each in the matching
 * target field, and keeps the target for unbind. unbind nulls those fields and the held target, so
 * it works once per binding and a second call throws IllegalStateException.
 */
package com.quarinor.smartplug.modules.device.deviceconnect;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinor.smartplug.R;
import com.quarinor.widgets.PhiTitleBar;

public class ChooseDeviceWifiActivity_ViewBinding<T extends ChooseDeviceWifiActivity> implements Unbinder {
  protected T target;

  public ChooseDeviceWifiActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // field name goes into that error message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", PhiTitleBar.class);
    target.mTipsTxt = Utils.findRequiredViewAsType(source, R.id.tips_txt, "field 'mTipsTxt'", LinearLayout.class);
    target.mDeviceLogo = Utils.findRequiredViewAsType(source, R.id.device_logo, "field 'mDeviceLogo'", LinearLayout.class);
    target.mCurrentSsidText = Utils.findRequiredViewAsType(source, R.id.current_ssid, "field 'mCurrentSsidText'", TextView.class);
    target.mSwitchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'mSwitchBtn'", Button.class);
    target.mScanningView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mScanningView'", RelativeLayout.class);
    target.mConnectTips = Utils.findRequiredViewAsType(source, R.id.connect_device_tips, "field 'mConnectTips'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this check catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mTipsTxt = null;
    target.mDeviceLogo = null;
    target.mCurrentSsidText = null;
    target.mSwitchBtn = null;
    target.mScanningView = null;
    target.mConnectTips = null;

    this.target = null;
  }
}
