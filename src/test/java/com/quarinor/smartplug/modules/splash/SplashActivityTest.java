/*
 * Robolectric tests of where the splash screen sends the user once its permission check and its
 * 1.5 s delay are over. Each test runs on the paused main looper and moves that clock forward
 * itself. grantPermissions decides whether the splash must ask for permissions, launch drives the
 * activity through setup and the delay, and nextScreen reads which activity it started. The cases
 * cover the login entry, the main screen with valid or refreshable tokens, an answered permission
 * request, and the denial dialog that leads to the system settings. setUp puts every test back in
 * the logged-out state.
 */
package com.quarinor.smartplug.modules.splash;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.local.LocalDataStore;
import com.quarinor.smartplug.modules.data.local.prefs.PreferenceStore;
import com.quarinor.smartplug.modules.loginregister.AccountScreens;
import com.quarinor.smartplug.modules.loginregister.registerloginmain.RegisterLoginActivity;
import com.quarinor.smartplug.modules.mainpage.MainActivity;
import com.quarinor.smartplug.modules.token.TokenManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import stubs.cloud.CloudStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        // DataManager outlives each test's application: start every test logged out.
        AccountScreens.freshCloud();
    }

    /**
     * Grants the two permissions the splash checks before it is launched, so it finds them held
     * and never shows a request.
     */
    private static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Launches the splash and lets its 1.5 s pass; returns it. */
    private static SplashActivity launch() {
        // setup() takes the activity through create, start and resume, so its delayed routing is
        // posted but has not run yet.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the paused main looper's clock 1500 ms forward and runs every post due by then;
        // this stands in for the splash delay without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return splash;
    }

    private static String nextScreen(SplashActivity splash) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns a later start or null; null here means nothing was started.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void grantedWithoutLoginOpensLoginEntry() {
        grantPermissions();
        SplashActivity splash = launch();
        // No request was made, because both permissions were already granted before launch.
        assertEquals(null, shadowOf(splash).getLastRequestedPermission());
        assertEquals(RegisterLoginActivity.class.getName(), nextScreen(splash));
        // After starting the next screen the splash finishes itself, so back does not return to
        // it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void guideFlagLeftByAnEarlierRunStillOpensLoginEntry() throws Exception {
        // Reflection reaches DataManager's private localStore and that store's PreferenceStore, so
        // the flag is written where isAppGuideShown reads it.
        grantPermissions();
        // The flag as an earlier install left it, in the preferences DataManager reads.
        Field store = DataManager.class.getDeclaredField("localStore");
        store.setAccessible(true);
        Field preferences = LocalDataStore.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        // getExistingInstance is the same DataManager that the splash will read after launch.
        PreferenceStore prefs = (PreferenceStore) preferences.get(store.get(DataManager.getExistingInstance()));
        prefs.put("sp_cookie_utils", "app_guide", true);
        assertTrue(DataManager.getExistingInstance().isAppGuideShown());
        try {
            assertEquals(RegisterLoginActivity.class.getName(), nextScreen(launch()));
        } finally {
            // The flag is cleared in finally, even when the assertion fails, because DataManager
            // lives on into later tests.
            prefs.put("sp_cookie_utils", "app_guide", false);
        }
    }

    @Test
    public void loggedInWithValidTokenOpensMainScreen() {
        grantPermissions();
        // A logged-in flag with freshly saved tokens; the fourth argument, the access lifetime, is
        // 7200 s, so the status is ACCESS and the splash goes straight to the main screen.
        DataManager.getExistingInstance().setCloudLoggedIn(true);
        TokenManager.getInstance().saveTokens("access", "refresh", "2592000", "7200");
        assertEquals(MainActivity.class.getName(), nextScreen(launch()));
    }

    @Test
    public void expiredAccessTokenIsRefreshed() {
        grantPermissions();
        // signed in earlier, with the authorization code the login entry fetched
        CloudStandIn cloud = AccountScreens.signedIn();
        // Opens the login entry first, so the account holds the authorization code it fetches, as
        // the comment above says.
        AccountScreens.entryScreen();
        DataManager data = DataManager.getExistingInstance();
        String oldToken = data.getAccessToken();
        // The access token was issued over two hours ago; the refresh token is still valid.
        data.setAccessTokenStartTime(System.currentTimeMillis() - 7300 * 1000L);
        // The cloud also treats the old access tokens as expired, so only a refreshed token is
        // accepted.
        cloud.expireAccessTokens();

        SplashActivity splash = launch();
        // The main screen opens without waiting for the refresh; waitFor then polls until a new
        // access token has been stored and the status is back to ACCESS.
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
        AccountScreens.waitFor("token refreshed", () -> !oldToken.equals(data.getAccessToken()));
        assertEquals(TokenManager.TokenStatus.ACCESS, TokenManager.getInstance().getTokenStatus());
    }

    /** The splash's one permission request, answered by the user with the given results. */
    private static void answerRequest(SplashActivity splash, int... results) {
        // Checks that the splash asked for exactly these two permissions in this order; results
        // are given per permission in the same order, and answerPermissions returns the
        // permissions it answered.
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        assertArrayEquals(asked, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        assertArrayEquals(asked, AccountScreens.answerPermissions(splash, results));
        // The routing after an answer is delayed again, so the looper needs another 1500 ms before
        // nextScreen can see it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void askedAndGrantedOpensLoginEntry() {
        // No grant beforehand, so the splash requests both permissions instead of routing.
        SplashActivity splash = launch();
        answerRequest(splash, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals(RegisterLoginActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void deniedShowsDialogThatOnlyLeadsToSettings() {
        SplashActivity splash = launch();
        // No dialog may exist before the user answers.
        assertEquals(null, ShadowDialog.getLatestDialog());
        answerRequest(splash, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
        // A denial starts no screen.
        assertEquals(null, nextScreen(splash));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be cancelled, so its positive button is the only way out.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(splash.getString(R.string.please_grant_app_permission),
                ((TextView) dialog.findViewById(R.id.alert_message)).getText().toString());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button opens this app's details page in the system settings and finishes
        // the splash.
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + splash.getPackageName(), settings.getData().toString());
        assertTrue(splash.isFinishing());
    }
}
