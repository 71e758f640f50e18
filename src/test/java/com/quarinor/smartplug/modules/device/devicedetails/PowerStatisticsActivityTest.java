/*
 * Opens the power statistics screen for a plug bound to the signed-in account. It waits until the
 * month line chart and the year column chart hold the cloud's figures. The expected sizes come
 * from today's date, so they change with the day the test runs.
 */
package com.quarinor.smartplug.modules.device.devicedetails;

import android.content.Intent;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.device.devicedetails.view.CustomLineChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.view.ColumnChartView;
import stubs.cloud.CloudStandIn;

import static com.quarinor.smartplug.modules.device.DeviceTests.PHONE;
import static com.quarinor.smartplug.modules.device.DeviceTests.signIn;
import static com.quarinor.smartplug.modules.device.DeviceTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Power statistics: the month line chart and the year column chart both fill from the cloud's
 * statistics of the plug.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerStatisticsActivityTest {

    @Test
    public void statisticsFillBothChartsFromTheCloud() throws Exception {
        CloudStandIn cloud = signIn();
        cloud.addDevice("SP0000C001", "C0:00:00:00:00:01");
        cloud.bindDevice(PHONE, "SP0000C001", "Heater");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PowerStatisticsActivity.class)
                .putExtra("deviceName", "Heater")
                .putExtra("deviceId", "SP0000C001");
        // The extras carry the plug's id and name to the screen.
        PowerStatisticsActivity activity = Robolectric.buildActivity(PowerStatisticsActivity.class, intent).setup().get();
        final CustomLineChartView month = (CustomLineChartView) activity.findViewById(R.id.lvc_main);
        final ColumnChartView year = (ColumnChartView) activity.findViewById(R.id.ccv_main);
        final LocalDate today = LocalDate.now();

        // The wait ends once the month chart has two lines and the year chart has one column per
        // month so far; in June, for example, that is six columns.
        assertTrue(waitFor(() -> month.getLineChartData().getLines().size() == 2
                && year.getColumnChartData().getColumns().size() == today.getMonthValue(), 5000));
        // One point per day of this month so far.
        List<Line> lines = month.getLineChartData().getLines();
        // On the 15th of a month, each of the two lines must hold 15 values.
        assertEquals(today.getDayOfMonth(), lines.get(0).getValues().size());
        assertEquals(today.getDayOfMonth(), lines.get(1).getValues().size());
        // Both answers are in: the one wait dialog is gone.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
