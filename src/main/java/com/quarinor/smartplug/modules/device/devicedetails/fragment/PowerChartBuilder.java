/*
 * Turns a list of PowerStaticsBean entries into a hellocharts column chart with one bar per entry.
 * buildChart runs in a fixed order: it first collects the X labels and the largest total into
 * fields, then derives Y labels from that maximum, then builds the columns, and finally sizes the
 * viewport from the Y labels or the maximum. Results build up in instance fields that are never
 * cleared, so a second buildChart call on the same builder appends to the old labels and keeps the
 * earlier maximum.
 */
package com.quarinor.smartplug.modules.device.devicedetails.fragment;

import android.graphics.Color;

import com.quarinor.smartplug.modules.data.remote.beans.device.PowerStaticsBean;
import com.quarinor.smartplug.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleColumnChartValueFormatter;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

public class PowerChartBuilder {
    /**
     * X-axis labels, one per entry at index i, so label i lines up with column i.
     */
    public List<AxisValue> monthValues = new ArrayList<>();
    /**
     * Integer Y labels from 0 to the padded top, filled only when the largest total is below 10.
     */
    public List<AxisValue> axisLabels = new ArrayList<>();
    private final float lowerBound = 0f;
    private final float upperBound = 5f;
    private boolean labelsEnabled = true;
    private boolean selectionEnabled = false;
    private boolean axesEnabled = true;
    private boolean zoomEnabled = false;
    /**
     * Largest formatted day+night total seen so far; it stays 0 when no entries are given.
     */
    private float maxValue = 0;

    private void prepareData(ArrayList<PowerStaticsBean> values) {
        if (values != null) {
            collectMonthValues(values);
            buildAxisLabels();
        }
    }

    /**
     * A null list yields a chart with no columns and no X labels. The viewport top then works out
     * to 0.
     */
    public void buildChart(ArrayList<PowerStaticsBean> values,
                           ColumnChartView columnChartView) {
        prepareData(values);
        List<Column> columns = new ArrayList<>();
        fillColumns(values, columns);
        ColumnChartData data = new ColumnChartData(columns);
        data.setStacked(false);
        data.setFillRatio(0.5f);
        data.setValueLabelTextSize(7);
        applyChartData(data, columnChartView);
    }

    private void fillColumns(ArrayList<PowerStaticsBean> values, List<Column> columns) {
        if (values != null) {
            // The formatter is built with 2, the number of decimal digits shown in each bar label.
            SimpleColumnChartValueFormatter numberFormat = new SimpleColumnChartValueFormatter(
                    2);
            for (int i = 0; i < values.size(); i++) {
                List<SubcolumnValue> columnValues = new ArrayList<>();
                float yValue = getBarValue(values.get(i));
                Column column = new Column();
                // Only bars above zero get a color and labelsEnabled. Zero and below get color
                // 0.
                if (yValue > 0) {
                    columnValues.add(new SubcolumnValue(yValue, -676537));
                    column.setHasLabels(labelsEnabled);
                } else {
                    columnValues.add(new SubcolumnValue(yValue, 0));
                    column.setHasLabels(false);
                }

                column.setValues(columnValues);
                column.setHasLabelsOnlyForSelected(selectionEnabled);
                column.setFormatter(numberFormat);
                columns.add(column);
            }
        }
    }

    private void applyChartData(ColumnChartData data,
                                ColumnChartView columnChartView) {
        if (axesEnabled) {
            Axis axisX = new Axis(monthValues);
            axisX.setTextColor(Color.BLACK);
            axisX.setHasLines(false);
            axisX.setTextSize(10);
            data.setAxisXBottom(axisX);
            Axis axisY;
            if (axisLabels.size() > 0) {
                axisY = new Axis(axisLabels);
            } else {
                axisY = new Axis();
            }
            axisY.setTextColor(Color.BLACK);
            axisY.setHasLines(true);
            axisY.setTextSize(10);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        columnChartView.setValueSelectionEnabled(selectionEnabled);
        columnChartView.setZoomEnabled(zoomEnabled);
        columnChartView.setColumnChartData(data);
        Viewport v = new Viewport(columnChartView.getMaximumViewport());
        v.bottom = 0;
        v.top = computeViewportTop();
        columnChartView.setMaximumViewport(v);
        columnChartView.setCurrentViewport(v);
    }

    private float getBarValue(PowerStaticsBean item) {
        // Each bar is day plus night, passed through NumberUtils.formatPower so bars and maxValue
        // use the same figures.
        float valueTotal = item.day + item.night;
        return NumberUtils.formatPower(valueTotal);
    }

    private void collectMonthValues(ArrayList<PowerStaticsBean> values) {
        // Shares its summing and formatting with getBarValue, so maxValue matches the tallest bar.
        for (int i = 0; i < values.size(); i++) {
            PowerStaticsBean item = values.get(i);
            AxisValue axisValue = new AxisValue(i).setLabel(
                    parseMonthLabel(item.oneMonth));
            monthValues.add(axisValue);
            float valueTotal = item.night + item.day;
            valueTotal = NumberUtils.formatPower(valueTotal);
            if (valueTotal > this.maxValue) {
                this.maxValue = valueTotal;
            }
        }
    }


    private void buildAxisLabels() {
        // Rounds maxValue up and adds one step of headroom. For 3.2, round gives 3, 3.2 > 3 raises
        // it to 4, and the padding makes 5, giving labels 0 through 5. For 3.7, round already
        // gives 4, so the top is 5. For a maximum of 0, the labels are 0 and 1.
        if (maxValue < 10) {
            float top = Math.round(maxValue);
            if (maxValue > top) {
                top++;
            }
            top += 1.0f;
            float i = 0.0f;
            while (i <= top) {
                AxisValue axisValue = new AxisValue(i)
                        .setLabel(
                                "" + (int) i);
                axisLabels.add(axisValue);
                i += 1.0f;
            }
        }
    }

    /**
     * With Y labels present, the top is the last label, so the axis ends on a whole number.
     * Otherwise the value is rounded up and padded by about 2/11 of itself: 23.4 becomes 24, then
     * 24 + (int) 4.36 = 28.
     */
    private float computeViewportTop() {
        float top;
        if (axisLabels.size() > 0) {
            top = axisLabels.get(axisLabels.size() - 1).getValue();
        } else {
            top = Math.round(maxValue);
            if (maxValue > top) {
                top += 1.0f;
            }
            top += (int) ((top / 11.0f) * 2.0f);
        }
        return top;
    }

    /**
     * Returns the second dash-separated part as an integer without leading zeros, so a part of
     * "03" becomes "3". Input with no dash throws ArrayIndexOutOfBoundsException, and a
     * non-numeric part throws NumberFormatException.
     */
    private static String parseMonthLabel(String month) {
        String[] s = month.split("-");
        return "" + Integer.parseInt(s[1]);
    }
}
