package com.quarinor.smartplug.modules.data.remote.beans.device;

/**
 * Readings are ints, so fractional current, power or voltage can't be held.
 */
public class ResultBean {
    public int I;//电流
    public int status;//设备状态
    public String firmware_version;//固件版本
    public int P;//功率
    public int V;//电压
    public int maxP;//额定功率
    public float E;//总电量
}
