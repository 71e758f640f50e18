package com.quarinor.smartplug.modules.loginregister.login;

import static com.quarinor.smartplug.modules.loginregister.AccountScreens.click;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.entryScreen;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.next;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.type;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.loginregister.AccountScreens;
import com.quarinor.smartplug.modules.loginregister.registerloginmain.RegisterLoginActivity;
import com.quarinor.smartplug.modules.mainpage.MainActivity;
import com.quarinor.smartplug.modules.token.TokenManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "13800000001";

    @Before
    public void setUp() {
        // freshCloud also clears the tokens, the logged-in flag and remember-me, so a test starts
        // signed out whatever ran before it.
        AccountScreens.freshCloud().addAccount(PHONE, AccountScreens.hashed("secret1"));
    }

    @Test
    public void registeredAccountSignsInAndReachesMainScreenWithTokens() {
        // entryScreen returns only once the app holds an authorization code, so the sign in below
        // starts with that code in place.
        RegisterLoginActivity entry = entryScreen();
        click(entry, R.id.login_btn);
        LoginActivity login = next(entry, LoginActivity.class);
        type(login, R.id.phonenumber, PHONE);
        type(login, R.id.password, "secret1");
        // Remember-me was cleared by freshCloud, so this single click turns it on.
        click(login, R.id.rememberme_checkbox);
        click(login, R.id.bt_login);

        // peek leaves the started intent in place, so getNextStartedActivity on the next line
        // still finds it.
        waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(TokenManager.TokenStatus.ACCESS, TokenManager.getInstance().getTokenStatus());
        assertTrue(DataManager.getExistingInstance().isCloudLoggedIn());
        // remembered: the next sign in screen comes filled in
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(PHONE, ((EditText) again.findViewById(R.id.phonenumber)).getText().toString());
        assertEquals("secret1", ((EditText) again.findViewById(R.id.password)).getText().toString());
    }

    @Test
    public void emptyFieldAndWrongPasswordShowTheirMessageAndStay() {
        // The entry screen itself is not used; it is opened only so that the authorization code is
        // there.
        entryScreen();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phonenumber, PHONE);
        click(login, R.id.bt_login);
        // This toast is checked right after the click with no wait, so the empty-password check
        // happens before any request is sent.
        assertEquals(login.getString(R.string.login_password_empty), ShadowToast.getTextOfLatestToast());

        type(login, R.id.password, "secret2");
        click(login, R.id.bt_login);
        // The first toast was the empty-password message, so the second one is the cloud's answer
        // to the wrong password.
        waitFor("error message", () -> ShadowToast.shownToastCount() == 2);
        assertEquals(login.getString(R.string.error_code_wrong_password), ShadowToast.getTextOfLatestToast());
        // A failed sign in starts no screen, keeps this one open and leaves the app signed out.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(DataManager.getExistingInstance().isCloudLoggedIn());
    }
}
