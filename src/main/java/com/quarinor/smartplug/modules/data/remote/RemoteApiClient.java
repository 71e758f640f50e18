package com.quarinor.smartplug.modules.data.remote;

import android.content.Context;

import com.quarinor.smartplug.modules.data.remote.api.SmartPlugApiClient;

import java.io.File;
import java.util.Map;

import okhttp3.y;

import rx.d_2;
import rx.j;

/**
 * Define the api for access remote.
 */
public class RemoteApiClient {

    /**
     * Every method below forwards its arguments unchanged to this helper and returns the helper's
     * j result as is. This class adds no behavior of its own.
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
    public j requestGet(Object target, d_2 observer, Map<String, String> params) {
        return requestHelper.requestGet(target, observer, params);
    }

    public j requestPost(Object target, d_2 observer, Map<String, String> params) {
        return requestHelper.requestPost(target, observer, params);
    }

    public j requestPut(Object target, d_2 observer, Map<String, String> params) {
        return requestHelper.requestPut(target, observer, params);
    }

    public j requestDelete(Object target, d_2 observer, Map<String, String> params) {
        return requestHelper.requestDelete(target, observer, params);
    }

    /**
     * The y body is forwarded without inspection.
     */
    public j requestGetWithBody(Object target, d_2 observer, y body) {
        return requestHelper.requestGetWithBody(target, observer, body);
    }

    public j requestPostWithBody(Object target, d_2 observer, y body) {
        return requestHelper.requestPostWithBody(target, observer, body);
    }

    public j requestPutWithBody(Object target, d_2 observer, y body) {
        return requestHelper.requestPutWithBody(target, observer, body);
    }

    public j requestGetWithPath(Object target, d_2 observer, String path, Map<String, String> params) {
        return requestHelper.requestGetWithPath(target, observer, path, params);
    }

    /**
     * Takes a full base URL rather than a path.
     */
    public j requestGetByUrl(Object target, d_2 observer, String baseUrl) {
        return requestHelper.requestGetByUrl(target, observer, baseUrl);
    }

    public j requestGetByUrlWithBody(Object target, d_2 observer, String baseUrl, y body) {
        return requestHelper.requestGetByUrlWithBody(target, observer, baseUrl, body);
    }

    public j requestPostByUrlWithBody(Object target, d_2 observer, String baseUrl, y body) {
        return requestHelper.requestPostByUrlWithBody(target, observer, baseUrl, body);
    }

    public j uploadFile(Object target, d_2 observer, String fileName, File preFile, String fileType) {
        return requestHelper.uploadFile(target, observer, fileName, preFile, fileType);
    }

    /**
     * The only call without a target argument.
     */
    public j downloadFile(d_2 observer, String path, String name, int mode) {
        return requestHelper.downloadFile(observer, path, name, mode);
    }

    public j requestGetWithValue(Object target, d_2 observer, String path, String value) {
        return requestHelper.requestGetWithValue(target, observer, path, value);
    }

    public j requestPostWithValue(Object target, d_2 observer, String path, String value) {
        return requestHelper.requestPostWithValue(target, observer, path, value);
    }

    public j requestGetWithValues(Object target, d_2 observer, String path, String valueOne, String valueTwo) {
        return requestHelper.requestGetWithValues(target, observer, path, valueOne, valueTwo);
    }

    public j requestPutWithValue(Object target, d_2 observer, String path, String value) {
        return requestHelper.requestPutWithValue(target, observer, path, value);
    }

    public j requestDeleteWithValue(Object target, d_2 observer, String path, String value) {
        return requestHelper.requestDeleteWithValue(target, observer, path, value);
    }

    public j requestPatchWithValue(Object target, d_2 observer, String path, String value) {
        return requestHelper.requestPatchWithValue(target, observer, path, value);
    }

    public j requestHeadWithValue(Object target, d_2 observer, String path, String value) {
        return requestHelper.requestHeadWithValue(target, observer, path, value);
    }

    public j requestOptionsWithValue(Object target, d_2 observer, String path, String value) {
        return requestHelper.requestOptionsWithValue(target, observer, path, value);
    }

    /**
     * The timeout is forwarded untouched; its unit is whatever the helper expects.
     */
    public j requestGetWithTimeout(Object target, d_2 observer, String path, long timeout) {
        return requestHelper.requestGetWithTimeout(target, observer, path, timeout);
    }

    /**
     * The parameter order differs here: key comes before observer, and path comes last.
     */
    public j requestGetWithBodyAndKey(Object target, String key, d_2 observer, y body, String path) {
        return requestHelper.requestGetWithBodyAndKey(target, key, observer, body, path);
    }

    public j requestPostWithValues(Object target, d_2 observer, String path, String valueOne, String valueTwo) {
        return requestHelper.requestPostWithValues(target, observer, path, valueOne, valueTwo);
    }

    /**
     * The five field strings are forwarded in the same order.
     */
    public j requestGetWithFields(Object target, d_2 observer, String path, String fieldOne,
                                  String fieldTwo, String fieldThree, String fieldFour, String fieldFive) {
        return requestHelper.requestGetWithFields(target, observer, path, fieldOne, fieldTwo, fieldThree, fieldFour, fieldFive);
    }

    /**
     * As in requestGetWithBodyAndKey, key precedes observer.
     */
    public j requestGetWithKey(Object target, String key, d_2 observer, String path) {
        return requestHelper.requestGetWithKey(target, key, observer, path);
    }

    public j requestPostWithFields(Object target, d_2 observer, String path, String fieldOne,
                                   String fieldTwo, String fieldThree, String fieldFour, String fieldFive) {
        return requestHelper.requestPostWithFields(target, observer, path, fieldOne, fieldTwo, fieldThree, fieldFour, fieldFive);
    }

    public j requestPostWithTimeout(Object target, d_2 observer, String path, long timeout) {
        return requestHelper.requestPostWithTimeout(target, observer, path, timeout);
    }

    public j requestPutWithTimeout(Object target, d_2 observer, String path, long timeout) {
        return requestHelper.requestPutWithTimeout(target, observer, path, timeout);
    }

    public j requestDeleteWithTimeout(Object target, d_2 observer, String path, long timeout) {
        return requestHelper.requestDeleteWithTimeout(target, observer, path, timeout);
    }

}
