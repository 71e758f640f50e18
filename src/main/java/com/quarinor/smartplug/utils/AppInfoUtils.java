/*
 * Static helpers that all work from the application context in BaseApplication, so they need no
 * activity. They cover toasts, version and channel lookups through the package manager, and a
 * tolerant float parse. Lookups that hit NameNotFoundException fall back to "", 0 or null instead
 * of throwing.
 */
package com.quarinor.smartplug.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.quarinor.smartplug.base.BaseApplication;

/**
 * Facts about the installed app, and short messages to the user.
 */
public class AppInfoUtils {

    public static void showToast(int resId) {
        showToast(BaseApplication.getContext().getString(resId));
    }

    public static void showToast(String message) {
        Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(String message) {
        Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_LONG).show();
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionName : "";
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionCode : 0;
    }

    /**
     * The distribution channel, from the manifest's UMENG_CHANNEL meta-data; null when absent.
     */
    public static String getChannel() {
        Context context = BaseApplication.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData.getString("UMENG_CHANNEL") : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * A reading as a float; 0 when it is missing or not a number.
     */
    public static float toFloat(Object value) {
        try {
            // String.valueOf turns null into "null", which fails to parse, so null gives 0. For
            // example, "12.5" gives 12.5 and "abc" gives 0.
            return Float.parseFloat(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static PackageInfo getPackageInfo() {
        Context context = BaseApplication.getContext();
        try {
            // Flag 0 asks for no extra sections; versionName and versionCode come with the basic
            // info.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
