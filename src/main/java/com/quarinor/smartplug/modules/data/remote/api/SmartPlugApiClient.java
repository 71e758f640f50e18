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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.c_2;
import rx.d_2;

/**
 * Holds one Retrofit instance and one service proxy per backend host, all built in the
 * constructor. Each public method wraps a single service call in the same call chain and hands the
 * subscriber to its last step.
 */
public class SmartPlugApiClient {

    /**
     * Retrofit rejects a base URL that does not end with a slash, and the relative paths in the
     * service interfaces, such as "scenario", are resolved against these.
     */
    private static final String ACCOUNT_API = "https://account.vendor.example/v1/";
    private static final String PORTRAIT_API = "https://portrait.vendor.example/pic/";
    private static final String OTA_API = "https://cloud.vendor.example/ota/";
    private static final String DEVICE_API = "https://cloud.vendor.example/device/";
    private static final String PLUG_API = "https://plug.vendor.example/SmartPlugAppV1/plug/";
    private static final String SCENE_API = "https://plug.vendor.example/SmartPlugScenario/";
    /**
     * All three timeouts are in seconds, since buildRetrofit passes TimeUnit.SECONDS with each.
     */
    private static final int READ_TIMEOUT = 15;
    private static final int CONNECT_TIMEOUT = 15;
    private static final int WRITE_TIMEOUT = 15;
    /**
     * FORM_DATA is the media type for both upload parts, and FILE is the form field name the image
     * part is sent under.
     */
    private static final String FORM_DATA = "multipart/form-data";
    private static final String FILE = "file";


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
     * Six separate OkHttpClient instances are created here, one per host, each with its own
     * connection pool, so one SmartPlugApiClient should be reused rather than built per request.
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
     * Every client gets the same timeouts, request-line logging, and a TLS setup that trusts only
     * the system CAs.
     */
    private Retrofit buildRetrofit(String baseUrl, String url) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        // Headers and bodies carry tokens and credentials, so only the request line is logged
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Passing null for every argument means no extra certificates and no client key store.
        SslConfig.SslSettings ss = SslConfig.buildSslSettings(null, null, null);
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.a(READ_TIMEOUT, TimeUnit.SECONDS)
                .b(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .c(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .a(httpLoggingInterceptor)
                .sslSocketFactory(ss.socketFactory, ss.trustManager);
        OkHttpClient client = httpBuilder.build();
        // Gson maps response bodies onto the bean types. The RxJava call adapter lets the
        // interfaces return reactive types instead of Call.
        return new Retrofit.Builder().client(client).baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Returns the lifecycle binding of whichever RxLifecycle component the context is, so the
     * request is tied to that component's lifecycle. tClass only fixes the generic type and is
     * never read. The method returns null for any other context, including null.
     */
    public <T> c_2.c<? super T, ?> lifecycleTransformer(Object context, Class<T> tClass) {
        // The first matching type wins.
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

    public rx.j requestAccountMap(Object context, d_2 subscriber, Map<String, String> map) {
        return mAccountApi.requestAccountMap(map)
                .a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    public rx.j postAccountForm(Object context, d_2 subscriber, Map<String, String> map) {
        return mAccountApi.postAccountForm(map)
                .a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    public rx.j putAccountForm(Object context, d_2 subscriber, Map<String, String> map) {
        return mAccountApi.putAccountForm(map)
                .a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    public rx.j deleteAccountForm(Object context, d_2 subscriber, Map<String, String> map) {
        return mAccountApi.deleteAccountForm(map)
                .a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    public rx.j requestAccountBody(Object context, d_2 subscriber, RequestBody body) {
        return mAccountApi.requestAccountBody(body)
                .a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    public rx.j putAccountBody(Object context, d_2 subscriber, RequestBody body) {
        return mAccountApi.putAccountBody(body)
                .a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);

    }

    public rx.j patchAccountBody(Object context, d_2 subscriber, RequestBody body) {
        return mAccountApi.patchAccountBody(body)
                .a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    /**
     * Unlike the other account calls, this one is not bound to any lifecycle, and context is not
     * read.
     */
    public rx.j requestAccountQuery(Object context, d_2 subscriber, String path, Map<String, String> map) {
        return mAccountApi.requestAccountQuery(path, map).c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    public rx.j getAccountByName(Object context, d_2 subscriber, String name) {
        return mAccountApi.getAccountByName(name)
                .a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    public rx.j postAccountNamed(Object context, d_2 subscriber, String name, RequestBody body) {
        return mAccountApi.postAccountNamed(name, body)
                .a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    public rx.j putAccountNamed(Object context, d_2 subscriber, String name, RequestBody body) {
        return mAccountApi.putAccountNamed(name, body).a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);

    }

    /**
     * Sends the image as a multipart part named FILE, using the file's own name, plus the type
     * string as a separate form field. OkHttp reads the file when the request body is written, so
     * the file must still exist at that point.
     */
    public rx.j uploadPortrait(Object context, d_2 subscriber, String token, File portrait, String type) {
        RequestBody requestFile = RequestBody.create(MediaType.parse(FORM_DATA), portrait);
        MultipartBody.Part file = MultipartBody.Part.createFormData(FILE, portrait.getName(), requestFile);

        // Putting type in the part map makes Retrofit send it as its own field rather than inside
        // the file part.
        RequestBody param = RequestBody.create(MediaType.parse(FORM_DATA), type);
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("type", param);


        return mPortraitApi.uploadPortrait(token, file, map)
                .a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    /**
     * This method takes no context, so the version check is never bound to a lifecycle.
     */
    public rx.j checkUpdate(d_2 subscriber, String appId, String deviceType, int version) {
        return mOtaApi.checkVersion(appId, deviceType, version)
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    public rx.j addDevice(Object context, d_2 subscriber, String token, String deviceId) {
        return mDeviceApi.addDevice(token, deviceId)
                .a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    public rx.j removeDevice(Object context, d_2 subscriber, String token, String deviceId) {
        return mDeviceApi.removeDevice(token, deviceId)
                .a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    public rx.j updateDevice(Object context, d_2 subscriber, String token, String deviceId, String body) {
        return mDeviceApi.updateDevice(token, deviceId, body)
                .a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    public rx.j queryDevice(Object context, d_2 subscriber, String token, String body) {
        return mDeviceApi.queryDevice(token, body)
                .a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    public rx.j queryPlug(Object context, d_2 subscriber, String token, String plugId) {
        return mPlugApi.queryPlug(token, plugId)
                .a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    /**
     * Here and in setPlugState, token comes before subscriber, unlike the neighbouring methods.
     * plugId is passed to the interface ahead of body.
     */
    public rx.j controlPlugWithBody(Object context, String token, d_2 subscriber, RequestBody body, String plugId) {
        return mPlugApi.controlPlugWithBody(token, plugId, body)
                .a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    public rx.j setPlugState(Object context, String token, d_2 subscriber, String plugId) {
        return mPlugApi.setPlugState(token, plugId)
                .a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    public rx.j controlPlugDetailed(Object context, d_2 subscriber, String token, String plugId, String onPower,
                                    String maxPowerReturn, String maxPower, String delay) {
        return mPlugApi.controlPlugDetailed(token, plugId, "", "", "", "")
                .a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    public rx.j controlPlugAlt(Object context, d_2 subscriber, String token, String plugId, String onPower,
                               String maxPowerReturn, String maxPower, String delay) {
        return mPlugApi.controlPlugAlt(token, plugId, "", "", "", "")
                .a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    public rx.j updateDeviceExtra(Object context, d_2 subscriber, String token, String deviceId, String body) {
        return mDeviceApi.updateDeviceExtra(token, deviceId, body)
                .a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    /**
     * body must already be JSON text. It is wrapped as UTF-8 application/json before sending.
     */
    public rx.j createScene(Object context, d_2 subscriber, String token, String body) {
        RequestBody json = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        return mSceneApi.createScene(token, json).a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    public rx.j listScenes(Object context, d_2 subscriber, String token, String productId) {
        return mSceneApi.listScenes(token, productId).a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    /**
     * Scene ids are longs and go out as the scenario_id query parameter.
     */
    public rx.j getSceneDetail(Object context, d_2 subscriber, String token, long id) {
        return mSceneApi.getSceneDetail(token, id).a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    public rx.j editScene(Object context, d_2 subscriber, String token, String body) {
        RequestBody json = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        return mSceneApi.editScene(token, json).a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    public rx.j deleteScene(Object context, d_2 subscriber, String token, long id) {
        return mSceneApi.deleteScene(token, id).a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    public rx.j executeScene(Object context, d_2 subscriber, String token, long id) {
        return mSceneApi.executeScene(token, id).a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    public rx.j cancelScene(Object context, d_2 subscriber, String token, long id) {
        return mSceneApi.cancelScene(token, id).a(lifecycleTransformer(context, BaseResponseBean.class))
                .c(rx.d.a.GY())
                .d(rx.d.a.GY())
                .b(rx.a.b.a.FC())
                .a(subscriber);
    }

    /**
     * Routes OkHttp's log lines into the app's debug log under a single tag.
     */
    class HttpLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            LogUtils.logDebug("OkHttpLogInfo", message);
        }
    }
}
