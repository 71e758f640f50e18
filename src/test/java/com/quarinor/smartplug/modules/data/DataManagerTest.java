/*
 * Exercises the device cache of the shared DataManager: saving, updating by id, renaming, deleting
 * by id and by bean, and clearing.
 */
package com.quarinor.smartplug.modules.data;

import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceAttributesBean;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceListsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    @Test
    public void deviceCacheSavesUpdatesRenamesAndDeletes() {
        DataManager data = DataManager.getExistingInstance();
        // The instance is shared, so rows left by earlier work are removed first.
        data.deleteAll();
        data.saveDevice(device("plug-1", "Desk", true, "Lamp"));
        data.saveDevice(device("plug-2", "Hall", false, null));
        // Saving a known id again updates that row.
        data.saveDevice(device("plug-1", "Desk plug", false, "Fan"));

        // Two rows remain. plug-1 is still first and carries the fields of its second save.
        ArrayList<DeviceListsBean.DeviceBean> devices = data.getDevices();
        assertEquals(2, devices.size());
        DeviceListsBean.DeviceBean desk = devices.get(0);
        assertEquals("plug-1", desk.getDeviceID());
        assertEquals("Desk plug", desk.getName());
        assertEquals(false, desk.isOnline);
        assertEquals("Fan", desk.getAttributes().getSwitchMainName());

        data.saveDeviceSetting("plug-2", "Porch");
        data.deleteDeviceById("plug-1");
        // After plug-2 is renamed and plug-1 deleted, the only row is plug-2, named Porch.
        assertEquals("plug-2", data.getDevices().get(0).getDeviceID());
        assertEquals("Porch", data.getDevices().get(0).getName());
        // Deleting by bean removes that row, as deleting by id does.
        data.saveDevice(device("plug-3", "Attic", true, null));
        // Index 0 is plug-2 here, since plug-3 was saved after it, so removing it leaves only
        // plug-3.
        data.deleteDevice(data.getDevices().get(0));
        assertEquals(1, data.getDevices().size());
        assertEquals("plug-3", data.getDevices().get(0).getDeviceID());
        data.deleteAll();
        // An empty cache answers null, not an empty list.
        assertNull(data.getDevices());
    }

    /**
     * Builds a bean with the given id, name and online flag, plus an attributes object holding the
     * main switch name, which may be null.
     */
    private static DeviceListsBean.DeviceBean device(String id, String name, boolean online, String mainName) {
        DeviceListsBean.DeviceBean device = new DeviceListsBean.DeviceBean();
        device.setDeviceID(id);
        device.setName(name);
        device.setOnline(online);
        DeviceAttributesBean attributes = new DeviceAttributesBean();
        attributes.setSwitchMainName(mainName);
        device.setAttributes(attributes);
        return device;
    }
}
