/*
 * Forwards statistics requests to the shared DataManager and hands each successful
 * DeviceStatusBean to the matching view callback. Each constructor sets only one view field, so
 * the month and year loads need the PowerStatisticsView constructor and loadPowerStatistics needs
 * the MonthStatisticsView one. None of the callbacks override onError, so failures never reach a
 * view.
 */
package com.quarinor.smartplug.modules.device.devicedetails;

import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.RemoteCallbacks;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceStatusBean;

public class PowerStatisticsPresenterImpl implements PowerStatisticsContract.PowerStatisticsPresenter {
    /**
     * Set only by the PowerStatisticsView constructor; used for both month and year results.
     */
    private PowerStatisticsContract.PowerStatisticsView statisticsView;
    /**
     * Set only by the MonthStatisticsView constructor; used only by loadPowerStatistics.
     */
    private PowerStatisticsContract.MonthStatisticsView powerView;

    public PowerStatisticsPresenterImpl(PowerStatisticsContract.PowerStatisticsView provider) {
        statisticsView = provider;
    }

    public PowerStatisticsPresenterImpl(PowerStatisticsContract.MonthStatisticsView provider) {
        powerView = provider;
    }

    @Override
    public void loadMonthStatistics(String accessToken, String deviceId, String dayTimeZone, String deviceTimeZone, String monthTimeZone, String timezone) {
        // The view's getData result comes first, then the callback, then every argument in the
        // order received.
        DataManager.getExistingInstance()
                .requestMonthStatistics(statisticsView.getData(), new RemoteCallbacks.ResponseCallback<DeviceStatusBean>() {
                    @Override
                    public void onSuccess(DeviceStatusBean monthStaticsBean) {
                        handleStatus(monthStaticsBean);
                    }

                    private void handleStatus(DeviceStatusBean monthStaticsBean) {
                        statisticsView.onMonthStatisticsResult(monthStaticsBean);
                    }
                }, accessToken, deviceId, dayTimeZone, deviceTimeZone, monthTimeZone, timezone);
    }

    @Override
    public void loadYearStatistics(String accessToken, String deviceId, String dayTimeZone, String deviceTimeZone, String monthTimeZone, String timezone) {
        DataManager.getExistingInstance()
                .requestYearStatistics(statisticsView.getData(), new RemoteCallbacks.ResponseCallback<DeviceStatusBean>() {
                    @Override
                    public void onSuccess(DeviceStatusBean yearStaticsBean) {
                        handleStatus(yearStaticsBean);
                    }

                    private void handleStatus(DeviceStatusBean yearStaticsBean) {
                        statisticsView.onYearStatisticsResult(yearStaticsBean);
                    }
                }, accessToken, deviceId, dayTimeZone, deviceTimeZone, monthTimeZone, timezone);
    }

    @Override
    public void loadPowerStatistics(String deviceId, String accessToken) {
        // DataManager takes deviceId before the callback and accessToken after it, an order that
        // differs from this method's own parameters.
        DataManager.getExistingInstance()
                .requestPowerStatistics(powerView.getData(), deviceId
                        , new RemoteCallbacks.ResponseCallback<DeviceStatusBean>() {
                    @Override
                    public void onSuccess(DeviceStatusBean response) {
                        handleStatus(response);
                    }

                    private void handleStatus(DeviceStatusBean response) {
                        powerView.onPowerStatisticsResult(response);
                    }
                }, accessToken);
    }
}
