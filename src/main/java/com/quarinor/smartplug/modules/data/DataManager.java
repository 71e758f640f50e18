package com.quarinor.smartplug.modules.data;

import android.content.Context;

import com.quarinor.smartplug.modules.data.local.LocalDataStore;
import com.quarinor.smartplug.modules.data.remote.RemoteApiClient;
import com.quarinor.smartplug.modules.data.remote.beans.account.AccountDetailBean;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceListsBean;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceResultBean;
import com.quarinor.smartplug.utils.AESEncryptorUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observer;
import rx.Subscription;

/**
 * Access any data source through DataManager, it handles network and
 * local storage for us.
 */
public class DataManager {

    //提供单例
    private static DataManager sInstance = null;
    /**
     * Built once per process, in the constructor, and not reassigned in the shown code.
     */
    private LocalDataStore localStore;
    private RemoteApiClient remoteStore;
    private java.util.ArrayList<Object> pendingItems;

    /**
     * Private so that instances come only from getInstance; both stores are built from the same
     * context.
     */
    private DataManager(Context context){
        localStore = new LocalDataStore(context);
        remoteStore = new RemoteApiClient(context);
        pendingItems = new java.util.ArrayList<Object>();
    }

    /**
     * The first call creates the instance with its context. Later calls return that instance and
     * ignore their argument.
     */
    public static DataManager getInstance(Context context){
        if (sInstance == null){
            sInstance = new DataManager(context);
        }
        return sInstance;
    }

    /**
     * Returns null until getInstance has run at least once.
     */
    public static DataManager getExistingInstance(){
        return sInstance;
    }

    public void saveDevice(DeviceListsBean.DeviceBean device) {
        localStore.saveDevice(device);
    }

    public void deleteDevice(DeviceListsBean.DeviceBean device) {
        localStore.deleteDevice(device.getDeviceID());
    }

    public void deleteDeviceById(String deviceId) {
        localStore.deleteDevice(deviceId);
    }

    public void deleteAll() {
        localStore.deleteAll();
    }

    public void saveDeviceSetting(String deviceId, String nickName) {
        localStore.renameDevice(deviceId, nickName);
    }

    public void saveDeviceResult(DeviceResultBean deviceResult) {
        localStore.updateDeviceAttributes(deviceResult);
    }

    public ArrayList<DeviceListsBean.DeviceBean> getDevices() {
        return localStore.loadAllDevices();
    }

    /**
     * Secrets pass through AESEncryptorUtils both ways, so LocalDataStore holds only their
     * encrypted form. A value written to LocalDataStore directly would still be decrypted on read
     * here.
     */
    public String getAuthorizationCode() {
        return AESEncryptorUtils.decrypt(localStore.getAuthorizationCode());
    }

    public void setAuthorizationCode(String authCode) {
        localStore.setAuthorizationCode(AESEncryptorUtils.encrypt(authCode));
    }

    public boolean isAppGuideShown() {
        return localStore.isAppGuideShown();
    }

    public boolean isCloudLoggedIn() {
        return localStore.isCloudLoggedIn();
    }

    public void setCloudLoggedIn(boolean flag) {
        localStore.setCloudLoggedIn(flag);
    }

    public void saveAccountDetail(AccountDetailBean detail) {
        localStore.saveAccountDetail(detail);
    }

    public AccountDetailBean getAccountDetail() {
        return localStore.getAccountDetail();
    }

    /**
     * Encrypted like the authorization code. The validity and start-time values below are stored
     * as plain Longs.
     */
    public String getAccessToken() {
        return AESEncryptorUtils.decrypt(localStore.getAccessToken());
    }

    public void setAccessToken(String value) {
        localStore.setAccessToken(AESEncryptorUtils.encrypt(value));
    }

    public String getRefreshToken() {
        return AESEncryptorUtils.decrypt(localStore.getRefreshToken());
    }

    public void setRefreshToken(String value) {
        localStore.setRefreshToken(AESEncryptorUtils.encrypt(value));
    }

    /**
     * Reads 0 when nothing has been stored yet, because LocalDataStore passes 0l as the default.
     */
    public Long getAccessTokenValidity() {
        return localStore.getAccessTokenValidity();
    }

    public void setAccessTokenValidity(Long accessTokenValidate) {
        localStore.setAccessTokenValidity(accessTokenValidate);
    }

    public Long getRefreshTokenValidity() {
        return localStore.getRefreshTokenValidity();
    }

