/*
 * Gives the app one object for all of its server calls, each backed by a SmartPlugApiClient
 * created in the constructor. Every call takes the caller's Observer and, for all but one call, a
 * target object. It returns a Subscription, which the caller can unsubscribe from to stop
 * receiving results. Sign-in calls pass query maps or request bodies, while the account, device,
 * scene and statistics calls also carry an access token string. The helper is the only state this
 * class holds.
 */
package com.quarinor.smartplug.modules.data.remote;

import android.content.Context;

import com.quarinor.smartplug.modules.data.remote.api.SmartPlugApiClient;

import java.io.File;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observer;
import rx.Subscription;

/**
 * Define the api for access remote.
 */
public class RemoteApiClient {

    /**
     * Every method below forwards its arguments to this helper, unchanged except for the order in
     * getDeviceInfo and renameDevice, and returns the helper's Subscription result as is. This class
     * adds no behavior of its own.
     */
    private SmartPlugApiClient requestHelper;

    /**
     * Constructor.
     *
     * @param context - The application context.
     */
    public RemoteApiClient(Context context) {
        // The context argument goes unused, and each RemoteApiClient builds its own helper, so two
        // instances never share one SmartPlugApiClient object.
        requestHelper = new SmartPlugApiClient();
    }

    /**
     * The authorization code, verify code, phone check and captcha requests all send their inputs
     * as a string map rather than as a request body.
     */
    public Subscription requestAuthorizationCode(Object target, Observer observer, Map<String, String> params) {
        return requestHelper.requestAuthorizationCode(target, observer, params);
    }

    public Subscription requestVerifyCode(Object target, Observer observer, Map<String, String> params) {
        return requestHelper.requestVerifyCode(target, observer, params);
    }

    public Subscription checkPhoneNumber(Object target, Observer observer, Map<String, String> params) {
        return requestHelper.checkPhoneNumber(target, observer, params);
    }

    public Subscription requestCaptcha(Object target, Observer observer, Map<String, String> params) {
        return requestHelper.requestCaptcha(target, observer, params);
    }

    /**
     * The RequestBody body is forwarded without inspection.
     */
    public Subscription login(Object target, Observer observer, RequestBody body) {
        return requestHelper.login(target, observer, body);
    }

    /**
     * register and forgetPassword work like login: the caller builds the RequestBody, so its
     * content and media type are settled before this call.
     */
    public Subscription register(Object target, Observer observer, RequestBody body) {
        return requestHelper.register(target, observer, body);
    }

    public Subscription forgetPassword(Object target, Observer observer, RequestBody body) {
        return requestHelper.forgetPassword(target, observer, body);
    }

    /**
     * The refresh token travels as its own argument, apart from the map of other parameters.
     */
    public Subscription refreshToken(Object target, Observer observer, String refreshToken, Map<String, String> params) {
        return requestHelper.refreshToken(target, observer, refreshToken, params);
    }

    /**
     * From here on the access token is a plain string that this class never checks for null or
     * emptiness.
     */
    public Subscription requestAccountDetail(Object target, Observer observer, String token) {
        return requestHelper.requestAccountDetail(target, observer, token);
    }

    public Subscription modifyPassword(Object target, Observer observer, String token, RequestBody body) {
        return requestHelper.modifyPassword(target, observer, token, body);
    }

    public Subscription modifyProperty(Object target, Observer observer, String token, RequestBody body) {
        return requestHelper.modifyProperty(target, observer, token, body);
    }

    /**
     * The portrait arrives as a File reference; nothing here opens it, reads it or checks that it
     * exists.
     */
    public Subscription uploadPortrait(Object target, Observer observer, String token, File portrait, String type) {
        return requestHelper.uploadPortrait(target, observer, token, portrait, type);
    }

    /**
     * This is the only call without a target object; it sends the app id, the device type and an
     * integer version.
     */
    public Subscription checkVersion(Observer observer, String appId, String deviceType, int version) {
        return requestHelper.checkVersion(observer, appId, deviceType, version);
    }

    public Subscription addDevice(Object target, Observer observer, String token, String deviceId) {
        return requestHelper.addDevice(target, observer, token, deviceId);
    }

