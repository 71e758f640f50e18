/*
 * Line chart of the hellocharts library with only the two-argument constructor, which is the one
 * inflation from an XML layout calls.
 */
package com.quarinor.smartplug.modules.device.devicedetails.view;

import android.content.Context;
import android.util.AttributeSet;

import lecho.lib.hellocharts.view.LineChartView;

/**
 * Line chart of the month page.
 */
public class CustomLineChartView extends LineChartView {

    public CustomLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
