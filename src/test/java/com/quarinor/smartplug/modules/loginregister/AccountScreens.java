package com.quarinor.smartplug.modules.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.local.file.StoragePaths;
import com.quarinor.smartplug.modules.data.remote.beans.account.AccountDetailBean;
import com.quarinor.smartplug.modules.loginregister.registerloginmain.RegisterLoginActivity;
import com.quarinor.smartplug.modules.token.TokenManager;
import com.quarinor.smartplug.utils.Md5Utils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

import java.util.function.BooleanSupplier;

import stubs.cloud.CloudStandIn;

/**
 * Drives the account and personal screens in tests against the cloud stand-in.
 */
public final class AccountScreens {
    /** The account of {@link #signedIn()}. */
    public static final String PHONE = "13900000002";
    public static final String PASSWORD = "secret1";
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    private AccountScreens() {
    }

    /**
     * The cloud with no state, and the app with no account kept from an earlier test.
     */
    public static CloudStandIn freshCloud() {
        CloudStandIn cloud = CloudStandIn.shared();
        cloud.reset();
        DataManager data = DataManager.getExistingInstance();
        data.setAuthorizationCode("");
        data.setAccessToken("");
        data.setRefreshToken("");
        data.setCloudLoggedIn(false);
        data.setRememberMe(false);
        return cloud;
    }

    /**
     * A fresh cloud with one account, signed in on the app as after a login, with no account
     * detail and no new-version mark kept from an earlier test.
     */
    public static CloudStandIn signedIn() {
        CloudStandIn cloud = freshCloud();
        cloud.addAccount(PHONE, PASSWORD);
        String[] tokens = cloud.issueTokens(PHONE);
        TokenManager.getInstance().saveTokens(tokens[0], tokens[1], tokens[3], tokens[2]);
        DataManager data = DataManager.getExistingInstance();
        data.setCloudLoggedIn(true);
        data.saveAccountDetail(new AccountDetailBean());
        data.setHasNewVersion(false);
        return cloud;
    }

    /**
     * Each test has its own storage folders, but StoragePaths takes its folder once, when first
     * loaded, and the FileProvider its roots at its first use: this points the test's external
     * storage at the StoragePaths folder and lets the FileProvider take its roots anew.
     */
    public static void sameExternalStorage() {
        ShadowEnvironment.setExternalStorageDirectory(new File(StoragePaths.imageDir).getParentFile().getParentFile().toPath());
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    public static String hashed(String password) {
        return Md5Utils.md5(password);
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * The entry screen, once it has its authorization code.
     */
    public static RegisterLoginActivity entryScreen() {
        RegisterLoginActivity entry = Robolectric.buildActivity(RegisterLoginActivity.class).setup().get();
        waitFor("authorization code", () -> !TextUtils.isEmpty(DataManager.getExistingInstance().getAuthorizationCode()));
        return entry;
    }

    /**
     * The screen the given one started, running.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Answers the screen's pending permission request as the system does, the user's results in
     * the order asked; returns what was asked.
     */
    public static String[] answerPermissions(Activity activity, int... results) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] asked = request.getStringArrayExtra(PERMISSION_NAMES);
        for (int i = 0; i < asked.length; i++) {
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                shadowOf(activity.getApplication()).grantPermissions(asked[i]);
            }
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PERMISSION_NAMES, asked).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        return asked;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types the captcha on screen and asks for the SMS code; returns the code the cloud sent.
     */
    public static String requestSmsCode(CloudStandIn cloud, Activity activity, String phone) {
        waitFor("captcha", () -> cloud.lastCaptchaId() != null);
        type(activity, R.id.phonenumber, phone);
        type(activity, R.id.captcha, cloud.captchaText(cloud.lastCaptchaId()));
        click(activity, R.id.btn_code);
        // the button counts down once the code is sent
        waitFor("SMS code", () -> !activity.findViewById(R.id.btn_code).isEnabled());
        return cloud.lastSmsCode(phone);
    }
}
