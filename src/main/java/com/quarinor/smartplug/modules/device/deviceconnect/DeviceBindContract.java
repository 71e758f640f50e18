package com.quarinor.smartplug.modules.device.deviceconnect;

import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.base.DataProvider;

/**
 * 绑定智能插座Contract
 */
public interface DeviceBindContract {

    //返回提供给presenter的data
    interface DeviceBindView extends DataProvider {
        //返回response对象
        void showResult(BaseResponseBean response);
    }

    /**
     * Results are not returned. DeviceBindPresenter sends both calls' outcomes to
     * DeviceBindView.showResult.
     */
    interface Presenter {
        //绑定设备ID
        void bindDevice(String accessToken, String deviceId);

        // 获取设备信息
        void fetchDevice(String accessToken, String deviceId);
    }
}
