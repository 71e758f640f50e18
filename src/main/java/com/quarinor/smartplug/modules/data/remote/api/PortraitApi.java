package com.quarinor.smartplug.modules.data.remote.api;

import com.quarinor.smartplug.modules.data.remote.beans.account.UploadAvatarBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * Avatar server.
 */
public interface PortraitApi {
    /** POST upload (multipart: part "file" = the image, part "type") */
    @Multipart
    @POST("upload")
    Observable<UploadAvatarBean> uploadPortrait(@Header("Authorization") String token,
                                                @Part MultipartBody.Part file,
                                                @PartMap Map<String, RequestBody> params);
}
