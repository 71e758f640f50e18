package com.quarinor.smartplug.modules.device.deviceconnect;

import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.base.DataProvider;

/**
 * 绑定智能插座Contract
 */
public interface DeviceBindContract {

    //返回提供给presenter的data
    interface View2 extends DataProvider {
        //返回response对象
        void showResult(BaseResponseBean response);
    }

    /**
     * Results are not returned. DeviceBindPresenter sends both calls' outcomes to
     * View2.showResult.
     */
    interface Presenter {
        //绑定输入的验证码
        void bindDevice(String plugId, String code);

        // 获取设备信息
        void fetchDevice(String mac, String id);
    }
}
