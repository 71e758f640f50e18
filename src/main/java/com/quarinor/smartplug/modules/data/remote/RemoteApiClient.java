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
     * the two *WithValues calls, and returns the helper's Subscription result as is. This class
     * adds no behavior of its own.
     */
    private SmartPlugApiClient requestHelper;

    /**
     * Constructor.
     *
     * @param context - The application context.
     */
    public RemoteApiClient(Context context) {
        // Each instance builds its own helper; the context argument is not read.
        requestHelper = new SmartPlugApiClient();
    }

    /**
     * The params map is handed over as-is; any encoding is left to the helper.
     */
    public Subscription requestGet(Object target, Observer observer, Map<String, String> params) {
        return requestHelper.requestAccountMap(target, observer, params);
    }

    public Subscription requestPost(Object target, Observer observer, Map<String, String> params) {
        return requestHelper.postAccountForm(target, observer, params);
    }

    public Subscription requestPut(Object target, Observer observer, Map<String, String> params) {
        return requestHelper.putAccountForm(target, observer, params);
    }

    public Subscription requestDelete(Object target, Observer observer, Map<String, String> params) {
        return requestHelper.deleteAccountForm(target, observer, params);
    }

    /**
     * The RequestBody body is forwarded without inspection.
     */
    public Subscription requestGetWithBody(Object target, Observer observer, RequestBody body) {
        return requestHelper.requestAccountBody(target, observer, body);
    }

    public Subscription requestPostWithBody(Object target, Observer observer, RequestBody body) {
        return requestHelper.patchAccountBody(target, observer, body);
    }

    public Subscription requestPutWithBody(Object target, Observer observer, RequestBody body) {
        return requestHelper.putAccountBody(target, observer, body);
    }

    public Subscription requestGetWithPath(Object target, Observer observer, String path, Map<String, String> params) {
        return requestHelper.requestAccountQuery(target, observer, path, params);
    }

    /**
     * Takes a full base URL rather than a path.
     */
    public Subscription requestGetByUrl(Object target, Observer observer, String baseUrl) {
        return requestHelper.getAccountByName(target, observer, baseUrl);
    }

    public Subscription requestGetByUrlWithBody(Object target, Observer observer, String baseUrl, RequestBody body) {
        return requestHelper.postAccountNamed(target, observer, baseUrl, body);
    }

    public Subscription requestPostByUrlWithBody(Object target, Observer observer, String baseUrl, RequestBody body) {
        return requestHelper.putAccountNamed(target, observer, baseUrl, body);
    }

    public Subscription uploadFile(Object target, Observer observer, String fileName, File preFile, String fileType) {
        return requestHelper.uploadPortrait(target, observer, fileName, preFile, fileType);
    }

    /**
     * The only call without a target argument.
     */
    public Subscription downloadFile(Observer observer, String path, String name, int mode) {
        return requestHelper.checkUpdate(observer, path, name, mode);
    }

    public Subscription requestGetWithValue(Object target, Observer observer, String path, String value) {
        return requestHelper.addDevice(target, observer, path, value);
    }

    public Subscription requestPostWithValue(Object target, Observer observer, String path, String value) {
        return requestHelper.queryPlug(target, observer, path, value);
    }

    /**
     * path is the device id and valueOne the access token, which the helper takes first.
     */
    public Subscription requestGetWithValues(Object target, Observer observer, String path, String valueOne, String valueTwo) {
        return requestHelper.updateDevice(target, observer, valueOne, path, valueTwo);
    }

    public Subscription requestPutWithValue(Object target, Observer observer, String path, String value) {
        return requestHelper.queryDevice(target, observer, path, value);
    }

    public Subscription requestDeleteWithValue(Object target, Observer observer, String path, String value) {
        return requestHelper.removeDevice(target, observer, path, value);
    }

    public Subscription requestPatchWithValue(Object target, Observer observer, String path, String value) {
        return requestHelper.createScene(target, observer, path, value);
    }

    public Subscription requestHeadWithValue(Object target, Observer observer, String path, String value) {
        return requestHelper.listScenes(target, observer, path, value);
    }

    public Subscription requestOptionsWithValue(Object target, Observer observer, String path, String value) {
        return requestHelper.editScene(target, observer, path, value);
    }

    /**
     * The timeout is forwarded untouched; its unit is whatever the helper expects.
     */
    public Subscription requestGetWithTimeout(Object target, Observer observer, String path, long timeout) {
        return requestHelper.getSceneDetail(target, observer, path, timeout);
    }

    /**
     * The parameter order differs here: key comes before observer, and path comes last.
     */
    public Subscription requestGetWithBodyAndKey(Object target, String key, Observer observer, RequestBody body, String path) {
        return requestHelper.controlPlugWithBody(target, key, observer, body, path);
    }

    public Subscription requestPostWithValues(Object target, Observer observer, String path, String valueOne, String valueTwo) {
        return requestHelper.updateDeviceExtra(target, observer, valueOne, path, valueTwo);
    }

    /**
     * The five field strings are forwarded in the same order.
     */
    public Subscription requestGetWithFields(Object target, Observer observer, String path, String fieldOne,
                                  String fieldTwo, String fieldThree, String fieldFour, String fieldFive) {
        return requestHelper.controlPlugDetailed(target, observer, path, fieldOne, fieldTwo, fieldThree, fieldFour, fieldFive);
    }

    /**
     * As in requestGetWithBodyAndKey, key precedes observer.
     */
    public Subscription requestGetWithKey(Object target, String key, Observer observer, String path) {
        return requestHelper.setPlugState(target, key, observer, path);
    }

    public Subscription requestPostWithFields(Object target, Observer observer, String path, String fieldOne,
                                   String fieldTwo, String fieldThree, String fieldFour, String fieldFive) {
        return requestHelper.controlPlugAlt(target, observer, path, fieldOne, fieldTwo, fieldThree, fieldFour, fieldFive);
    }

    public Subscription requestPostWithTimeout(Object target, Observer observer, String path, long timeout) {
        return requestHelper.deleteScene(target, observer, path, timeout);
    }

    public Subscription requestPutWithTimeout(Object target, Observer observer, String path, long timeout) {
        return requestHelper.executeScene(target, observer, path, timeout);
    }

    public Subscription requestDeleteWithTimeout(Object target, Observer observer, String path, long timeout) {
        return requestHelper.cancelScene(target, observer, path, timeout);
    }

}