    public Subscription queryPlug(Object target, Observer observer, String token, String plugId) {
        return requestHelper.queryPlug(target, observer, token, plugId);
    }

    /**
     * Takes the device id before the access token; the helper takes the token first.
     */
    public Subscription getDeviceInfo(Object target, Observer observer, String deviceId, String token, String uid) {
        return requestHelper.getDeviceInfo(target, observer, token, deviceId, uid);
    }

    /**
     * queryDevice and listScenes take a product id, whereas addDevice, queryPlug and removeDevice
     * take one device or plug id.
     */
    public Subscription queryDevice(Object target, Observer observer, String token, String productId) {
        return requestHelper.queryDevice(target, observer, token, productId);
    }

    public Subscription removeDevice(Object target, Observer observer, String token, String deviceId) {
        return requestHelper.removeDevice(target, observer, token, deviceId);
    }

    /**
     * Scene creation and editing take the body as a String instead of a RequestBody, so the caller
     * must turn the scene into text before calling.
     */
    public Subscription createScene(Object target, Observer observer, String token, String body) {
        return requestHelper.createScene(target, observer, token, body);
    }

    public Subscription listScenes(Object target, Observer observer, String token, String productId) {
        return requestHelper.listScenes(target, observer, token, productId);
    }

    public Subscription editScene(Object target, Observer observer, String token, String body) {
        return requestHelper.editScene(target, observer, token, body);
    }

    /**
     * The scene id is forwarded untouched.
     */
    public Subscription getSceneDetail(Object target, Observer observer, String token, long sceneId) {
        return requestHelper.getSceneDetail(target, observer, token, sceneId);
    }

    /**
     * The parameter order differs here: token comes before observer, and deviceId comes last.
     */
    public Subscription controlPlugWithBody(Object target, String token, Observer observer, RequestBody body, String deviceId) {
        return requestHelper.controlPlugWithBody(target, token, observer, body, deviceId);
    }

    /**
     * This method has the same swap as getDeviceInfo: the caller passes deviceId before token, and
     * the helper receives the token first. Both are strings, so if the order here were reversed
     * the code would still compile, but the device id would be sent where the token belongs.
     */
    public Subscription renameDevice(Object target, Observer observer, String deviceId, String token, String name) {
        return requestHelper.renameDevice(target, observer, token, deviceId, name);
    }

    /**
     * The device id and the four time zone fields are forwarded in the same order.
     */
    public Subscription requestMonthStatistics(Object target, Observer observer, String token, String deviceId,
                                  String dayTimeZone, String deviceTimeZone, String monthTimeZone, String timezone) {
        return requestHelper.requestMonthStatistics(target, observer, token, deviceId, dayTimeZone, deviceTimeZone, monthTimeZone, timezone);
    }

    /**
     * As in controlPlugWithBody, token precedes observer.
     */
    public Subscription getPowerStatistics(Object target, String token, Observer observer, String deviceId) {
        return requestHelper.getPowerStatistics(target, token, observer, deviceId);
    }

    /**
     * Year statistics take exactly the same arguments as month statistics, in the same order,
     * including all four time zone strings.
     */
    public Subscription requestYearStatistics(Object target, Observer observer, String token, String deviceId,
                                   String dayTimeZone, String deviceTimeZone, String monthTimeZone, String timezone) {
        return requestHelper.requestYearStatistics(target, observer, token, deviceId, dayTimeZone, deviceTimeZone, monthTimeZone, timezone);
    }

    /**
     * deleteScene, executeScene and cancelScene each name the scene only by its long id, sent
     * together with the token.
     */
    public Subscription deleteScene(Object target, Observer observer, String token, long sceneId) {
        return requestHelper.deleteScene(target, observer, token, sceneId);
    }

    public Subscription executeScene(Object target, Observer observer, String token, long sceneId) {
        return requestHelper.executeScene(target, observer, token, sceneId);
    }

    public Subscription cancelScene(Object target, Observer observer, String token, long sceneId) {
        return requestHelper.cancelScene(target, observer, token, sceneId);
    }

}
