/*
 * Contracts for the power statistics screen. The activity view receives the month and year
 * results, a separate view receives per-device power statistics, and one presenter interface
 * serves both.
 */
package com.quarinor.smartplug.modules.device.devicedetails;

import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.base.DataProvider;

public interface PowerStatisticsContract {
    interface PowerStatisticsView extends DataProvider {

        void onMonthStatisticsResult(BaseResponseBean response);

        void onYearStatisticsResult(BaseResponseBean response);
    }

    interface MonthStatisticsView extends DataProvider {
        void onPowerStatisticsResult(BaseResponseBean response);
    }

    interface PowerStatisticsPresenter {
        /**
         * The four time-zone strings are passed unchanged to DataManager.
         */
        void loadMonthStatistics(String accessToken, String deviceId, String dayTimeZone, String deviceTimeZone, String monthTimeZone, String timezone);
        void loadYearStatistics(String accessToken, String deviceId, String dayTimeZone, String deviceTimeZone, String monthTimeZone, String timezone);
        /**
         * Unlike the other two methods, the device id comes before the access token here.
         */
        void loadPowerStatistics(String deviceId, String accessToken);
    }
}
