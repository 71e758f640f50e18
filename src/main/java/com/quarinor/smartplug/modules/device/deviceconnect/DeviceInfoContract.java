package com.quarinor.smartplug.modules.device.deviceconnect;

import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.base.DataProvider;

public interface DeviceInfoContract {

    //返回提供给presenter的data
    interface DeviceInfoView extends DataProvider {
        //返回response对象
        void showResult(BaseResponseBean response);
    }

    /**
     * The outcome is delivered to DeviceInfoView.showResult, not returned to the caller.
     */
    interface Presenter {
        // 获取设备信息
        void loadDeviceInfo(String deviceId, String token, String userId);
    }
}
