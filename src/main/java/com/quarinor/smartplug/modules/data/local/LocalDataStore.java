/*
 * Stores device records in DeviceCache and settings in PreferenceStore. Preferences are split into
 * three groups. sp_cookie_utils holds the auth code, login and guide flags, account detail,
 * username, password, remember-me and free cookie keys. sp_token holds the tokens, their
 * validities and their start times. version_config holds the new-version flag. Values are stored
 * exactly as given, and each getter casts the Object returned by get to its expected type.
 */
package com.quarinor.smartplug.modules.data.local;

import android.content.Context;

import com.quarinor.smartplug.modules.data.local.db.DeviceCache;
import com.quarinor.smartplug.modules.data.local.file.AppContextHolder;
import com.quarinor.smartplug.modules.data.local.prefs.PreferenceStore;
import com.quarinor.smartplug.modules.data.remote.beans.account.AccountDetailBean;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceListsBean;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceResultBean;

import java.util.ArrayList;

public class LocalDataStore {

    private DeviceCache deviceStore;
    private AppContextHolder contextHolder;
    private Context mContext;
    private PreferenceStore preferences;

    /**
     * Every helper is built from the same context.
     */
    public LocalDataStore(Context context) {
        mContext = context;
        deviceStore = new DeviceCache(context);
        contextHolder = new AppContextHolder(context);
        preferences = new PreferenceStore(context);
    }

    public void saveDevice(DeviceListsBean.DeviceBean device) {
        deviceStore.saveDevice(device);
    }

    public void updateDevice(DeviceListsBean.DeviceBean device) {
        deviceStore.updateDevice(device);
    }

    public void deleteDevice(String deviceId) {
        deviceStore.deleteDevice(deviceId);
    }

    public void deleteAll() {
        deviceStore.deleteAll();
    }

    public void renameDevice(String deviceId, String nickName) {
        deviceStore.renameDevice(deviceId, nickName);
    }

    public void updateDeviceAttributes(DeviceResultBean deviceResult) {
        deviceStore.updateDeviceAttributes(deviceResult);
    }

    public java.util.ArrayList<DeviceListsBean.DeviceBean> loadAllDevices() {
        return deviceStore.loadAllDevices();
    }

    public String getAuthorizationCode() {
        // The cast expects a String; any other type stored under this key throws
        // ClassCastException.
        return (String) this.preferences
                .get("sp_cookie_utils", "authorization_code", "");
    }

    public void setAuthorizationCode(String authCode) {
        this.preferences.put("sp_cookie_utils", "authorization_code", authCode);
    }

    public boolean isCloudLoggedIn() {
        // The Boolean result is unboxed on return, so a null would throw NullPointerException. A
        // value of another type under this key fails the cast.
        return (Boolean) this.preferences.get("sp_cookie_utils", "cloud_login_status", false);
    }

    public void setCloudLoggedIn(boolean flag) {
        this.preferences.put("sp_cookie_utils", "cloud_login_status", flag);
    }

    public boolean isAppGuideShown() {
        return (Boolean) this.preferences.get("sp_cookie_utils", "app_guide", false);
    }

    public void saveAccountDetail(AccountDetailBean detail) {
        // The key is the simple class name, "AccountDetailBean". Renaming the class changes the
        // key, so detail saved earlier would no longer be found by getAccountDetail.
        this.preferences
                .putObject("sp_cookie_utils", AccountDetailBean.class.getSimpleName(), detail);
    }

    public AccountDetailBean getAccountDetail() {
        return (AccountDetailBean) this.preferences
                .getObject("sp_cookie_utils", AccountDetailBean.class.getSimpleName());
    }

    public String getAccessToken() {
        // The token is kept in whatever form the caller gives; DataManager encrypts it before
        // calling.
        return (String) this.preferences.get("sp_token", "access_token", "");
    }

    public void setAccessToken(String access_token) {
        this.preferences.put("sp_token", "access_token", access_token);
    }

    public String getRefreshToken() {
        return (String) this.preferences.get("sp_token", "refresh_token", "");
    }

    public void setRefreshToken(String refresh_token) {
        this.preferences.put("sp_token", "refresh_token", refresh_token);
    }

    public Long getAccessTokenValidity() {
        // The default is the long literal 0l, so it boxes to Long. A plain 0 would box to Integer
        // and fail the (Long) cast if it were returned. The other time and validity getters rely
        // on this too.
        return (Long) this.preferences.get("sp_token", "access_token_validity", 0l);
    }

    public void setAccessTokenValidity(Long accessTokenValidate) {
        this.preferences.put("sp_token", "access_token_validity", accessTokenValidate);
    }

    public Long getRefreshTokenValidity() {
        return (Long) this.preferences.get("sp_token", "refresh_token_validity", 0l);
    }

    public void setRefreshTokenValidity(Long refreshTokenValidate) {
        this.preferences.put("sp_token", "refresh_token_validity", refreshTokenValidate);
    }

    public Long getRefreshTokenStartTime() {
        return (Long) this.preferences.get("sp_token", "refresh_token_start_time", 0l);
    }

    public void setRefreshTokenStartTime(Long refreshTokenStartTime) {
        this.preferences.put("sp_token", "refresh_token_start_time", refreshTokenStartTime);
    }

    public Long getAccessTokenStartTime() {
        return (Long) this.preferences.get("sp_token", "access_token_start_time", 0l);
    }

    public void setAccessTokenStartTime(Long accessTokenStartTime) {
        this.preferences.put("sp_token", "access_token_start_time", accessTokenStartTime);
    }

    public String getUserName() {
        // Username and password are stored as given; DataManager passes them encrypted.
        return (String) this.preferences.get("sp_cookie_utils", "cloud_username", "");
    }

    public void setUsername(String username) {
        this.preferences.put("sp_cookie_utils", "cloud_username", username);
    }

    public String getPassword() {
        return (String) this.preferences.get("sp_cookie_utils", "cloud_password", "");
    }

    public void setPassword(String password) {
        this.preferences.put("sp_cookie_utils", "cloud_password", password);
    }

    public boolean isRememberMe() {
        return (Boolean) preferences.get("sp_cookie_utils", "remember_me", false);
    }

    public void setRememberMe(boolean flag){
        preferences.put("sp_cookie_utils", "remember_me", flag);
    }

    public void putCookieValue(String key, String value) {
        // Caller keys share sp_cookie_utils with the named keys. A String put under "remember_me"
        // replaces the Boolean that isRememberMe casts.
        this.preferences.put("sp_cookie_utils", key, value);
    }

    public String getCookieValue(String key) {
        return (String) this.preferences.get("sp_cookie_utils", key, "");
    }

    public void setHasNewVersion(boolean hasNew) {
        // The flag lives in its own group, apart from cookies and tokens.
        this.preferences.put("version_config", "has_new_version", hasNew);
    }

    public boolean hasNewVersion() {
        return (Boolean) this.preferences.get("version_config", "has_new_version", false);
    }

}
