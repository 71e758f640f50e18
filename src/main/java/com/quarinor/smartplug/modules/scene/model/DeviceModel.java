/*
 * Serializable device model used by a scene task, holding the controls the device offers and the
 * one the task drives. TaskModel.getTaskValue reads only currentControl.
 */
package com.quarinor.smartplug.modules.scene.model;

import java.io.Serializable;
import java.util.List;

/**
 * A device as a scene sees it: its controls and the control a task works on.
 */
public class DeviceModel implements Serializable {
    private String deviceId;
    private String deviceName;
    private int imageId;
    /**
     * Null until set; nothing in this class creates a list.
     */
    private List<ControlModel> controls;
    /**
     * getTaskValue reads this control's id and operation, so it must be set before a task's value
     * is computed.
     */
    private ControlModel currentControl;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public List<ControlModel> getControls() {
        return controls;
    }

    public void setControls(List<ControlModel> controls) {
        this.controls = controls;
    }

    public ControlModel getCurrentControl() {
        return currentControl;
    }

    public void setCurrentControl(ControlModel currentControl) {
        this.currentControl = currentControl;
    }
}
