package com.quarinor.smartplug.modules.device.devicemain;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceAttributesBean;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceListsBean;
import com.quarinor.smartplug.modules.device.devicedetails.DeviceDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.cloud.CloudStandIn;

import static com.quarinor.smartplug.modules.device.DeviceTests.PHONE;
import static com.quarinor.smartplug.modules.device.DeviceTests.openDeviceTab;
import static com.quarinor.smartplug.modules.device.DeviceTests.rowName;
import static com.quarinor.smartplug.modules.device.DeviceTests.signIn;
import static com.quarinor.smartplug.modules.device.DeviceTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device tab of the main screen: the account's plugs from the cloud, and from the cache when
 * offline.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {

    @Test
    public void listShowsTheAccountsPlugsFromTheCloudAndOpensDetails() throws Exception {
        CloudStandIn cloud = signIn();
        // This plug is bound to the signed-in phone, while the plug added below belongs to a
        // second account; a list count of 1 therefore shows that only the account's own plugs are
        // listed.
        cloud.addDevice("SP0000A001", "A0:00:00:00:00:01");
        cloud.bindDevice(PHONE, "SP0000A001", "Desk lamp");
        cloud.addAccount("13900000008", "secret");
        cloud.addDevice("SP0000A002", "A0:00:00:00:00:02");
        cloud.bindDevice("13900000008", "SP0000A002", "Not mine");

        final DeviceFragment tab = openDeviceTab();
        // The list arrives asynchronously, so the count is polled until it reaches 1, with 5000 as
        // the limit passed to waitFor.
        assertTrue(waitFor(() -> tab.mDeviceListRecyclerview.getAdapter().getItemCount() == 1, 5000));
        assertEquals("Desk lamp", rowName(tab, 0));
        assertEquals(View.GONE, tab.mEmptyLayout.getVisibility());
        // The fetched list is also stored through DataManager, which is where the offline test
        // reads its plug from.
        assertEquals("Desk lamp", DataManager.getExistingInstance().getDevices().get(0).getName());

        // Clicking the first row starts an activity, which the shadow captures instead of
        // launching.
        tab.mDeviceListRecyclerview.getChildAt(0).performClick();
        Intent details = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(DeviceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("SP0000A001", details.getStringExtra("deviceId"));
    }

    @Test
    public void offlineTheCachedPlugsShowWithTheNetworkWarning() throws Exception {
        signIn();
        DeviceListsBean.DeviceBean cached = new DeviceListsBean.DeviceBean();
        cached.setDeviceID("SP0000A003");
        cached.setName("Heater");
        // The cached plug gets an empty attributes bean and no other state.
        cached.setAttributes(new DeviceAttributesBean());
        DataManager.getExistingInstance().saveDevice(cached);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees no connection, so the tab must fall back to the
        // cached plugs.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        DeviceFragment tab = openDeviceTab();
        // These checks run right after the tab opens, with no wait, so the offline warning and the
        // cached row are expected to be there at once.
        assertEquals(View.VISIBLE, tab.mNetworkWarnning.getVisibility());
        assertEquals(1, tab.mDeviceListRecyclerview.getAdapter().getItemCount());
        assertEquals("Heater", rowName(tab, 0));
    }
}
