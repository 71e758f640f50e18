/*
 * Serializable holder for the user-given names of a plug's main switch and its three sockets. It
 * comes with a device answer, and AddDeviceActivity copies it into the cached DeviceBean. Each
 * name stays null until it is set or filled from the answer.
 */
package com.quarinor.smartplug.modules.data.remote.beans.device;

import java.io.Serializable;

/**
 * User-given names of the main switch and the three sockets of a plug.
 */
public class DeviceAttributesBean implements Serializable {
    private String switchMainName;
    private String switch1Name;
    private String switch2Name;
    private String switch3Name;

    public String getSwitchMainName() {
        return switchMainName;
    }

    public void setSwitchMainName(String switchMainName) {
        this.switchMainName = switchMainName;
    }

    public String getSwitch1Name() {
        return switch1Name;
    }

    public void setSwitch1Name(String switch1Name) {
        this.switch1Name = switch1Name;
    }

    public String getSwitch2Name() {
        return switch2Name;
    }

    public void setSwitch2Name(String switch2Name) {
        this.switch2Name = switch2Name;
    }

    public String getSwitch3Name() {
        return switch3Name;
    }

    public void setSwitch3Name(String switch3Name) {
        this.switch3Name = switch3Name;
    }
}
