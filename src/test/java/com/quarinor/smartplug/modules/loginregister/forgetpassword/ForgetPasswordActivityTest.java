package com.quarinor.smartplug.modules.loginregister.forgetpassword;

import static com.quarinor.smartplug.modules.loginregister.AccountScreens.click;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.next;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.requestSmsCode;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.type;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.waitFor;
import static org.junit.Assert.assertEquals;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.loginregister.AccountScreens;
import com.quarinor.smartplug.modules.loginregister.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.CloudStandIn;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
    private static final String PHONE = "13800000003";

    @Test
    public void resetPasswordReplacesTheOneInTheCloud() {
        CloudStandIn cloud = AccountScreens.freshCloud();
        // The account is stored as a hash of the old password, matching the form the app sends to
        // the cloud.
        cloud.addAccount(PHONE, AccountScreens.hashed("old-pass1"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget_password);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        // requestSmsCode returns the code the cloud sent, and that code is typed into the code
        // field.
        type(forget, R.id.code, requestSmsCode(cloud, forget, PHONE));
        type(forget, R.id.password, "new-pass1");
        click(forget, R.id.bt_submit);
        // The reset is asynchronous; the screen finishing marks success, and waitFor keeps the
        // main looper running until it does.
        waitFor("reset", forget::isFinishing);
        assertEquals(forget.getString(R.string.login_password_reset), ShadowToast.getTextOfLatestToast());
        // The cloud now holds the hash of the new password, not the plain text.
        assertEquals(AccountScreens.hashed("new-pass1"), cloud.passwordOf(PHONE));
    }
}
