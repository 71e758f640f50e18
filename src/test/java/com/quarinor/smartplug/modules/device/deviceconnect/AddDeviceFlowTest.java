/*
 * Drives the add-plug screens under Robolectric against the shared cloud and plug objects.
 * connectToPlug walks the tips and Wi-Fi screens up to the connect screen, building each activity
 * from the intent its predecessor started. The tests then check four cases: a full addition ending
 * on the main screen, a plug that never answers, a bind the cloud refuses, and the UDP client
 * reading replies of different lengths. Each test starts by signing in on a fresh cloud.
 */
package com.quarinor.smartplug.modules.device.deviceconnect;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceListsBean;
import com.quarinor.smartplug.modules.device.devicemain.DeviceFragment;
import com.quarinor.smartplug.modules.mainpage.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.cloud.CloudStandIn;
import stubs.plug.PlugStandIn;

import static com.quarinor.smartplug.modules.device.DeviceTests.PHONE;
import static com.quarinor.smartplug.modules.device.DeviceTests.deviceList;
import static com.quarinor.smartplug.modules.device.DeviceTests.openDeviceTab;
import static com.quarinor.smartplug.modules.device.DeviceTests.rowName;
import static com.quarinor.smartplug.modules.device.DeviceTests.settle;
import static com.quarinor.smartplug.modules.device.DeviceTests.signIn;
import static com.quarinor.smartplug.modules.device.DeviceTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a plug: tips, home Wi-Fi, the payload to the plug over UDP, binding with the cloud and
 * naming. The plug answers after its 2 s send delay; a silent one costs three 5 s timeouts.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceFlowTest {

    private CloudStandIn cloud;
    private PlugStandIn plug;

    @Before
    public void setUp() {
        cloud = signIn();
        plug = PlugStandIn.shared();
        // The plug object is shared between tests, so its silent flag is cleared here and again in
        // tearDown. That keeps one test's setting from reaching the next.
        plug.setSilent(false);
    }

    @After
    public void tearDown() {
        plug.setSilent(false);
    }

    /** Goes from the tips through the Wi-Fi screen to the plug's network; returns the connect screen. */
    private static ChooseDeviceWifiActivity connectToPlug() {
        ChooseDeviceTipsActivity tips = Robolectric.buildActivity(ChooseDeviceTipsActivity.class).setup().get();
        // Next stays disabled until the tips are confirmed with the sure button.
        assertFalse(tips.mNextBtn.isEnabled());
        tips.mTipsSureBtn.performClick();
        tips.mNextBtn.performClick();

        // next takes the intent the tips screen started. Building from it carries that intent's
        // extras to the Wi-Fi screen.
        ChooseWifiActivity wifi = Robolectric.buildActivity(ChooseWifiActivity.class, next(tips)).setup().get();
        wifi.mSsid.setText("HomeNet");
        wifi.mPassword.setText("pass12345");
        wifi.mNextBtn.performClick();

        ActivityController<ChooseDeviceWifiActivity> connect =
                Robolectric.buildActivity(ChooseDeviceWifiActivity.class, next(wifi)).setup();
        connect.get().mSwitchBtn.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next(connect.get()).getAction());
        // Back from the Wi-Fi settings on the plug's network: the payload goes out.
        connect.pause().resume();
        return connect.get();
    }

    /**
     * Removes and returns the activity's next started intent, or null when it started nothing. The
     * waits use peek so that this can still take the intent afterwards.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theWholeFlowAddsThePlugToTheListUnderTheGivenName() throws Exception {
        final ChooseDeviceWifiActivity connect = connectToPlug();
        // Waits up to 10 s for the connect screen to start the next one. By then the plug must
        // hold the entered network and password, and the cloud must show the plug bound to the
        // account.
        assertTrue(waitFor(() -> shadowOf(connect).peekNextStartedActivity() != null, 10000));
        assertEquals("HomeNet", plug.lastSsid());
        assertEquals("pass12345", plug.lastPassword());
        assertTrue(cloud.isBound(PHONE, plug.deviceId()));

        final AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, next(connect)).setup().get();
        // The cloud's own name of the plug is offered first.
        final String offered = "Smart plug " + plug.deviceId().substring(plug.deviceId().length() - 4);
        assertTrue(waitFor(() -> offered.equals(add.mDeviceName.getText().toString()), 5000));
        add.mNameEditBtn.performClick();
        add.mNameEditText.setText("Coffee machine");
        add.mSurebtn.performClick();
        add.mOkBtn.performClick();
        assertTrue(waitFor(() -> shadowOf(add).peekNextStartedActivity() != null, 5000));

        assertEquals(MainActivity.class.getName(), next(add).getComponent().getClassName());
        ArrayList<DeviceListsBean.DeviceBean> devices = DataManager.getExistingInstance().getDevices();
        assertEquals(1, devices.size());
        assertEquals(plug.deviceId(), devices.get(0).getDeviceID());
        assertEquals("Coffee machine", devices.get(0).getName());
        // The device tab, refreshed from the cloud, lists it under that name.
        final DeviceFragment tab = openDeviceTab();
        // One second of looper running lets the tab's refresh answer arrive before the list is
        // read.
        settle(1000);
        assertEquals(1, deviceList(tab).getAdapter().getItemCount());
        assertEquals("Coffee machine", rowName(tab, 0));
    }

    @Test
    public void aSilentPlugEndsInTheErrorMessageAndNoDevice() throws Exception {
        plug.setSilent(true);
        final ChooseDeviceWifiActivity connect = connectToPlug();
        final String failed = connect.getString(R.string.device_connect_failed);
        // 25 s leaves room for the three 5 s timeouts before the failure message appears.
        assertTrue(waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 25000));
        assertNull(next(connect));
        assertFalse(cloud.isBound(PHONE, plug.deviceId()));
        // signIn emptied the cache, so null means no device was saved.
        assertNull(DataManager.getExistingInstance().getDevices());
    }

    @Test
    public void eachReplyOfThePlugIsReadAtItsOwnLength() throws Exception {
        final String wifi = ChooseDeviceWifiActivity.buildPayload("HomeNet", "pass12345");
        final List<String> replies = new ArrayList<>();
        UdpClient client = new UdpClient(wifi, new DeviceConnectManager.DeviceConnectListener() {
            @Override
            public void onData(String json) {
                replies.add(json);
            }

            @Override
            public void onError() {
            }
        });
        // The client's loop runs on its own thread while the test thread sends; setStopped ends it
        // after the three replies.
        new Thread(client).start();
        // The plug answers the Wi-Fi payload with its device and anything else with a short error.
        client.send();
        client.setPayload("{}");
        client.send();
        client.setPayload(wifi);
        client.send();
        assertTrue(waitFor(() -> replies.size() == 3, 5000));
        client.setStopped(true);
        // A long reply, then a short one, then the long one again. The short reply must be exactly
        // the error text with no bytes of the longer one left behind, and the repeat must match
        // the first.
        assertTrue(replies.get(0).endsWith("}"));
        assertEquals("{\"error\":\"1\"}", replies.get(1));
        assertEquals(replies.get(0), replies.get(2));
    }

    @Test
    public void aBindTheCloudRefusesShowsItsError() throws Exception {
        // A second account already holds the plug's id, so binding it for PHONE is refused.
        cloud.addAccount("13900000009", "secret");
        cloud.addDevice(plug.deviceId(), plug.mac());
        cloud.bindDevice("13900000009", plug.deviceId(), "Neighbour's plug");

        final ChooseDeviceWifiActivity connect = connectToPlug();
        final String refused = connect.getString(R.string.error_code_bound_elsewhere);
        // The refusal shows the cloud's error message, and the connect screen starts nothing.
        assertTrue(waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(next(connect));
        assertFalse(cloud.isBound(PHONE, plug.deviceId()));
    }
}
