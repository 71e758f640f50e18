/*
 * Binds the year fragment's column chart and its two text views from the fragment's view tree, and
 * clears those three fields in unbind.
 */
package com.quarinor.smartplug.modules.device.devicedetails.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinor.smartplug.R;

import lecho.lib.hellocharts.view.ColumnChartView;

public class YearStaticsFragment_ViewBinding<T extends YearStaticsFragment> implements Unbinder {
    protected T target;

    public YearStaticsFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup must find a view of the given class under source. The quoted field name
        // appears in the error raised when it is missing.
        target.mColumnCharView = Utils.findRequiredViewAsType(source, R.id.ccv_main, "field 'mColumnCharView'", ColumnChartView.class);
        target.mCurrentYear = Utils.findRequiredViewAsType(source, R.id.current_year, "field 'mCurrentYear'", TextView.class);
        target.mProwerTips = Utils.findRequiredViewAsType(source, R.id.prower_tips, "field 'mProwerTips'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since the first one sets target to null after clearing
        // the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mColumnCharView = null;
        target.mCurrentYear = null;
        target.mProwerTips = null;
        this.target = null;
    }
}
