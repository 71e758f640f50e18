package com.quarinor.smartplug.modules.scene.model;

import com.quarinor.smartplug.R;

import java.io.Serializable;

/**
 * One operation a control can do: 1 switches it on, 0 off.
 */
public class OperationModel implements Serializable {
    private int operation;

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    /**
     * The string resource naming this operation.
     */
    public int getOperationName() {
        switch (operation) {
            case 1:
                return R.string.operation_on;
            case 0:
                return R.string.operation_off;
            default:
                return R.string.blank;
        }
    }
}
