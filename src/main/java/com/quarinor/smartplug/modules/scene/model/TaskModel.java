package com.quarinor.smartplug.modules.scene.model;

import java.io.Serializable;

/**
 * One task of a scene: a device control set to an operation after a delay, with the result of
 * its last run and its current state as the cloud reports them.
 */
public class TaskModel implements Serializable {
    private long taskId;
    private long sceneId;
    private DeviceModel device;
    private String taskDescription;
    private String taskMessage;
    private String resultCode;
    private String currentstate;
    private long lastExecuteTime;
    private long lastUpdateTime;

    /**
     * Encodes the control and its operation in four decimal digits, one per control from control
     * 3 (thousands) down to control 0 (units): the digit of the chosen control holds the
     * operation and every other digit is 2. Socket 1 switched on gives 2212.
     */
    public int getTaskValue() {
        ControlModel control = device.getCurrentControl();
        int value = 0;
        for (int position = 3; position >= 0; position--) {
            int digit = position == control.getControlId()
                    ? control.getCurrentOperation().getOperation() : 2;
            value = value * 10 + digit;
        }
        return value;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setSceneId(long sceneId) {
        this.sceneId = sceneId;
    }

    public DeviceModel getDevice() {
        return device;
    }

    public void setDevice(DeviceModel device) {
        this.device = device;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public void setTaskMessage(String taskMessage) {
        this.taskMessage = taskMessage;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getCurrentstate() {
        return currentstate;
    }

    public void setCurrentstate(String currentstate) {
        this.currentstate = currentstate;
    }

    public long getLastExecuteTime() {
        return lastExecuteTime;
    }

    public void setLastExecuteTime(long lastExecuteTime) {
        this.lastExecuteTime = lastExecuteTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
