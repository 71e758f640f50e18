/*
 * Puts Umeng's MobclickAgent behind static calls. init sets the normal scenario, turns debug mode
 * off, turns on crash capture and encrypted reporting, then fills PageFilter's page list. The
 * other methods forward page, lifecycle, event, error and sign-in calls unchanged.
 */
package com.quarinor.smartplug.modules.data.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AnalyticsHelper {
    public static void init(Context context) {
        //默认使用普通统计。
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //友盟统计开关配置
        MobclickAgent.setDebugMode(false);
        MobclickAgent.setCatchUncaughtExceptions(true);
        MobclickAgent.enableEncrypt(true);

        // Until init runs, PageFilter's list stays empty.
        PageFilter.init();
    }

    //统计页面
    public static void onPageStart(String name) {
        MobclickAgent.onPageStart(name);
    }

    public static void onPageEnd(String name) {
        MobclickAgent.onPageEnd(name);
    }

    //基础组件（页面）。
    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    //自定义事件
    public static void onEvent(Context context, String id, HashMap<String, String> map) {
        MobclickAgent.onEvent(context, id, map);
    }

    /**
     * Wraps one pair in a new map. For example, key "state" with value "on" sends {state=on} under
     * the given event id.
     */
    public static void onEventWithValue(Context context, String id, String key,String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        onEvent(context, id, map);
    }

    //错误统计
    public static void reportError(Context context, Throwable throwable) {
        MobclickAgent.reportError(context, throwable);
    }

    //帐号统计
    static public void setUserId(String id) {
        MobclickAgent.onProfileSignIn(id);
    }
}
