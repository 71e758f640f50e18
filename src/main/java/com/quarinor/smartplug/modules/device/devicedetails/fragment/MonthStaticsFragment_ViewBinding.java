/*
 * Binds the month fragment's line chart and date text fields from its view tree and nulls them
 * again in unbind.
 */
package com.quarinor.smartplug.modules.device.devicedetails.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.device.devicedetails.view.CustomLineChartView;

public class MonthStaticsFragment_ViewBinding<T extends MonthStaticsFragment> implements Unbinder {
    protected T target;

    public MonthStaticsFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mLineChartView = Utils.findRequiredViewAsType(source, R.id.lvc_main, "field 'mLineChartView'", CustomLineChartView.class);
        target.mCurrentDate = Utils.findRequiredViewAsType(source, R.id.current_date, "field 'mCurrentDate'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLineChartView = null;
        target.mCurrentDate = null;
        this.target = null;
    }
}
