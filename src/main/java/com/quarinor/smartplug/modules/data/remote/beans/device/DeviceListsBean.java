/*
 * Answer listing the devices bound to an account, each a serializable DeviceBean with its ID,
 * name, online flag and socket names. AddDeviceActivity also builds a DeviceBean by hand to put a
 * newly bound plug into the local cache.
 */
package com.quarinor.smartplug.modules.data.remote.beans.device;

import com.quarinor.smartplug.base.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The devices bound to an account.
 */
public class DeviceListsBean extends BaseResponseBean {
    public ArrayList<DeviceBean> devs;

    public static class DeviceBean implements Serializable {
        public String deviceID;
        public String name;
        public boolean isOnline;
        public DeviceAttributesBean attributes;

        public String getDeviceID() {
            return deviceID;
        }

        public void setDeviceID(String deviceID) {
            this.deviceID = deviceID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The online flag has a setter but no getter here, so readers use the public isOnline
         * field directly.
         */
        public void setOnline(boolean online) {
            isOnline = online;
        }

        public DeviceAttributesBean getAttributes() {
            return attributes;
        }

        public void setAttributes(DeviceAttributesBean attributes) {
            this.attributes = attributes;
        }
    }
}
