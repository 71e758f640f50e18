package com.quarinor.smartplug.modules.device.deviceconnect;

import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.RemoteCallbacks;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceResultBean;

public class DeviceInfoPresenter implements DeviceInfoContract.Presenter {

    private DeviceInfoContract.DeviceInfoView view;

    public DeviceInfoPresenter(DeviceInfoContract.DeviceInfoView view) {
        this.view = view;
    }

    @Override
    public void loadDeviceInfo(String deviceId, String token, String userId) {
        // There is no onError override, so a failed request never calls showResult. The data comes
        // from view.getData(), and deviceId, token and userId are passed after the callback.
        DataManager.getExistingInstance()
                .getDeviceInfo(view.getData(), new RemoteCallbacks.ResponseCallback<DeviceResultBean>() {
                    @Override
                    public void onSuccess(DeviceResultBean deviceResponse) {
                        view.showResult(deviceResponse);
                    }
                }, deviceId, token, userId);

    }
}
