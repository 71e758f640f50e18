/*
 * Retrofit declaration for the app update check, sent to the OTA base URL without an Authorization
 * header.
 */
package com.quarinor.smartplug.modules.data.remote.api;

import com.quarinor.smartplug.modules.data.remote.beans.update.CheckVersionResponseBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface UpdateApi {
    /**
     * deviceType is sent as the channel parameter and version as vercode.
     */
    @GET("Service/App/checkupdate")
    Observable<CheckVersionResponseBean> checkVersion(@Query("appid") String appId, @Query("channel") String deviceType, @Query("vercode") int version);
}
