package com.quarinor.smartplug.modules.device.deviceconnect;

import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.RemoteCallbacks;
import com.quarinor.smartplug.modules.data.remote.beans.device.BindDeviceBean;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceResultBean;

public class DeviceBindPresenter implements DeviceBindContract.Presenter {

    private DeviceBindContract.View2 view;

    public DeviceBindPresenter(DeviceBindContract.View2 v2) {
        this.view = v2;
    }

    @Override
    public void bindDevice(String plugId, String code) {
        // The request data is read from view.getData() each time this is called. plugId and code
        // are passed after the callback.
        DataManager.getExistingInstance()
                .addDevice(view.getData(), new RemoteCallbacks.ResponseCallback<BindDeviceBean>() {
                    @Override
                    public void onSuccess(BindDeviceBean bindDeviceBean) {
                        view.showResult(bindDeviceBean);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // On failure the view still gets a result: a plain BaseResponseBean with
                        // error "-1". showResult must therefore handle a bean that is not a
                        // BindDeviceBean.
                        super.onError(error);
                        // 绑定失败默认返回error=="-1"
                        BaseResponseBean bindDeviceBean = new BaseResponseBean();
                        bindDeviceBean.error = "-1";
                        view.showResult(bindDeviceBean);
                    }
                }, plugId, code);
    }

    @Override
    public void fetchDevice(String mac, String id) {
        DataManager.getExistingInstance()
                .queryPlug(view.getData(), new RemoteCallbacks.ResponseCallback<DeviceResultBean>() {
                    @Override
                    public void onSuccess(DeviceResultBean deviceResultBean) {
                        view.showResult(deviceResultBean);
                    }
                }, mac, id);
    }
}
