/*
 * Tests the details screen of one plug bound to the signed-in account on a fresh cloud. Switching
 * a socket must change the cloud's state and the shown readings. A switch the cloud fails must
 * turn the toggle back and show a message. open builds the screen with the extras it reads and
 * waits for the first readings before any test acts.
 */
package com.quarinor.smartplug.modules.device.devicedetails;

import android.content.Intent;

import com.quarinor.smartplug.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.CloudStandIn;

import static com.quarinor.smartplug.modules.device.DeviceTests.PHONE;
import static com.quarinor.smartplug.modules.device.DeviceTests.signIn;
import static com.quarinor.smartplug.modules.device.DeviceTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Controlling one plug: its switches reach the cloud and the readings follow; a failed switch
 * turns back.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailsActivityTest {

    private static final String DEVICE = "SP0000B001";
    private CloudStandIn cloud;

    @Before
    public void setUp() {
        cloud = signIn();
        cloud.addDevice(DEVICE, "B0:00:00:00:00:01");
        cloud.bindDevice(PHONE, DEVICE, "Desk lamp");
    }

    /** The details of the plug, once its first readings are shown. */
    private static DeviceDetailsActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceDetailsActivity.class)
                .putExtra("deviceId", DEVICE)
                .putExtra("deviceName", "Desk lamp")
                .putExtra("switch2Name", "Lamp");
        final DeviceDetailsActivity details = Robolectric.buildActivity(DeviceDetailsActivity.class, intent).setup().get();
        // A non-empty tips text is taken as the sign that the first answer has arrived.
        assertTrue(waitFor(() -> details.deviceTips.getText().length() > 0, 5000));
        return details;
    }

    @Test
    public void switchingSocket2OnReachesThePlugAndUpdatesTheReadings() throws Exception {
        final DeviceDetailsActivity details = open();
        // The second switch takes its label from the switch2Name extra; the main one takes its
        // label from the master_switch string.
        assertEquals("Lamp", details.mSwitch2.getText().toString());
        assertEquals(details.getString(R.string.master_switch), details.mSwitchMain.getText().toString());
        assertEquals("Firmware version: 1.0.3", details.deviceTips.getText().toString());
        final String powerBefore = details.mCurrentPower.getText().toString();

        // mButton3 drives socket 2. The power text must change from its earlier value once the
        // cloud has that socket on.
        details.mButton3.performClick();
        assertTrue(waitFor(() -> cloud.isOn(DEVICE, 2), 5000));
        assertTrue(waitFor(() -> !details.mCurrentPower.getText().toString().equals(powerBefore), 5000));
        assertTrue(details.mButton3.isChecked());
        assertFalse(cloud.isOn(DEVICE, 1));
        assertEquals("Voltage: 220 V", details.mCurrentVol.getText().toString());
        assertEquals("Rated power: 2200 W", details.mRatedPower.getText().toString());
    }

    @Test
    public void aFailedSwitchTurnsTheToggleBack() throws Exception {
        final DeviceDetailsActivity details = open();
        // The next call to the plug's action path fails with status 500.
        cloud.failNext(DEVICE + "/action", 500);

        details.mButton2.performClick();
        // The toggle flips at once on the click, before any answer, and must flip back after the
        // failure.
        assertTrue(details.mButton2.isChecked());
        assertTrue(waitFor(() -> !details.mButton2.isChecked(), 5000));
        assertEquals(details.getString(R.string.device_switch_failed), ShadowToast.getTextOfLatestToast());
        // The cloud's socket 1 must still be off after the failed call.
        assertFalse(cloud.isOn(DEVICE, 1));
    }
}
