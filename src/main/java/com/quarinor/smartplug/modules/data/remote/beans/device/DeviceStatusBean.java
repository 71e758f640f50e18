package com.quarinor.smartplug.modules.data.remote.beans.device;

import com.quarinor.smartplug.base.BaseResponseBean;

import java.util.ArrayList;

/**
 * Answer of a plug action (readings in result) or of a statistics request (entries in data).
 * type is set by the app: 0 month statistics, 1 year statistics.
 */
public class DeviceStatusBean extends BaseResponseBean {
    public ResultBean result;
    public ArrayList<PowerStaticsBean> data;
    private transient int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
