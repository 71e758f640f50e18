/*
 * Binds the views of DeviceDetailsActivity's layout to its fields and later clears them. The
 * constructor looks up each view by id in source, checks its type and assigns it to the matching
 * field on the target. Utils.findRequiredViewAsType fails with a message naming the field when a
 * view is missing or has the wrong type. unbind() nulls every bound field and the target
 * reference, so it works only once; a second call throws IllegalStateException.
 */
package com.quarinor.smartplug.modules.device.devicedetails;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinor.smartplug.R;
import com.quarinor.widgets.PhiTitleBar;

public class DeviceDetailsActivity_ViewBinding<T extends DeviceDetailsActivity> implements Unbinder {

    /**
     * Set by the constructor and set to null by unbind(); that null is how a repeated unbind is
     * detected.
     */
    protected T target;

    public DeviceDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;
        // The quoted field description is used only in the error text when the lookup fails. Each
        // lookup needs the id to exist in the inflated layout under source.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", PhiTitleBar.class);
        target.mPowerInfoLayout = Utils.findRequiredViewAsType(source, R.id.power_info, "field 'mPowerInfoLayout'", LinearLayout.class);
        target.mSwitchMain = Utils.findRequiredViewAsType(source, R.id.switch_main, "field 'mSwitchMain'", TextView.class);
        target.mSwitch1 = Utils.findRequiredViewAsType(source, R.id.switch_1, "field 'mSwitch1'", TextView.class);
        target.mSwitch2 = Utils.findRequiredViewAsType(source, R.id.switch_2, "field 'mSwitch2'", TextView.class);
        target.mSwitch3 = Utils.findRequiredViewAsType(source, R.id.switch_3, "field 'mSwitch3'", TextView.class);
        target.mButton1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'mButton1'", ToggleButton.class);
        target.mButton2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'mButton2'", ToggleButton.class);
        target.mButton3 = Utils.findRequiredViewAsType(source, R.id.button3, "field 'mButton3'", ToggleButton.class);
        target.mButton4 = Utils.findRequiredViewAsType(source, R.id.button4, "field 'mButton4'", ToggleButton.class);
        target.mCurrentVol = Utils.findRequiredViewAsType(source, R.id.current_vol, "field 'mCurrentVol'", TextView.class);
        target.mCurrentCur = Utils.findRequiredViewAsType(source, R.id.current_cur, "field 'mCurrentCur'", TextView.class);
        target.mCurrentPower = Utils.findRequiredViewAsType(source, R.id.current_power, "field 'mCurrentPower'", TextView.class);
        target.mRatedPower = Utils.findRequiredViewAsType(source, R.id.rated_power, "field 'mRatedPower'", TextView.class);
        target.mTotalElec = Utils.findRequiredViewAsType(source, R.id.total_elec, "field 'mTotalElec'", TextView.class);
        target.deviceTips = Utils.findRequiredViewAsType(source, R.id.device_tips, "field 'deviceTips'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reads the field into a local once, so the null check and all the clearing below act on
        // the same object.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling each field stops the activity from holding its views after unbinding. The list
        // must match the fields assigned in the constructor.
        target.mTitleBar = null;
        target.mPowerInfoLayout = null;
        target.mSwitchMain = null;
        target.mSwitch1 = null;
        target.mSwitch2 = null;
        target.mSwitch3 = null;
        target.mButton1 = null;
        target.mButton2 = null;
        target.mButton3 = null;
        target.mButton4 = null;
        target.mCurrentVol = null;
        target.mCurrentCur = null;
        target.mCurrentPower = null;
        target.mRatedPower = null;
        target.mTotalElec = null;
        target.deviceTips = null;

        // Clearing target is what makes the check at the top throw on any later call.
        this.target = null;
    }
}
