/*
 * Wraps six Retrofit service interfaces behind one object. The constructor builds a separate
 * Retrofit and OkHttpClient for each service base URL. Each public method calls one interface
 * method and subscribes the caller's Observer to it, returning the Subscription so the caller can
 * cancel. Nearly every method binds the request to the caller's lifecycle through
 * lifecycleTransformer, runs it on the IO scheduler and delivers results on the Android main
 * thread; refreshToken and checkVersion skip the lifecycle binding. The smartplug.server system
 * property is read while each service is built and can redirect every service to one server.
 */
package com.quarinor.smartplug.modules.data.remote.api;

import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.utils.LogUtils;
import com.trello.rxlifecycle.components.RxActivity;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SmartPlugApiClient {

    /**
     * Each base URL ends with a slash, which Retrofit requires; relative paths in the interfaces,
     * such as scenario/all, are appended after it.
     */
    private static final String ACCOUNT_API = "https://account.vendor.example/v1/";
    private static final String PORTRAIT_API = "https://portrait.vendor.example/pic/";
    private static final String OTA_API = "https://cloud.vendor.example/ota/";
    private static final String DEVICE_API = "https://cloud.vendor.example/device/";
    private static final String PLUG_API = "https://plug.vendor.example/SmartPlugAppV1/plug/";
    private static final String SCENE_API = "https://plug.vendor.example/SmartPlugScenario/";
    /**
     * Timeouts are in seconds and are applied to each service's own OkHttpClient in buildRetrofit.
     */
    private static final int READ_TIMEOUT = 15;
    private static final int CONNECT_TIMEOUT = 15;
    private static final int WRITE_TIMEOUT = 15;
    /**
     * Media type of both parts in uploadPortrait; FILE is the form field name of the file part.
     */
    private static final String FORM_DATA = "multipart/form-data";
    private static final String FILE = "file";


    /**
     * Each service keeps its Retrofit next to the proxy created from it; the public methods only
     * use the proxies.
     */
    private Retrofit mAccountRetrofit;
    private AccountApi mAccountApi;

    private Retrofit mPortraitRetrofit;
    private PortraitApi mPortraitApi;

    private Retrofit mOtaRetrofit;
    private UpdateApi mOtaApi;

    private Retrofit mDeviceRetrofit;
    private DeviceApi mDeviceApi;

    private Retrofit mPlugRetrofit;
    private PlugApi mPlugApi;

    private Retrofit mSceneRetrofit;
    private SceneApi mSceneApi;

    /**
     * Builds every service eagerly, so constructing this client reads smartplug.server six times
     * and creates six OkHttpClients, each with its own TLS setup, logger and connection pool.
     */
    public SmartPlugApiClient() {
        mAccountRetrofit = buildRetrofit(ACCOUNT_API, "0");
        mAccountApi = mAccountRetrofit.create(AccountApi.class);

        mPortraitRetrofit = buildRetrofit(PORTRAIT_API, "0");
        mPortraitApi = mPortraitRetrofit.create(PortraitApi.class);

        mOtaRetrofit = buildRetrofit(OTA_API, "0");
        mOtaApi = mOtaRetrofit.create(UpdateApi.class);

        mDeviceRetrofit = buildRetrofit(DEVICE_API, "0");
        mDeviceApi = mDeviceRetrofit.create(DeviceApi.class);

        mPlugRetrofit = buildRetrofit(PLUG_API, "0");
        mPlugApi = mPlugRetrofit.create(PlugApi.class);

        mSceneRetrofit = buildRetrofit(SCENE_API, "0");
        mSceneApi = mSceneRetrofit.create(SceneApi.class);
    }

    /**
     * Gson turns response JSON into the bean types, and the RxJava adapter turns each interface
     * method into an Observable that issues the call on subscription.
     */
    private Retrofit buildRetrofit(String baseUrl, String url) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        // Headers and bodies carry tokens and credentials, so only the request line is logged
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // With all three arguments null, SslConfig validates servers against the platform's
        // default CAs only and offers no client certificate.
        SslConfig.SslSettings sslSettings = SslConfig.buildSslSettings(null, null, null);
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .sslSocketFactory(sslSettings.socketFactory, sslSettings.trustManager);
        OkHttpClient client = httpBuilder.build();
        // -Dsmartplug.server=scheme://host:port sends every service to that server; each base URL
        // keeps its own path.
        String server = System.getProperty("smartplug.server");
        if (server != null) {
            // Only scheme, host and port come from the property, so a base URL path such as /ota/
            // is kept and relative paths still resolve under it. If the property gives no port,
            // HttpUrl reports the scheme's default: 80 for http, 443 for https.
            HttpUrl serverUrl = HttpUrl.parse(server);
            baseUrl = HttpUrl.parse(baseUrl).newBuilder().scheme(serverUrl.scheme()).host(serverUrl.host())
                    .port(serverUrl.port()).build().toString();
        }
        return new Retrofit.Builder().client(client).baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Returns the rxlifecycle transformer of whichever of the four Rx component types context is.
     * The request is then unsubscribed when that component reaches the lifecycle event paired with
     * the one active at subscription, for example onDestroy after subscribing in onCreate. For any
     * other context it returns null.
     */
    public <T> Observable.Transformer<? super T, ?> lifecycleTransformer(Object context, Class<T> tClass) {
        if (context instanceof RxActivity) {
            return ((RxActivity) context).bindToLifecycle();
        } else if (context instanceof RxFragmentActivity) {
            return ((RxFragmentActivity) context).bindToLifecycle();
        } else if (context instanceof RxFragment) {
            return ((RxFragment) context).bindToLifecycle();
        } else if (context instanceof RxAppCompatActivity) {
            return ((RxAppCompatActivity) context).bindToLifecycle();
        }
        return null;
    }

    /**
     * Template for the methods below. compose comes first so the lifecycle binding wraps the raw
     * call. subscribeOn(io) runs the HTTP request off the main thread, and unsubscribeOn(io) also
     * cancels it off the main thread. observeOn comes last so onNext, onError and onCompleted
     * reach the Observer on the UI thread.
     */
    public Subscription requestAuthorizationCode(Object context, Observer subscriber, Map<String, String> map) {
        return mAccountApi.requestAuthorizationCode(map)
                .compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription requestVerifyCode(Object context, Observer subscriber, Map<String, String> map) {
        return mAccountApi.requestVerifyCode(map)
                .compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription checkPhoneNumber(Object context, Observer subscriber, Map<String, String> map) {
        return mAccountApi.checkPhoneNumber(map)
                .compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription requestCaptcha(Object context, Observer subscriber, Map<String, String> map) {
        return mAccountApi.requestCaptcha(map)
                .compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The body is sent exactly as built by the caller, including its media type.
     */
    public Subscription login(Object context, Observer subscriber, RequestBody body) {
        return mAccountApi.login(body)
                .compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription forgetPassword(Object context, Observer subscriber, RequestBody body) {
        return mAccountApi.forgetPassword(body)
                .compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    public Subscription register(Object context, Observer subscriber, RequestBody body) {
        return mAccountApi.register(body)
                .compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Not composed with lifecycleTransformer, and context is ignored. The request keeps running
     * and reports to subscriber even after the calling screen is gone. The refresh token goes to
     * the interface separately from the form map.
     */
    public Subscription refreshToken(Object context, Observer subscriber, String refreshToken, Map<String, String> map) {
        return mAccountApi.refreshToken(refreshToken, map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Token is passed to the interface unchanged, so any prefix the Authorization header needs
     * must already be in it.
     */
    public Subscription requestAccountDetail(Object context, Observer subscriber, String token) {
        return mAccountApi.requestAccountDetail(token)
                .compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription modifyPassword(Object context, Observer subscriber, String token, RequestBody body) {
        return mAccountApi.modifyPassword(token, body)
                .compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription modifyProperty(Object context, Observer subscriber, String token, RequestBody body) {
        return mAccountApi.modifyProperty(token, body).compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * Builds a multipart request. The file goes under the field name file, with the file's own
     * name as filename. The type string goes in a separate part keyed type.
     */
    public Subscription uploadPortrait(Object context, Observer subscriber, String token, File portrait, String type) {
        RequestBody requestFile = RequestBody.create(MediaType.parse(FORM_DATA), portrait);
        MultipartBody.Part file = MultipartBody.Part.createFormData(FILE, portrait.getName(), requestFile);

        // The type value is sent as its own form-data part rather than as a query parameter.
        RequestBody param = RequestBody.create(MediaType.parse(FORM_DATA), type);
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("type", param);


        return mPortraitApi.uploadPortrait(token, file, map)
                .compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Takes no context and applies no lifecycle binding, so it can be called without an Rx
     * component. Results arrive until the Observer unsubscribes.
     */
    public Subscription checkVersion(Observer subscriber, String appId, String deviceType, int version) {
        return mOtaApi.checkVersion(appId, deviceType, version)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Device calls forward token and deviceId in this order; the returned bean types are decided
     * by DeviceApi.
     */
    public Subscription addDevice(Object context, Observer subscriber, String token, String deviceId) {
        return mDeviceApi.addDevice(token, deviceId)
                .compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription removeDevice(Object context, Observer subscriber, String token, String deviceId) {
        return mDeviceApi.removeDevice(token, deviceId)
                .compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * uid is forwarded after deviceId; both are Strings, so swapping them at a call site still
     * compiles.
     */
    public Subscription getDeviceInfo(Object context, Observer subscriber, String token, String deviceId, String uid) {
        return mDeviceApi.getDeviceInfo(token, deviceId, uid)
                .compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription queryDevice(Object context, Observer subscriber, String token, String productId) {
        return mDeviceApi.queryDevice(token, productId)
                .compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Queries a plug by plugId through the plug service, not the device service.
     */
    public Subscription queryPlug(Object context, Observer subscriber, String token, String plugId) {
        return mPlugApi.queryPlug(token, plugId)
                .compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Here and in getPowerStatistics, token comes before subscriber, unlike the neighbouring methods.
     * plugId is passed to the interface ahead of body.
     */
    public Subscription controlPlugWithBody(Object context, String token, Observer subscriber, RequestBody body, String plugId) {
        return mPlugApi.controlPlugWithBody(token, plugId, body)
                .compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription getPowerStatistics(Object context, String token, Observer subscriber, String plugId) {
        return mPlugApi.getPowerStatistics(token, plugId)
                .compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The four time-zone strings are forwarded in the order received. Since all are Strings, a
     * call site that mixes them up still compiles and only the server response shows it.
     */
    public Subscription requestMonthStatistics(Object context, Observer subscriber, String token, String plugId, String dayTimeZone,
                                    String deviceTimeZone, String monthTimeZone, String timezone) {
        return mPlugApi.requestMonthStatistics(token, plugId, dayTimeZone, deviceTimeZone, monthTimeZone, timezone)
                .compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same argument order and chain as requestMonthStatistics, against the year endpoint.
     */
    public Subscription requestYearStatistics(Object context, Observer subscriber, String token, String plugId, String dayTimeZone,
                               String deviceTimeZone, String monthTimeZone, String timezone) {
        return mPlugApi.requestYearStatistics(token, plugId, dayTimeZone, deviceTimeZone, monthTimeZone, timezone)
                .compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The new name is forwarded as a plain String; any encoding is left to DeviceApi's parameter
     * annotations.
     */
    public Subscription renameDevice(Object context, Observer subscriber, String token, String deviceId, String name) {
        return mDeviceApi.renameDevice(token, deviceId, name)
                .compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Wraps the JSON text in a UTF-8 application/json body. The text is not parsed here, so
     * malformed JSON reaches the server as is.
     */
    public Subscription createScene(Object context, Observer subscriber, String token, String body) {
        RequestBody json = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        return mSceneApi.createScene(token, json).compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * productId is sent as the productID query parameter of scenario/all.
     */
    public Subscription listScenes(Object context, Observer subscriber, String token, String productId) {
        return mSceneApi.listScenes(token, productId).compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription getSceneDetail(Object context, Observer subscriber, String token, long id) {
        return mSceneApi.getSceneDetail(token, id).compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same body handling as createScene; SceneApi sends it with POST instead of PUT.
     */
    public Subscription editScene(Object context, Observer subscriber, String token, String body) {
        RequestBody json = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        return mSceneApi.editScene(token, json).compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The long id becomes the scenario_id query parameter in decimal form.
     */
    public Subscription deleteScene(Object context, Observer subscriber, String token, long id) {
        return mSceneApi.deleteScene(token, id).compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * executeScene and cancelScene differ only in endpoint; neither sends a body.
     */
    public Subscription executeScene(Object context, Observer subscriber, String token, long id) {
        return mSceneApi.executeScene(token, id).compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription cancelScene(Object context, Observer subscriber, String token, long id) {
        return mSceneApi.cancelScene(token, id).compose(lifecycleTransformer(context, BaseResponseBean.class))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * A non-static inner class, so each instance holds a reference to the enclosing client. It
     * receives each line that HttpLoggingInterceptor emits.
     */
    class HttpLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            // All OkHttp log lines share the tag OkHttpLogInfo, so they can be filtered apart from
            // the app's other debug output.
            LogUtils.logDebug("OkHttpLogInfo", message);
        }
    }
}
