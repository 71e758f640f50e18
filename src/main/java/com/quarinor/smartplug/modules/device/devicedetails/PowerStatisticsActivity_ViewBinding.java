/*
 * ButterKnife-style binder that fills the activity's title bar, pager and radio group fields from
 * a view tree, and clears them again in unbind.
 */
package com.quarinor.smartplug.modules.device.devicedetails;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.view.CustomViewPager;
import com.quarinor.widgets.PhiTitleBar;

public class PowerStatisticsActivity_ViewBinding<T extends PowerStatisticsActivity> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType looks up each id in source and casts it to the field's type, with the
     * quoted field name used in the failure message.
     */
    public PowerStatisticsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", PhiTitleBar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", CustomViewPager.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mViewPager = null;
        target.mRadioGroup = null;
        this.target = null;
    }
}
