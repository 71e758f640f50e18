/*
 * Builds the yearly column chart and the monthly line chart from hand-made PowerStaticsBean lists
 * under Robolectric, then checks their axis labels, point values and viewports. The month and day
 * helpers make beans that set a month or a day date plus day and night energy, and labels turns
 * hellocharts axis values into plain strings so whole lists can be compared. The year tests read
 * the builder's monthValues and axisLabels fields after buildChart. The month tests read the chart
 * state back from the CustomLineChartView after bindChart. Each test makes its own view and
 * builder, so nothing carries over between tests.
 */
package com.quarinor.smartplug.modules.device.devicedetails.fragment;

import com.quarinor.smartplug.modules.data.remote.beans.device.PowerStaticsBean;
import com.quarinor.smartplug.modules.device.devicedetails.view.CustomLineChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The label and viewport rules of the year (column) and month (line) chart builders.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerChartBuilderTest {

    /**
     * Bean for the year chart: only oneMonth is set as its date, and the bar checked later carries
     * day plus night, so 2.2 and 1.0 give a bar of 3.2.
     */
    private static PowerStaticsBean month(String oneMonth, float day, float night) {
        PowerStaticsBean bean = new PowerStaticsBean();
        bean.oneMonth = oneMonth;
        bean.day = day;
        bean.night = night;
        return bean;
    }

    /**
     * Bean for the month chart: only oneDay is set as its date, with day and night energy as
     * given.
     */
    private static PowerStaticsBean day(String oneDay, float day, float night) {
        PowerStaticsBean bean = new PowerStaticsBean();
        bean.oneDay = oneDay;
        bean.day = day;
        bean.night = night;
        return bean;
    }

    /**
     * Copies each label's char array into a String, so the result can be compared with
     * Arrays.asList by equals.
     */
    private static List<String> labels(List<AxisValue> values) {
        List<String> labels = new ArrayList<>();
        for (AxisValue value : values) {
            labels.add(new String(value.getLabelAsChars()));
        }
        return labels;
    }

    @Test
    public void yearChartLabelsMonthsAndCountsWholeUnitsAboveTheHighestBar() {
        ArrayList<PowerStaticsBean> beans = new ArrayList<>();
        // Three months give three x labels, and the test expects "2024-01" to become "1", with no
        // year and no leading zero.
        beans.add(month("2024-01", 0.5f, 0.5f));
        beans.add(month("2024-02", 2.2f, 1.0f));
        // A month with no energy yields a zero bar, which the label check below expects to carry
        // no label.
        beans.add(month("2024-03", 0f, 0f));
        ColumnChartView view = new ColumnChartView(RuntimeEnvironment.getApplication());
        PowerChartBuilder builder = new PowerChartBuilder();
        builder.buildChart(beans, view);

        assertEquals(java.util.Arrays.asList("1", "2", "3"), labels(builder.monthValues));
        // Highest bar 3.2: rounded 3, lifted to 4, plus one -> labels 0..5.
        assertEquals(java.util.Arrays.asList("0", "1", "2", "3", "4", "5"), labels(builder.axisLabels));
        ColumnChartData data = view.getColumnChartData();
        assertEquals(3, data.getColumns().size());
        // Column 1 is February, and its single value is day plus night: 2.2 + 1.0 = 3.2.
        assertEquals(3.2f, data.getColumns().get(1).getValues().get(0).getValue(), 0.001f);
        // Only bars above zero carry labels.
        assertTrue(data.getColumns().get(1).hasLabels());
        assertTrue(!data.getColumns().get(2).hasLabels());
        // The maximum viewport runs from 0 up to the last y label, 5.
        Viewport viewport = view.getMaximumViewport();
        assertEquals(0f, viewport.bottom, 0f);
        assertEquals(5f, viewport.top, 0f);
    }

    @Test
    public void yearChartFromTenUpHasNoYLabelsButHeadroom() {
        ArrayList<PowerStaticsBean> beans = new ArrayList<>();
        // A single month of 20.0 + 4.6 = 24.6 is at or above ten, so the builder adds no y labels.
        beans.add(month("2024-05", 20.0f, 4.6f));
        ColumnChartView view = new ColumnChartView(RuntimeEnvironment.getApplication());
        PowerChartBuilder builder = new PowerChartBuilder();
        builder.buildChart(beans, view);

        assertTrue(builder.axisLabels.isEmpty());
        // 24.6 rounds to 25; 25 / 11 * 2 = 4.5 is truncated to 4.
        assertEquals(29f, view.getMaximumViewport().top, 0f);
    }

    @Test
    public void monthChartLabelsDaysAndShowsTheLastSevenFirst() {
        ArrayList<PowerStaticsBean> beans = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            // Ten days dated 2024-03-01 to 2024-03-10 with zero-padded days; day 4 (index 3) has
            // 3.2 of day energy, the others 1, and every night is 0.5.
            beans.add(day("2024-03-" + (i < 10 ? "0" + i : "" + i), i == 4 ? 3.2f : 1f, 0.5f));
        }
        CustomLineChartView view = new CustomLineChartView(RuntimeEnvironment.getApplication(), null);
        new MonthPowerChartBuilder().bindChart(beans, view);

        List<Line> lines = view.getLineChartData().getLines();
        assertEquals(2, lines.size());
        // Night first (green), then day (red); one point per bean.
        assertEquals(0xFF009944, lines.get(0).getColor());
        assertEquals(10, lines.get(1).getValues().size());
        assertEquals(3.2f, lines.get(1).getValues().get(3).getY(), 0f);
        List<String> x = labels(view.getLineChartData().getAxisXBottom().getValues());
        // The x labels are month-day without leading zeros, so "2024-03-01" becomes "3-1" and the
        // tenth bean "3-10".
        assertEquals("3-1", x.get(0));
        assertEquals("3-10", x.get(9));
        // 3.2 rounds up to 4; the first view starts at x = 10 - 7.
        assertEquals(4f, view.getMaximumViewport().top, 0f);
        assertEquals(0f, view.getMaximumViewport().bottom, 0f);
        // The current viewport, unlike the maximum one, is scrolled so that only the last seven of
        // the ten days show.
        assertEquals(3f, view.getCurrentViewport().left, 0f);
    }

    @Test
    public void monthChartTopIsFiveWithoutEnergyAndKeepsBlankDates() {
        ArrayList<PowerStaticsBean> beans = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // The first bean's date is the bare string "0" and not a full date; the label check
            // below expects it to pass through unchanged.
            beans.add(day(i == 0 ? "0" : "2024-04-0" + i, 0f, 0f));
        }
        CustomLineChartView view = new CustomLineChartView(RuntimeEnvironment.getApplication(), null);
        new MonthPowerChartBuilder().bindChart(beans, view);

        assertEquals("0", labels(view.getLineChartData().getAxisXBottom().getValues()).get(0));
        // Every value is zero here, so the top falls back to 5 and does not come from the data.
        assertEquals(5f, view.getMaximumViewport().top, 0f);
    }
}
