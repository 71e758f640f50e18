/*
 * Gives the app one shared entry point to device data, account settings and server requests. Local
 * reads and writes go to LocalDataStore. The authorization code, access and refresh tokens,
 * username and password pass through AESEncryptorUtils.encrypt on the way in and
 * AESEncryptorUtils.decrypt on the way out, so the stored form is never what callers see. Each
 * request method hands its arguments to RemoteApiClient and returns the rx Subscription it gives
 * back. getInstance(context) must run before getExistingInstance, which never creates the object.
 */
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
     * Built once per process, in the constructor, and not reassigned afterwards.
     */
    private LocalDataStore localStore;
    /**
     * Built next to localStore in the constructor; every request wrapper below calls through this
     * field.
     */
    private RemoteApiClient remoteStore;
    private java.util.ArrayList<Object> pendingItems;

    /**
     * Private, so the only way to get an instance is getInstance; both stores are built from the
     * same context.
     */
    private DataManager(Context context){
        localStore = new LocalDataStore(context);
        remoteStore = new RemoteApiClient(context);
        pendingItems = new java.util.ArrayList<Object>();
    }

    /**
     * The instance is created lazily on the first call, and only that first context is used. Later
     * calls return the same object and ignore their context argument. LocalDataStore keeps that
     * context in a field, so it stays referenced for as long as this static singleton does.
     */
    public static DataManager getInstance(Context context){
        if (sInstance == null){
            sInstance = new DataManager(context);
        }
        return sInstance;
    }

    /**
     * Returns null until getInstance has run at least once, because it only reads the static
     * field.
     */
    public static DataManager getExistingInstance(){
        return sInstance;
    }

    public void saveDevice(DeviceListsBean.DeviceBean device) {
        localStore.saveDevice(device);
    }

    /**
     * Reads the id from the bean, so a null device throws NullPointerException. Otherwise it
     * removes the same record as deleteDeviceById(device.getDeviceID()).
     */
    public void deleteDevice(DeviceListsBean.DeviceBean device) {
        localStore.deleteDevice(device.getDeviceID());
    }

    public void deleteDeviceById(String deviceId) {
        localStore.deleteDevice(deviceId);
    }

    public void deleteAll() {
        localStore.deleteAll();
    }

    /**
     * Only renames the locally cached device and sends nothing to the server; the server-side
     * rename is renameDevice further down.
     */
    public void saveDeviceSetting(String deviceId, String nickName) {
        localStore.renameDevice(deviceId, nickName);
    }

    /**
     * Writes the attributes of a device result into the local device cache; the cache decides
     * which device row is touched.
     */
    public void saveDeviceResult(DeviceResultBean deviceResult) {
        localStore.updateDeviceAttributes(deviceResult);
    }

    public ArrayList<DeviceListsBean.DeviceBean> getDevices() {
        return localStore.loadAllDevices();
    }

    /**
     * Decrypts what setAuthorizationCode encrypted, so a value must be written through this class
     * to round-trip. A value written straight to LocalDataStore would still be passed through
     * decrypt here.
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
     * The token pair follows the same encrypt-on-write, decrypt-on-read rule as the authorization
     * code.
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
     * Validities and start times are stored as plain Long values with no encryption.
     * LocalDataStore passes 0L as the default when reading them.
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
     * The username and password are encrypted before storage like the tokens, while the
     * remember-me flag below is stored as a plain boolean.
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
     * Cookie values are stored as given, without encryption, in the same preference group as the
     * authorization code and the credentials. Writing a key such as "authorization_code" here
     * would therefore replace the encrypted value that getAuthorizationCode decrypts.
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
    public Subscription requestAuthorizationCode(Object tag, Observer callback, Map<String, String> params) {
        return remoteStore.requestAuthorizationCode(tag, callback, params);
    }

    public Subscription requestVerifyCode(Object tag, Observer callback, Map<String, String> params) {
        return remoteStore.requestVerifyCode(tag, callback, params);
    }

    public Subscription checkPhoneNumber(Object tag, Observer callback, Map<String, String> params) {
        return remoteStore.checkPhoneNumber(tag, callback, params);
    }
    public Subscription requestCaptcha(Object tag, Observer callback,Map<String, String> params){
        return remoteStore.requestCaptcha(tag, callback, params);
    }
    public Subscription login(Object tag, Observer callback, RequestBody body) {
        return this.remoteStore.login(tag, callback, body);
    }

    public Subscription register(Object tag, Observer callback, RequestBody body) {
        return this.remoteStore.register(tag, callback, body);
    }

    public Subscription forgetPassword(Object tag, Observer callback, RequestBody body) {
        return this.remoteStore.forgetPassword(tag, callback, body);
    }

    /**
     * The refresh token is a separate argument from the query params; callers pass it already
     * decrypted, for example from getRefreshToken.
     */
    public Subscription refreshToken(Object tag, Observer callback, String refreshToken, Map<String, String> params) {
        return remoteStore.refreshToken(tag, callback, refreshToken, params);
    }

    /**
     * Takes only the access token, which goes to the Authorization header.
     */
    public Subscription requestAccountDetail(Object tag, Observer callback, String token) {
        return remoteStore.requestAccountDetail(tag, callback, token);
    }

    public Subscription modifyPassword(Object tag, Observer callback, String token, RequestBody body) {
        return remoteStore.modifyPassword(tag, callback, token, body);
    }

    public Subscription modifyProperty(Object tag, Observer callback, String token, RequestBody body) {
        return this.remoteStore.modifyProperty(tag, callback, token, body);
    }

    /**
     * The file and its type string go to RemoteApiClient unchanged; this class does not read the
     * file.
     */
    public Subscription uploadPortrait(Object tag, Observer callback, String token, File file, String type) {
        return this.remoteStore.uploadPortrait(tag, callback, token, file, type);
    }

    /**
     * Passes appId, deviceType and version through unchanged.
     */
    public Subscription checkVersion(Observer callback, String appId, String deviceType, int version) {
        // checkVersion is the only request wrapper here without a tag argument.
        return remoteStore.checkVersion(callback, appId, deviceType, version);
    }

    /**
     * Local flag kept in its own preference group; nothing in this class sets it from the
     * checkVersion result, so callers must store it themselves.
     */
    public void setHasNewVersion(boolean flag){
        localStore.setHasNewVersion(flag);
    }

    public boolean hasNewVersion(){
        return localStore.hasNewVersion();
    }

    /**
     * Device calls from here to removeDevice take the token before the device or product id.
     */
    public Subscription addDevice(Object tag, Observer callback, String token, String deviceId) {
        return this.remoteStore.addDevice(tag, callback, token, deviceId);
    }

    public Subscription queryPlug(Object tag, Observer callback, String token, String plugId) {
        return this.remoteStore.queryPlug(tag, callback, token, plugId);
    }

    public Subscription queryDevice(Object tag, Observer callback, String token, String productId) {
        return this.remoteStore.queryDevice(tag, callback, token, productId);
    }

    public Subscription removeDevice(Object tag, Observer callback, String token, String deviceId) {
        return this.remoteStore.removeDevice(tag, callback, token, deviceId);
    }

    /**
     * Here and in renameDevice the device id comes before the token. The calls above take the
     * token first.
     */
    public Subscription getDeviceInfo(Object tag, Observer callback, String deviceId, String token, String uid) {
        return this.remoteStore.getDeviceInfo(tag, callback, deviceId, token, uid);
    }

    public Subscription renameDevice(Object tag, Observer callback, String deviceId, String token, String name) {
        return this.remoteStore.renameDevice(tag, callback, deviceId, token, name);
    }

    /**
     * Here token comes before callback, unlike the other wrappers.
     */
    public Subscription controlPlugWithBody(Object tag, String token, Observer callback, RequestBody body, String deviceId) {
        return this.remoteStore.controlPlugWithBody(tag, token, callback, body, deviceId);
    }

    public Subscription getPowerStatistics(Object tag, String token, Observer callback, String deviceId) {
        return this.remoteStore.getPowerStatistics(tag, token, callback, deviceId);
    }

    /**
     * The four time zone strings are forwarded in the same order they arrive, so swapping two at a
     * call site is not caught here. requestMonthStatistics follows the same pattern.
     */
    public Subscription requestYearStatistics(Object tag, Observer callback, String token, String deviceId, String dayTimeZone,
                            String deviceTimeZone, String monthTimeZone, String timezone) {
        return this.remoteStore.requestYearStatistics(tag, callback, token, deviceId, dayTimeZone,
                deviceTimeZone, monthTimeZone, timezone);
    }

    public Subscription requestMonthStatistics(Object tag, Observer callback, String token, String deviceId, String dayTimeZone,
                           String deviceTimeZone, String monthTimeZone, String timezone) {
        return this.remoteStore.requestMonthStatistics(tag, callback, token, deviceId, dayTimeZone, deviceTimeZone,
                monthTimeZone, timezone);
    }

    /**
     * Scene bodies are plain Strings, not RequestBody as in login or modifyPassword; editScene
     * takes the same kind of body.
     */
    public Subscription createScene(Object tag, Observer callback, String token, String body) {
        return this.remoteStore.createScene(tag, callback, token, body);
    }

    public Subscription listScenes(Object tag, Observer callback, String token, String productId) {
        return this.remoteStore.listScenes(tag, callback, token, productId);
    }

    /**
     * Scene ids are passed unchanged as longs. deleteScene, executeScene and cancelScene follow the
     * same pattern.
     */
    public Subscription getSceneDetail(Object tag, Observer callback, String token, long sceneId) {
        return this.remoteStore.getSceneDetail(tag, callback, token, sceneId);
    }

    public Subscription editScene(Object tag, Observer callback, String token, String body) {
        return this.remoteStore.editScene(tag, callback, token, body);
    }

    public Subscription deleteScene(Object tag, Observer callback, String token, long sceneId) {
        return this.remoteStore.deleteScene(tag, callback, token, sceneId);
    }

    public Subscription executeScene(Object tag, Observer callback, String token, long sceneId) {
        return this.remoteStore.executeScene(tag, callback, token, sceneId);
    }

    public Subscription cancelScene(Object tag, Observer callback, String token, long sceneId) {
        return this.remoteStore.cancelScene(tag, callback, token, sceneId);
    }

    /**
     * Sends a plug action (JSON body). The access token goes to the Authorization header and the
     * device id to the path, though callers pass the device id first.
     */
    public Subscription postDeviceAction(Object tag, String deviceId, Observer callback, RequestBody body, String accessToken) {
        // Reorders the arguments for controlPlugWithBody. For example, postDeviceAction(tag, "d1",
        // cb, body, "tok") becomes controlPlugWithBody(tag, "tok", cb, body, "d1").
        return controlPlugWithBody(tag, accessToken, callback, body, deviceId);
    }

    /**
     * Like postDeviceAction, the device id comes first and the access token last.
     */
    public Subscription requestPowerStatistics(Object tag, String deviceId, Observer callback, String accessToken) {
        // Reorders the arguments the same way: requestPowerStatistics(tag, "d1", cb, "tok")
        // becomes getPowerStatistics(tag, "tok", cb, "d1").
        return getPowerStatistics(tag, accessToken, callback, deviceId);
    }

}
