/*
 * Wraps one DeviceStatusBean, given at construction, in a public field.
 */
package com.quarinor.smartplug.bean;

import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceStatusBean;

public class DeviceStatusHolder {
    public DeviceStatusBean deviceStatus;

    public DeviceStatusHolder(DeviceStatusBean deviceStatusBean) {
        deviceStatus = deviceStatusBean;
    }
}
