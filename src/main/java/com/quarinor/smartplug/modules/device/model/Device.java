/*
 * Plain entity for one cached plug, read and written by DeviceDao. It holds a database row ID, the
 * device ID, the product type, the device name, and the names of the main switch and three further
 * switches.
 */
package com.quarinor.smartplug.modules.device.model;

/**
 * Entity mapped to table "DEVICE": one cached plug. productType holds the online flag as "true"
 * or "false".
 */
public class Device {

    /**
     * Null until the entity is inserted. DeviceDao sets it after insert and uses whether it is
     * null to tell new entities from stored ones.
     */
    private Long rowId;
    /**
     * Cloud-side ID, separate from rowId. Nothing in this class or the table's schema keeps it
     * unique.
     */
    private String deviceId;
    private String productType;
    private String deviceName;
    private String switchMainName;
    private String switch1Name;
    private String switch2Name;
    private String switch3Name;

    /**
     * Leaves every field null, so an insert lets the database choose the row ID.
     */
    public Device() {
    }

    /**
     * Arguments follow the table's column order; DeviceDao.readEntity calls this when building an
     * entity from a cursor row.
     */
    public Device(Long rowId, String deviceId, String productType, String deviceName, String switchMainName, String switch1Name, String switch2Name, String switch3Name) {
        this.rowId = rowId;
        this.deviceId = deviceId;
        this.productType = productType;
        this.deviceName = deviceName;
        this.switchMainName = switchMainName;
        this.switch1Name = switch1Name;
        this.switch2Name = switch2Name;
        this.switch3Name = switch3Name;
    }

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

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
