/*
 * Declares the view and presenter roles for the device details screen. The views are DataProviders
 * whose getData result is passed to DataManager with each request, and they receive results
 * through these callbacks.
 */
package com.quarinor.smartplug.modules.device.devicedetails;

import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.base.DataProvider;

public interface DeviceDetailsContract {

    interface FirmwareView extends DataProvider {
        void onFirmwareVersionResult(BaseResponseBean response);
    }

    /**
     * On and off successes come back through separate methods, while either command's failure goes
     * through the single onDataPointError.
     */
    interface DataPointView extends DataProvider {
        void onDataPointOnResult(BaseResponseBean response);

        void onDataPointOffResult(BaseResponseBean response);

        void onDataPointError();
    }

    /**
     * The status and version arguments go straight into the JSON body built by
     * DeviceControlPresenterImpl.
     */
    interface DeviceControlPresenter {
        void sendDataPointOn(int userSetVersion, int status, String accessToken, String deviceId);

        void sendDataPointOff(int userSetVersion, int status, String accessToken, String deviceId);

        void requestFirmwareVersion(String accessToken, String deviceId);
    }
}
