package com.quarinor.smartplug.modules.data.remote.api;

import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceResultBean;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceStatusBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Plug server: state, control and power statistics of one plug.
 */
public interface PlugApi {
    /** GET {plugId}: the plug's device info */
    @GET("{plugId}")
    Observable<DeviceResultBean> queryPlug(@Header("Authorization") String token, @Path("plugId") String plugId);

    /** POST {plugId}/action (JSON body: datapoint, datapoint= or firmwareVersion) */
    @POST("{plugId}/action")
    Observable<DeviceStatusBean> controlPlugWithBody(@Header("Authorization") String token, @Path("plugId") String plugId,
                                                     @Body RequestBody body);

    /** GET {plugId}/power: this month's power statistics */
    @GET("{plugId}/power")
    Observable<DeviceStatusBean> getPowerStatistics(@Header("Authorization") String token, @Path("plugId") String plugId);

    /** POST {plugId}/statistics/month (form): one entry per day */
    @FormUrlEncoded
    @POST("{plugId}/statistics/month")
    Observable<DeviceStatusBean> requestMonthStatistics(@Header("Authorization") String token, @Path("plugId") String plugId,
                                                     @Field("appDayReq_timeZone") String dayTimeZone,
                                                     @Field("appUtcReq_deviceTimeZone") String deviceTimeZone,
                                                     @Field("appMonthReq_timeZone") String monthTimeZone,
                                                     @Field("timezone") String timezone);

    /** POST {plugId}/statistics/year (form): one entry per month */
    @FormUrlEncoded
    @POST("{plugId}/statistics/year")
    Observable<DeviceStatusBean> requestYearStatistics(@Header("Authorization") String token, @Path("plugId") String plugId,
                                                @Field("appDayReq_timeZone") String dayTimeZone,
                                                @Field("appUtcReq_deviceTimeZone") String deviceTimeZone,
                                                @Field("appMonthReq_timeZone") String monthTimeZone,
                                                @Field("timezone") String timezone);
}
