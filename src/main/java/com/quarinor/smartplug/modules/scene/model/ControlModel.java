/*
 * Serializable model of one device control, carried inside a task's device through intents. It
 * holds the operations the control offers, the one chosen and the delay.
 */
package com.quarinor.smartplug.modules.scene.model;

import java.io.Serializable;
import java.util.List;

/**
 * A switch of a device (0 the master switch, 1-3 the sockets), the operations it offers, the one
 * chosen for a task and the task's delay.
 */
public class ControlModel implements Serializable {
    /**
     * TaskModel.getTaskValue uses this as the decimal digit position, so it must be 0 to 3 for the
     * control to appear in the value.
     */
    private int controlId;
    private String controlName;
    private List<OperationModel> operations;
    /**
     * getTaskValue reads the operation from the device's current control, so this must be set on
     * that control first.
     */
    private OperationModel currentOperation;
    /**
     * Starts at 00:00, so the delay is not null unless a caller sets null.
     */
    private TimeModel delayTime = new TimeModel();

    public int getControlId() {
        return controlId;
    }

    public void setControlId(int controlId) {
        this.controlId = controlId;
    }

    public String getControlName() {
        return controlName;
    }

    public void setControlName(String controlName) {
        this.controlName = controlName;
    }

    public List<OperationModel> getOperations() {
        return operations;
    }

    public void setOperations(List<OperationModel> operations) {
        this.operations = operations;
    }

    public OperationModel getCurrentOperation() {
        return currentOperation;
    }

    public void setCurrentOperation(OperationModel currentOperation) {
        this.currentOperation = currentOperation;
    }

    public TimeModel getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(TimeModel delayTime) {
        this.delayTime = delayTime;
    }
}
