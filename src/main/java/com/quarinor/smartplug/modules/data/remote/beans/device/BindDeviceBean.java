/*
 * Its nested DeviceBean is a separate type from the identically shaped one in DeviceResultBean, so
 * instances of the two cannot be assigned to each other.
 */
package com.quarinor.smartplug.modules.data.remote.beans.device;

import com.quarinor.smartplug.base.BaseResponseBean;

public class BindDeviceBean extends BaseResponseBean {
    public DeviceBean result;

    public static class DeviceBean {
        public String deviceID;
        public String mac;
        public String name;
        public DeviceAttributesBean attributes;
    }
}
