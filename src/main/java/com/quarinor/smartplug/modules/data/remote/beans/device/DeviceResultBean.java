/*
 * BaseResponseBean plus a result whose own nested DeviceBean groups deviceID, mac, name and a
 * DeviceAttributesBean.
 */
package com.quarinor.smartplug.modules.data.remote.beans.device;

import com.quarinor.smartplug.base.BaseResponseBean;

public class DeviceResultBean extends BaseResponseBean {
    public DeviceBean result;
    public static class DeviceBean {
        public String deviceID;
        public String mac;
        public String name;
        public DeviceAttributesBean attributes;
    }
}