    public void setRefreshTokenValidity(Long refreshTokenValidate) {
        localStore.setRefreshTokenValidity(refreshTokenValidate);
    }

    public Long getRefreshTokenStartTime() {
        return localStore.getRefreshTokenStartTime();
    }

    public void setRefreshTokenStartTime(Long refreshTokenStartTime) {
        localStore.setRefreshTokenStartTime(refreshTokenStartTime);
    }

    public Long getAccessTokenStartTime() {
        return localStore.getAccessTokenStartTime();
    }

    public void setAccessTokenStartTime(Long accessTokenStartTime) {
        localStore.setAccessTokenStartTime(accessTokenStartTime);
    }

    /**
     * Both username and password are encrypted before storage, unlike the rememberMe flag.
     */
    public String getUserName() {
        return AESEncryptorUtils.decrypt(localStore.getUserName());
    }

    public void setUsername(String username) {
        localStore.setUsername(AESEncryptorUtils.encrypt(username));
    }

    public String getPassword() {
        return AESEncryptorUtils.decrypt(localStore.getPassword());
    }

    public void setPassword(String password) {
        localStore.setPassword(AESEncryptorUtils.encrypt(password));
    }

    public boolean isRememberMe() {
        return localStore.isRememberMe();
    }

    public void setRememberMe(boolean flag){
        localStore.setRememberMe(flag);
    }

    /**
     * Stored as given, with no encryption, in the same preference file as the encrypted account
     * values.
     */
    public void putCookieValue(String key, String value) {
        localStore.putCookieValue(key, value);
    }

    public String getCookieValue(String key) {
        return localStore.getCookieValue(key);
    }

    /**
     * Every request wrapper below passes tag and callback unchanged to RemoteApiClient and returns
     * its Subscription.
     */
    public Subscription get(Object tag, Observer callback, Map<String, String> params) {
        return remoteStore.requestGet(tag, callback, params);
    }

    public Subscription post(Object tag, Observer callback, Map<String, String> params) {
        return remoteStore.requestPost(tag, callback, params);
    }

    public Subscription put(Object tag, Observer callback, Map<String, String> params) {
        return remoteStore.requestPut(tag, callback, params);
    }
    public Subscription delete(Object tag, Observer callback,Map<String, String> params){
        return remoteStore.requestDelete(tag, callback, params);
    }
    public Subscription getWithBody(Object tag, Observer callback, RequestBody body) {
        return this.remoteStore.requestGetWithBody(tag, callback, body);
    }

    public Subscription postWithBody(Object tag, Observer callback, RequestBody body) {
        return this.remoteStore.requestPostWithBody(tag, callback, body);
    }

    public Subscription putWithBody(Object tag, Observer callback, RequestBody body) {
        return this.remoteStore.requestPutWithBody(tag, callback, body);
    }

    public Subscription getWithPath(Object tag, Observer callback, String path, Map<String, String> params) {
        return remoteStore.requestGetWithPath(tag, callback, path, params);
    }

    /**
     * This overload takes a complete URL rather than a path with params, and uses requestGetByUrl.
     */
    public Subscription getWithPath(Object tag, Observer callback, String url) {
        return remoteStore.requestGetByUrl(tag, callback, url);
    }

    public Subscription getWithPathAndBody(Object tag, Observer callback, String url, RequestBody body) {
        return remoteStore.requestGetByUrlWithBody(tag, callback, url, body);
    }

    public Subscription postWithPathAndBody(Object tag, Observer callback, String url, RequestBody body) {
        return this.remoteStore.requestPostByUrlWithBody(tag, callback, url, body);
    }

    public Subscription uploadFile(Object tag, Observer callback, String path, File file, String photo) {
        return this.remoteStore.uploadFile(tag, callback, path, file, photo);
    }

    /**
     * Despite the name, this calls downloadFile, passing url, path and retry through unchanged.
     */
    public Subscription requestWithRetry(Observer callback, String url, String path, int retry) {
        return remoteStore.downloadFile(callback, url, path, retry);
    }

    /**
     * Persisted locally, so the flag lasts until it is set again.
     */
    public void setHasNewVersion(boolean flag){
        localStore.setHasNewVersion(flag);
    }

    public boolean hasNewVersion(){
        return localStore.hasNewVersion();
    }

    public Subscription getWithQuery(Object tag, Observer callback, String key, String value) {
        return this.remoteStore.requestGetWithValue(tag, callback, key, value);
    }

