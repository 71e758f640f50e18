/*
 * Walks from the entry screen to registration and gets an SMS code through the captcha. It checks
 * that the register button stays disabled until the protocol box is ticked, and that a wrong code
 * creates no account and opens no screen. With the right code, the cloud holds the hashed
 * password, the main screen starts and the tokens reach ACCESS.
 */
package com.quarinor.smartplug.modules.loginregister.register;

import static com.quarinor.smartplug.modules.loginregister.AccountScreens.click;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.entryScreen;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.next;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.requestSmsCode;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.type;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.loginregister.AccountScreens;
import com.quarinor.smartplug.modules.loginregister.registerloginmain.RegisterLoginActivity;
import com.quarinor.smartplug.modules.mainpage.MainActivity;
import com.quarinor.smartplug.modules.token.TokenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.CloudStandIn;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private static final String PHONE = "13800000002";

    @Test
    public void registerNeedsTheProtocolAndAValidCodeThenSignsIn() {
        CloudStandIn cloud = AccountScreens.freshCloud();
        // The cloud is reset before the entry screen opens, so the authorization code, captcha and
        // SMS code all come from this test's cloud.
        RegisterLoginActivity entry = entryScreen();
        click(entry, R.id.register_btn);
        RegisterActivity register = next(entry, RegisterActivity.class);
        String code = requestSmsCode(cloud, register, PHONE);
        type(register, R.id.password, "secret-12");

        // without the protocol accepted
        type(register, R.id.code, code);
        // The button is disabled, yet performClick still runs its listener, which is why the
        // protocol toast can appear.
        assertFalse(register.findViewById(R.id.bt_register).isEnabled());
        click(register, R.id.bt_register);
        assertEquals(register.getString(R.string.login_agree_protocol), ShadowToast.getTextOfLatestToast());

        // with a wrong code
        click(register, R.id.protocal_checkbox);
        assertTrue(register.findViewById(R.id.bt_register).isEnabled());
        // Picks a six-digit code that is sure to differ from the one the cloud sent.
        type(register, R.id.code, code.equals("000000") ? "111111" : "000000");
        // Earlier toasts were already shown, so the test waits for the count to grow instead of
        // waiting for a fixed number.
        int toasts = ShadowToast.shownToastCount();
        click(register, R.id.bt_register);
        waitFor("error message", () -> ShadowToast.shownToastCount() > toasts);
        // No stored password means the cloud did not create the account.
        assertNull(cloud.passwordOf(PHONE));
        assertNull(shadowOf(register).getNextStartedActivity());

        type(register, R.id.code, code);
        click(register, R.id.bt_register);
        waitFor("main screen", () -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        // The account is created with the hash of the typed password.
        assertEquals(AccountScreens.hashed("secret-12"), cloud.passwordOf(PHONE));
        assertEquals(TokenManager.TokenStatus.ACCESS, TokenManager.getInstance().getTokenStatus());
    }
}
