package com.quarinor.smartplug.modules.data.remote.api;

import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.device.BindDeviceBean;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceListsBean;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceResultBean;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Device server: binding and the devices of an account.
 */
public interface DeviceApi {
    /** POST bind/{deviceID}: binds the plug to the token's account */
    @POST("bind/{deviceID}")
    Observable<BindDeviceBean> addDevice(@Header("Authorization") String token, @Path("deviceID") String deviceId);

    /** DELETE bind/{deviceID}: unbinds it */
    @DELETE("bind/{deviceID}")
    Observable<BaseResponseBean> removeDevice(@Header("Authorization") String token, @Path("deviceID") String deviceId);

    /** GET devices?productID: the devices bound to the token's account */
    @GET("devices")
    Observable<DeviceListsBean> queryDevice(@Header("Authorization") String token, @Query("productID") String productId);

    /** GET devices/{deviceID}?uid: one bound device */
    @GET("devices/{deviceID}")
    Observable<DeviceResultBean> getDeviceInfo(@Header("Authorization") String token, @Path("deviceID") String deviceId,
                                              @Query("uid") String uid);

    /** PUT devices/{deviceID} (form field "name"): renames a bound device */
    @FormUrlEncoded
    @PUT("devices/{deviceID}")
    Observable<DeviceResultBean> renameDevice(@Header("Authorization") String token, @Path("deviceID") String deviceId,
                                                   @Field("name") String name);
}
