/*
 * Not a BaseResponseBean: two text fields, plus day and night float totals that default to 0.
 */
package com.quarinor.smartplug.modules.data.remote.beans.device;

public class PowerStaticsBean {
    public String oneDay;//一天内的数据
    public String oneMonth;//一月内的数据
    public float day;//天用电量
    public float night;//夜用电量
}
