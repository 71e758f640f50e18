/*
 * Turns a list of per-day power statistics into a two-line chart with a night series and a day
 * series, and binds it to a chart view. bindChart is the only public entry point that runs
 * everything; it fills the point, label and maximum fields through prepareData, then builds lines
 * and axes from them, and finally sizes the viewport from the tracked maxima. Each point's x value
 * is its index in the input list, so both series and the x-axis labels line up by position. The
 * lists and maxima are instance fields that each call appends to or raises.
 */
package com.quarinor.smartplug.modules.device.devicedetails.fragment;

import android.graphics.Color;

import com.quarinor.smartplug.modules.data.remote.beans.device.PowerStaticsBean;
import com.quarinor.smartplug.modules.device.devicedetails.view.CustomLineChartView;
import com.quarinor.smartplug.utils.AppInfoUtils;
import com.quarinor.smartplug.utils.HexUtils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;

public class MonthPowerChartBuilder {
    private List<PointValue> dayEntries = new ArrayList<>();
    private List<PointValue> nightEntries = new ArrayList<>();
    private List<AxisValue> xLabels = new ArrayList<>();
    private final float minValue = 0;
    private final float defaultTop = 5;
    private boolean labelsEnabled = true;
    private boolean cubicEnabled = false;
    private boolean filled = false;
    private boolean pointsEnabled = true;
    private boolean squareLines = false;
    private boolean selectionEnabled = true;
    private boolean zoomEnabled = false;
    private ValueShape pointShape = ValueShape.CIRCLE;
    private float maxDayValue = 0;
    private float maxNightValue = 0;

    /**
     * A null list leaves the entry and label lists as they are, so the chart is drawn from
     * whatever they already hold.
     */
    private void prepareData(ArrayList<PowerStaticsBean> beans) {

        if (beans != null) {
            buildXLabels(beans);
            collectDayValues(beans);
            collectNightValues(beans);
        }

    }

    public void bindChart(ArrayList<PowerStaticsBean> beans, CustomLineChartView chart) {
        prepareData(beans);

        List<Line> lines = new ArrayList<>();
        addLines(lines);
        LineChartData lineData = new LineChartData(lines);
        // Negative infinity is passed as the base value so no finite level is used as the line's
        // base.
        lineData.setBaseValue(Float.NEGATIVE_INFINITY);
        setupXAxis(lineData);
        setupYAxis(lineData);
        applyChartToView(lineData, chart);

    }

    private void addLines(List<Line> lines) {
        // The argument 2 gives the formatter two digits after the decimal point; one instance is
        // shared by both lines.
        SimpleLineChartValueFormatter formatter = new SimpleLineChartValueFormatter(2);

        // The night line is added first and the day line second, so the day series is drawn over
        // the night one where they overlap.
        Line lineNight = new Line(nightEntries).setColor(0xFF009944);
        lineNight.setShape(pointShape);
        lineNight.setHasLabels(labelsEnabled);
        lineNight.setHasPoints(pointsEnabled);
        lineNight.setStrokeWidth(1);
        lineNight.setFilled(filled);
        lineNight.setCubic(cubicEnabled);
        lineNight.setSquare(squareLines);
        lineNight.setHasLabelsOnlyForSelected(selectionEnabled);
        lineNight.setPointRadius(4);
        lineNight.setFormatter(formatter);
        lines.add(lineNight);

        Line lineDay = new Line(dayEntries).setColor(Color.RED);
        lineDay.setShape(pointShape);
        lineDay.setHasLabels(labelsEnabled);
        lineDay.setHasPoints(pointsEnabled);
        lineDay.setStrokeWidth(1);
        lineDay.setFilled(filled);
        lineDay.setCubic(cubicEnabled);
        lineDay.setSquare(squareLines);
        lineDay.setPointRadius(4);
        lineDay.setHasLabelsOnlyForSelected(selectionEnabled);
        lineDay.setFormatter(formatter);
        lines.add(lineDay);
    }

    private void setupXAxis(LineChartData lineData) {
        Axis axisX = new Axis();
        axisX.setInside(false);
        axisX.setTextColor(Color.BLACK);
        axisX.setHasLines(true);
        axisX.setValues(xLabels);
        axisX.setTextSize(10);
        lineData.setAxisXBottom(axisX);
    }

    public void setupYAxis(LineChartData lineData) {
        Axis axisY = new Axis();
        axisY.setTextColor(Color.BLACK);
        axisY.setHasLines(true);
        axisY.setTextSize(10);
        lineData.setAxisYLeft(axisY);
    }

    private void applyChartToView(LineChartData lineData, CustomLineChartView chart) {
        // With four or fewer points the chart's own viewport calculation is turned off before the
        // data is set, so the viewport built below is what the chart uses.
        if (xLabels.size() <= 4) {
            chart.setViewportCalculationEnabled(false);
        }

        chart.setLineChartData(lineData);
        chart.setZoomEnabled(zoomEnabled);
        chart.setValueSelectionEnabled(selectionEnabled);

        // The maximum viewport starts from the chart's own and has its vertical range replaced:
        // from zero up to a whole number at or above the largest value.
        Viewport maxViewport = new Viewport(chart.getMaximumViewport());
        maxViewport.bottom = minValue;
        maxViewport.top = computeViewportTop();

        chart.setMaximumViewport(maxViewport);
        // show only the last 7 points at first
        if (xLabels.size() > 7) {
            // Moving only the left edge shows the last seven points on first display, while the
            // maximum viewport still allows scrolling back; with 30 points the left edge becomes
            // 23, showing x from 23 to 29.
            maxViewport.left = xLabels.size() - 7;
        }
        chart.setCurrentViewport(maxViewport);

    }

    private void buildXLabels(ArrayList<PowerStaticsBean> beans) {
        for (int i = 0; i < beans.size(); i++) {
            xLabels.add(new AxisValue(i).setLabel(formatDateLabel(beans.get(i).oneDay)));
        }
    }

    private float computeViewportTop() {
        if (maxDayValue > 0 || maxNightValue > 0) {
            float max = Math.max(maxDayValue, maxNightValue);
            // Rounds the peak up to a whole number: 3.2 rounds to 3, which is below 3.2, so the
            // top is 4; 3.7 rounds to 4 and stays 4; 3.0 stays 3. If neither maximum is above
            // zero, the top falls back to 5.
            return max > Math.round(max) ? Math.round(max) + 1 : Math.round(max);
        }
        return defaultTop;

    }

    public void collectDayValues(ArrayList<PowerStaticsBean> value) {
        for (int i = 0; i < value.size(); i++) {
            float day = AppInfoUtils.toFloat(value.get(i).day);
            // The maximum starts at zero, so negative readings never raise it.
            if (day > maxDayValue) {
                maxDayValue = day;
            }
            dayEntries.add(new PointValue(i, day));
        }
    }

    private void collectNightValues(ArrayList<PowerStaticsBean> value) {

        for (int i = 0; i < value.size(); i++) {
            float night = AppInfoUtils.toFloat(value.get(i).night);
            if (night > maxNightValue) {
                maxNightValue = night;
            }
            nightEntries.add(new PointValue(i, night));
        }

    }

    private String formatDateLabel(String date) {
        // A null value or "0" is returned as is; any other value must have at least three
        // dash-separated parts with numeric second and third parts, or split and parseInt throw.
        if (HexUtils.isNull(date) || date.equals("0")) {
            return date;
        } else {
            String[] dates = date.split("-");
            // Parsing drops leading zeros, so parts "07" and "03" become the label "7-3".
            return Integer.parseInt(dates[1]) + "-" + Integer.parseInt(dates[2]);
        }
    }

}
