/*
 * Builds JSON command bodies and posts them to a device through the shared DataManager, routing
 * each reply back to the view the presenter was built with. The switch commands and the firmware
 * query use the same postDeviceAction call and differ only in the JSON body and in which view
 * callback receives the result. Each constructor fills only one of the two view fields, so
 * data-point calls need the DataPointView constructor and the firmware query needs the
 * FirmwareView one, or the null field is dereferenced.
 */
package com.quarinor.smartplug.modules.device.devicedetails;

import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.RemoteCallbacks;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceStatusBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class DeviceControlPresenterImpl implements DeviceDetailsContract.DeviceControlPresenter {

    /**
     * Set only by the DataPointView constructor; it receives on, off and error results and
     * supplies the first argument to postDeviceAction.
     */
    private DeviceDetailsContract.DataPointView dataPointView;

    /**
     * Set only by the FirmwareView constructor; used only by requestFirmwareVersion.
     */
    private DeviceDetailsContract.FirmwareView firmwareView;


    public DeviceControlPresenterImpl(DeviceDetailsContract.DataPointView provider) {
        dataPointView = provider;
    }

    public DeviceControlPresenterImpl(DeviceDetailsContract.FirmwareView provider) {
        firmwareView = provider;
    }

    /**
     * Version 1 sends action "datapoint=" with params {"status": status}, e.g. (1, 1) yields
     * params {"status":1}. Any other version sends "datapoint" with empty params and ignores
     * status. If a put throws, the catch returns whatever fields were added before the failure.
     */
    public JSONObject buildDataPointJson(int userSetVersion, int status) {
        JSONObject jsonData = new JSONObject();
        try {
            if (userSetVersion == 1) {
                jsonData.put("action", "datapoint=");
                JSONObject params = new JSONObject();
                params.put("status", status);
                jsonData.put("params", params);
            } else {
                jsonData.put("action", "datapoint");
                JSONObject params = new JSONObject();
                jsonData.put("params", params);
            }
            jsonData.put("uuid", "00001");
            jsonData.put("auth", "");
        } catch (Exception e) {
        }
        return jsonData;
    }

    @Override
    public void sendDataPointOn(int userSetVersion, int status, String accessToken, String deviceId) {
        String dataPointJson = buildDataPointJson(userSetVersion, status).toString();
        MediaType mt = MediaType.parse("application/json;charset=UTF-8");
        RequestBody requestBody = RequestBody.create(mt, dataPointJson);
        DataManager.getExistingInstance().postDeviceAction(dataPointView.getData(), deviceId
                , new RemoteCallbacks.ResponseCallback<DeviceStatusBean>() {
                    @Override
                    public void onSuccess(DeviceStatusBean response) {
                        handleStatus(response);
                    }

                    private void handleStatus(DeviceStatusBean response) {
                        dataPointView.onDataPointOnResult(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs the base callback's error handling first, then lets the view leave
                        // its waiting state through onDataPointError.
                        super.onError(e);
                        dataPointView.onDataPointError();
                    }
                },
                requestBody, accessToken);
    }

    @Override
    public void sendDataPointOff(int userSetVersion, int status, String accessToken, String deviceId) {
        String dataPointJson = buildDataPointJson(userSetVersion, status).toString();
        MediaType mt = MediaType.parse("application/json;charset=UTF-8");
        RequestBody requestBody = RequestBody.create(mt, dataPointJson);
        DataManager.getExistingInstance().postDeviceAction(dataPointView.getData(), deviceId
                , new RemoteCallbacks.ResponseCallback<DeviceStatusBean>() {
                    @Override
                    public void onSuccess(DeviceStatusBean response) {
                        handleStatus(response);
                    }

                    public void handleStatus(DeviceStatusBean response) {
                        dataPointView.onDataPointOffResult(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dataPointView.onDataPointError();
                    }
                }, requestBody,
                accessToken);
    }

    @Override
    public void requestFirmwareVersion(String accessToken, String deviceId) {
        String firmwareVersionJson = buildFirmwareVersionJson().toString();
        MediaType mt = MediaType.parse("application/json;charset=UTF-8");
        RequestBody requestBody = RequestBody.create(mt, firmwareVersionJson);

        DataManager.getExistingInstance().postDeviceAction(firmwareView.getData(), deviceId,
                new RemoteCallbacks.ResponseCallback<DeviceStatusBean>() {
                    @Override
                    public void onSuccess(DeviceStatusBean response) {
                        handleStatus(response);
                    }

                    private void handleStatus(DeviceStatusBean response) {
                        firmwareView.onFirmwareVersionResult(response);
                    }
                }, requestBody, accessToken);
    }

    /**
     * Always produces action "firmwareVersion" with an empty params object plus fixed uuid and
     * auth fields; it takes no input.
     */
    public JSONObject buildFirmwareVersionJson() {

        JSONObject jsonData = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            jsonData.put("action", "firmwareVersion");
            jsonData.put("uuid", "000001");
            jsonData.put("auth", "");
            jsonData.put("params", params);
        } catch (Exception e) {
        }
        return jsonData;
    }
}
