/*
 * Sends device bind and device query requests through the shared DataManager instance and passes
 * each response to the view. Both methods read the request body from view.getData() at call time.
 * showResult gets the bind result on success and on failure, where the failure becomes a
 * BaseResponseBean with error "-1". The fetch callback overrides only onSuccess, so this class
 * never calls showResult for a failed query.
 */
package com.quarinor.smartplug.modules.device.deviceconnect;

import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.RemoteCallbacks;
import com.quarinor.smartplug.modules.data.remote.beans.device.BindDeviceBean;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceResultBean;

public class DeviceBindPresenter implements DeviceBindContract.Presenter {

    /**
     * The view is both the request-data source and the result sink, and it is held for the
     * presenter's whole lifetime.
     */
    private DeviceBindContract.DeviceBindView view;

    public DeviceBindPresenter(DeviceBindContract.DeviceBindView view) {
        this.view = view;
    }

    @Override
    public void bindDevice(String accessToken, String deviceId) {
        // The request data is read from view.getData() each time this is called. accessToken and deviceId
        // are passed after the callback.
        DataManager.getExistingInstance()
                .addDevice(view.getData(), new RemoteCallbacks.ResponseCallback<BindDeviceBean>() {
                    @Override
                    public void onSuccess(BindDeviceBean bindDeviceBean) {
                        view.showResult(bindDeviceBean);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The base callback's own error handling runs first, before the fallback
                        // result is built and delivered.
                        super.onError(error);
                        // 绑定失败默认返回error=="-1"
                        BaseResponseBean bindDeviceBean = new BaseResponseBean();
                        // Only error is set, and every other field keeps the value of a freshly
                        // constructed BaseResponseBean.
                        bindDeviceBean.error = "-1";
                        view.showResult(bindDeviceBean);
                    }
                }, accessToken, deviceId);
    }

    @Override
    public void fetchDevice(String accessToken, String deviceId) {
        DataManager.getExistingInstance()
                .queryPlug(view.getData(), new RemoteCallbacks.ResponseCallback<DeviceResultBean>() {
                    @Override
                    public void onSuccess(DeviceResultBean deviceResultBean) {
                        // Bind and fetch results both arrive at the same showResult as
                        // BaseResponseBean, so the view has a single entry point for both kinds of
                        // response.
                        view.showResult(deviceResultBean);
                    }
                }, accessToken, deviceId);
    }
}
