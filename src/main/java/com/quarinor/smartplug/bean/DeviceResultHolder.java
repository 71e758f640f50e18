/*
 * Wraps one DeviceResultBean in a public field. The no-argument constructor leaves it null.
 */
package com.quarinor.smartplug.bean;

import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceResultBean;

public class DeviceResultHolder {
    public DeviceResultBean deviceResult;

    public DeviceResultHolder() {

    }

    public DeviceResultHolder(DeviceResultBean deviceResultBean) {
        deviceResult = deviceResultBean;
    }
}
