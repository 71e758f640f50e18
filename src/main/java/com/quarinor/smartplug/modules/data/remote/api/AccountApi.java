package com.quarinor.smartplug.modules.data.remote.api;

import com.quarinor.smartplug.modules.data.remote.beans.account.AccountDetailBean;
import com.quarinor.smartplug.modules.data.remote.beans.account.ModifypasswordResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.account.ModifypropertyResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.AuthorizationResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.CaptchaResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.CheckphonenumberResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.ForgetpasswordResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.LoginResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.RegisterResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.TokenUpdateBean;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.VerifycodeResponseBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Account server: authorization, login, register, password and account details. Form bodies are
 * built by the presenters (FormBody) and sent as they are.
 */
public interface AccountApi {
    /** GET authorization?client_id&response_type&scope&client_secret */
    @GET("authorization")
    Observable<AuthorizationResponseBean> requestAuthorizationCode(@QueryMap Map<String, String> map);

    /** POST verificationcode (form): sends an SMS code */
    @FormUrlEncoded
    @POST("verificationcode")
    Observable<VerifycodeResponseBean> requestVerifyCode(@FieldMap Map<String, String> map);

    /** PUT checkphonenumber (form) */
    @FormUrlEncoded
    @PUT("checkphonenumber")
    Observable<CheckphonenumberResponseBean> checkPhoneNumber(@FieldMap Map<String, String> map);

    /** DELETE captcha (form): drops the phone's old captcha and hands out a new one */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "captcha", hasBody = true)
    Observable<CaptchaResponseBean> requestCaptcha(@FieldMap Map<String, String> map);

    /** POST login (form body) */
    @POST("login")
    Observable<LoginResponseBean> login(@Body RequestBody body);

    /** PUT forgetpassword (form body) */
    @PUT("forgetpassword")
    Observable<ForgetpasswordResponseBean> forgetPassword(@Body RequestBody body);

    /** PATCH account (form body): registers a new account */
    @PATCH("account")
    Observable<RegisterResponseBean> register(@Body RequestBody body);

    /** GET token?authorizationcode&grant_type=refresh_token, the refresh token in the header */
    @GET("token")
    Observable<TokenUpdateBean> refreshToken(@Header("Authorization") String refreshToken,
                                                    @QueryMap Map<String, String> map);

    /** GET accountdetail */
    @GET("accountdetail")
    Observable<AccountDetailBean> requestAccountDetail(@Header("Authorization") String token);

    /** POST password (form body): changes the password */
    @POST("password")
    Observable<ModifypasswordResponseBean> modifyPassword(@Header("Authorization") String token,
                                                            @Body RequestBody body);

    /** PUT property (form body, field "data" = JSON of the changed AccountData fields) */
    @PUT("property")
    Observable<ModifypropertyResponseBean> modifyProperty(@Header("Authorization") String token,
                                                           @Body RequestBody body);
}
