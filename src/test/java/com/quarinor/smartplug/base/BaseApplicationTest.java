/*
 * Tests how a rejected token ends the session: the app drops its signed-in flag, shows a message
 * and returns to the sign-in entry screen. The first test hands an error answer straight to
 * TokenManager while the splash screen runs. The second signs in through the real screens against
 * the shared cloud, then expires the access token. It counts what the main screen's failing calls
 * cause, and does this twice in a row.
 */
package com.quarinor.smartplug.base;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.loginregister.AccountScreens;
import com.quarinor.smartplug.modules.loginregister.login.LoginActivity;
import com.quarinor.smartplug.modules.mainpage.MainActivity;
import com.quarinor.smartplug.modules.data.remote.beans.loginregister.TokenUpdateBean;
import com.quarinor.smartplug.modules.loginregister.registerloginmain.RegisterLoginActivity;
import com.quarinor.smartplug.modules.splash.SplashActivity;
import com.quarinor.smartplug.modules.token.TokenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubs.cloud.CloudStandIn;

import static com.quarinor.smartplug.modules.loginregister.AccountScreens.click;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.next;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.type;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void tokenErrorBringsUserBackToLoginEntry() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The flag is set first so there is a session for the token error to end; the last
        // assertions check that it was cleared.
        DataManager.getExistingInstance().setCloudLoggedIn(true);
        SplashActivity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The cloud refuses the refresh token (error 6): TokenManager shows the message and
        // posts the token error.
        TokenUpdateBean answer = new TokenUpdateBean();
        answer.error = "6";
        TokenManager.getInstance().onResponse(answer);
        // Running the posted work makes the toast, the finish and the new activity visible to the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertFalse(DataManager.getExistingInstance().isCloudLoggedIn());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegisterLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void oneExpiryEndsTheSessionOnceAndSigningInAgainStartsANewOne() {
        Application app = RuntimeEnvironment.getApplication();
        CloudStandIn cloud = AccountScreens.freshCloud();
        cloud.addAccount(AccountScreens.PHONE, AccountScreens.hashed(AccountScreens.PASSWORD));
        RegisterLoginActivity entry = AccountScreens.entryScreen();
        // The second round starts from the entry screen the first expiry opened, which shows that
        // signing in works again after a session ended.
        for (int session = 1; session <= 2; session++) {
            click(entry, R.id.login_btn);
            LoginActivity login = next(entry, LoginActivity.class);
            type(login, R.id.phonenumber, AccountScreens.PHONE);
            type(login, R.id.password, AccountScreens.PASSWORD);
            click(login, R.id.bt_login);
            // Peeking leaves the started intent queued, so next can build the main screen from it.
            waitFor("signed in", () -> shadowOf(login).peekNextStartedActivity() != null);

            // The cloud stops taking the access token: every call of the main screen fails with it.
            cloud.expireAccessTokens();
            // Toasts of the earlier round are cleared, so the count below covers this round only.
            ShadowToast.reset();
            next(login, MainActivity.class);
            waitFor("session ended", () -> !DataManager.getExistingInstance().isCloudLoggedIn());
            // The deadline is fixed outside the lambda. The extra 1.5 s lets the calls that are
            // still failing come back, so any repeated handling of the expiry would show up in the
            // counts.
            long settled = System.currentTimeMillis() + 1500;
            waitFor("every call answered", () -> System.currentTimeMillis() > settled);

            List<Intent> entries = new ArrayList<>();
            // Drains every intent the application recorded and keeps those that open the entry
            // screen; exactly one must remain.
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (RegisterLoginActivity.class.getName().equals(started.getComponent().getClassName())) {
                    entries.add(started);
                }
            }
            assertEquals(1, entries.size());
            int messages = 0;
            for (Toast toast : shadowOf(app).getShownToasts()) {
                // The toast text is read from the shadow's field by reflection. Exactly one expiry
                // message is allowed per round.
                if (app.getString(R.string.error_code_token_expired).equals(ReflectionHelpers.getField(shadowOf(toast), "text"))) {
                    messages++;
                }
            }
            assertEquals(1, messages);
            entry = Robolectric.buildActivity(RegisterLoginActivity.class, entries.get(0)).setup().get();
        }
    }
}