    public Subscription postWithQuery(Object tag, Observer callback, String key, String value) {
        return this.remoteStore.requestPostWithValue(tag, callback, key, value);
    }

    public Subscription putWithQuery(Object tag, Observer callback, String key, String value) {
        return this.remoteStore.requestPutWithValue(tag, callback, key, value);
    }

    public Subscription deleteWithQuery(Object tag, Observer callback, String key, String value) {
        return this.remoteStore.requestDeleteWithValue(tag, callback, key, value);
    }

    /**
     * The argument order here is value, key, key2, with value first. The *WithQuery methods take
     * key before value.
     */
    public Subscription getWithParams(Object tag, Observer callback, String value, String key, String key2) {
        return this.remoteStore.requestGetWithValues(tag, callback, value, key, key2);
    }

    public Subscription postWithParams(Object tag, Observer callback, String value, String key, String key2) {
        return this.remoteStore.requestPostWithValues(tag, callback, value, key, key2);
    }

    /**
     * Here actionName comes before callback, unlike the other wrappers.
     */
    public Subscription requestWithBody(Object tag, String actionName, Observer callback, RequestBody body, String deviceId) {
        return this.remoteStore.requestGetWithBodyAndKey(tag, actionName, callback, body, deviceId);
    }

    public Subscription requestWithPath(Object tag, String actionName, Observer callback, String deviceId) {
        return this.remoteStore.requestGetWithKey(tag, actionName, callback, deviceId);
    }

    public Subscription postWithFields(Object tag, Observer callback, String key, String value, String key2, String value2,
                            String key3, String value3) {
        return this.remoteStore.requestPostWithFields(tag, callback, key, value, key2,
                value2, key3, value3);
    }

    public Subscription getWithFields(Object tag, Observer callback, String key, String value, String key2, String value2,
                           String key3, String value3) {
        return this.remoteStore.requestGetWithFields(tag, callback, key, value, key2, value2,
                key3, value3);
    }

    public Subscription patchWithQuery(Object tag, Observer callback, String key, String value) {
        return this.remoteStore.requestPatchWithValue(tag, callback, key, value);
    }

    public Subscription headWithQuery(Object tag, Observer callback, String key, String value) {
        return this.remoteStore.requestHeadWithValue(tag, callback, key, value);
    }

    /**
     * Maps to requestGetWithTimeout; the long value is passed unchanged. postWithId, putWithId and
     * deleteWithId follow the same pattern.
     */
    public Subscription getWithId(Object tag, Observer callback, String key, long value) {
        return this.remoteStore.requestGetWithTimeout(tag, callback, key, value);
    }

    public Subscription optionsWithQuery(Object tag, Observer callback, String key, String value) {
        return this.remoteStore.requestOptionsWithValue(tag, callback, key, value);
    }

    public Subscription postWithId(Object tag, Observer callback, String key, long value) {
        return this.remoteStore.requestPostWithTimeout(tag, callback, key, value);
    }

    public Subscription putWithId(Object tag, Observer callback, String key, long value) {
        return this.remoteStore.requestPutWithTimeout(tag, callback, key, value);
    }

    public Subscription deleteWithId(Object tag, Observer callback, String key, long value) {
        return this.remoteStore.requestDeleteWithTimeout(tag, callback, key, value);
    }

    /**
     * Sends a plug action (JSON body). The access token goes to the Authorization header and the
     * device id to the path, though callers pass the device id first.
     */
    public Subscription postDeviceAction(Object tag, String deviceId, Observer callback, RequestBody body, String accessToken) {
        return requestWithBody(tag, accessToken, callback, body, deviceId);
    }

    public Subscription requestMonthStatistics(Object tag, Observer callback, String accessToken, String deviceId,
                                               String dayTimeZone, String deviceTimeZone, String monthTimeZone, String timezone) {
        return getWithFields(tag, callback, accessToken, deviceId, dayTimeZone, deviceTimeZone, monthTimeZone, timezone);
    }

    public Subscription requestYearStatistics(Object tag, Observer callback, String accessToken, String deviceId,
                                              String dayTimeZone, String deviceTimeZone, String monthTimeZone, String timezone) {
        return postWithFields(tag, callback, accessToken, deviceId, dayTimeZone, deviceTimeZone, monthTimeZone, timezone);
    }

    /**
     * Like postDeviceAction, the device id comes first and the access token last.
     */
    public Subscription requestPowerStatistics(Object tag, String deviceId, Observer callback, String accessToken) {
        return requestWithPath(tag, accessToken, callback, deviceId);
    }

}
