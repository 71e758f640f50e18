/*
 * Keeps a local database copy of the user's devices, turning the DeviceBean objects from the
 * server into Device rows and back again. Every lookup finds a row by its device id, never by its
 * row id. saveDevice inserts a row for a new id and hands a known id to updateDevice. The rename
 * and attribute methods change only some columns of an existing row. loadAllDevices rebuilds beans
 * from the stored rows, so the online flag and switch names survive between sessions.
 */
package com.quarinor.smartplug.modules.data.local.db;

import android.content.Context;

import com.quarinor.smartplug.base.BaseApplication;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceAttributesBean;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceListsBean.DeviceBean;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceResultBean;
import com.quarinor.smartplug.modules.device.model.Device;
import com.quarinor.smartplug.modules.device.model.DeviceDao;

import java.util.ArrayList;
import java.util.List;

public class DeviceCache {
    /**
     * Fetched from the application's DAO session in the constructor; every method below reads and
     * writes through this one DAO.
     */
    private DeviceDao deviceDao;

    /**
     * Constructor.
     *
     * @param context - The application context.
     */
    public DeviceCache(Context context) {
        // In a new instance this field is always null, so the DAO is always fetched here; the
        // context argument is not used.
        if (deviceDao == null) {
            deviceDao = BaseApplication.getInstance().getDaoSession().getDeviceDao();
        }
    }

    public void saveDevice(DeviceBean deviceBean) {
        if (deviceBean != null) {
            // unique() gives the one row holding this device id, or null when no row has it.
            Device device = deviceDao.queryBuilder().where(DeviceDao.Properties.DeviceId.eq(deviceBean.getDeviceID())).build().unique();
            // A known id goes to updateDevice, which runs the same lookup again before it writes.
            if (device != null) {
                updateDevice(deviceBean);
            } else {
                device = new Device();
                // The online flag is stored as the text "true" or "false" in the productType
                // column, not as a product type; loadAllDevices reads it back by comparing the
                // text with "true".
                String deviceState = "false";
                if (deviceBean.isOnline) {
                    deviceState = "true";
                }
                // The row id stays null because the device id, not the row id, is what every query
                // here matches on.
                device.setRowId(null);
                device.setDeviceId(deviceBean.getDeviceID());
                device.setProductType(deviceState);
                device.setDeviceName(deviceBean.getName());
                DeviceAttributesBean deviceAttributesBean = deviceBean.getAttributes();
                device.setSwitch1Name(deviceAttributesBean.getSwitch1Name());
                device.setSwitch2Name(deviceAttributesBean.getSwitch2Name());
                device.setSwitch3Name(deviceAttributesBean.getSwitch3Name());
                device.setSwitchMainName(deviceAttributesBean.getSwitchMainName());
                insertDevice(device);
            }
        }
    }

    public void updateDevice(DeviceBean deviceBean) {
        if (deviceBean != null) {
            // If no row has this device id, nothing is written; this method never inserts.
            Device device = deviceDao.queryBuilder().where(DeviceDao.Properties.DeviceId.eq(deviceBean.getDeviceID())).build().unique();
            if (device != null) {
                String deviceState = "false";
                if (deviceBean.isOnline) {
                    deviceState = "true";
                }
                device.setProductType(deviceState);
                device.setDeviceName(deviceBean.getName());
                DeviceAttributesBean deviceAttributesBean = deviceBean.getAttributes();
                device.setSwitch1Name(deviceAttributesBean.getSwitch1Name());
                device.setSwitch2Name(deviceAttributesBean.getSwitch2Name());
                device.setSwitch3Name(deviceAttributesBean.getSwitch3Name());
                device.setSwitchMainName(deviceAttributesBean.getSwitchMainName());
                deviceDao.update(device);
            }
        }
    }

    public void deleteDevice(String deviceId) {
        // Deleting an id that has no row does nothing.
        Device device = deviceDao.queryBuilder().where(DeviceDao.Properties.DeviceId.eq(deviceId)).build().unique();
        if (device != null) {
            deviceDao.delete(device);
        }
    }

    public void deleteAll() {
        deviceDao.deleteAll();
    }

    /**
     * Only the name changes; the online flag and the switch names keep their stored values.
     */
    public void renameDevice(String deviceId, String deviceName) {
        Device device = deviceDao.queryBuilder().where(DeviceDao.Properties.DeviceId.eq(deviceId)).build().unique();
        if (device != null) {
            device.setDeviceName(deviceName);
            deviceDao.update(device);
        }
    }

    /**
     * Replaces only the four switch names, which it reads, along with the device id, from the
     * nested result object; the name and online flag stay as stored. A null bean or an unknown id
     * leaves the table unchanged.
     */
    public void updateDeviceAttributes(DeviceResultBean deviceResultBean) {
        if (deviceResultBean != null) {
            String deviceId = deviceResultBean.result.deviceID;
            Device device = deviceDao.queryBuilder().where(DeviceDao.Properties.DeviceId.eq(deviceId)).build().unique();
            if (device != null) {
                DeviceAttributesBean deviceAttributesBean = deviceResultBean.result.attributes;
                device.setSwitchMainName(deviceAttributesBean.getSwitchMainName());
                device.setSwitch1Name(deviceAttributesBean.getSwitch1Name());
                device.setSwitch2Name(deviceAttributesBean.getSwitch2Name());
                device.setSwitch3Name(deviceAttributesBean.getSwitch3Name());
                deviceDao.update(device);
            }
        }
    }

    public ArrayList<DeviceBean> loadAllDevices() {
        List<Device> devices = deviceDao.loadAll();
        // An empty table returns null, not an empty list, so callers must check for null before
        // they iterate.
        ArrayList<DeviceBean> deviceBeen = null;
        if (devices != null && devices.size() > 0) {
            deviceBeen = new ArrayList<>();
            for (Device device : devices) {
                DeviceBean deviceBean = new DeviceBean();
                // A row holding "true" gives isOnline true; a row holding "false", or any other
                // text, gives false.
                deviceBean.setOnline(device.getProductType().equals("true"));
                deviceBean.setDeviceID(device.getDeviceId());
                deviceBean.setName(device.getDeviceName());
                DeviceAttributesBean deviceAttributesBean = new DeviceAttributesBean();
                deviceAttributesBean.setSwitch1Name(device.getSwitch1Name());
                deviceAttributesBean.setSwitch2Name(device.getSwitch2Name());
                deviceAttributesBean.setSwitch3Name(device.getSwitch3Name());
                deviceAttributesBean.setSwitchMainName(device.getSwitchMainName());
                deviceBean.setAttributes(deviceAttributesBean);
                deviceBeen.add(deviceBean);
            }
        }
        return deviceBeen;
    }

    /**
     * Only saveDevice calls this, and only after its lookup found no row for that device id.
     */
    private void insertDevice(Device device) {
        deviceDao.insert(device);
    }
}
