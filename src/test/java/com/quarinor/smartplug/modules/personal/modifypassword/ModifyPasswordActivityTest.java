/*
 * Signs in, opens the change-password screen and shows the current password through the display
 * toggle. Two different new passwords are refused on the screen and the cloud keeps the old one.
 * Two matching new passwords finish the screen with a success toast, and the cloud then holds the
 * hash of the new password.
 */
package com.quarinor.smartplug.modules.personal.modifypassword;

import static com.quarinor.smartplug.modules.loginregister.AccountScreens.PASSWORD;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.PHONE;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.click;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.hashed;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.signedIn;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.type;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.quarinor.smartplug.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.CloudStandIn;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    @Test
    public void mismatchIsRefusedThenTheChangeReachesTheCloud() {
        // signedIn adds the account with PASSWORD as given, not hashed, which is why the cloud is
        // later compared with PASSWORD itself.
        CloudStandIn cloud = signedIn();
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        type(screen, R.id.password, PASSWORD);
        // The display toggle drops the password transformation, so the typed text becomes visible.
        click(screen, R.id.password_display_imageview);
        assertFalse(((EditText) screen.findViewById(R.id.password)).getTransformationMethod()
                instanceof PasswordTransformationMethod);
        type(screen, R.id.new_password_1, "newpass2");
        type(screen, R.id.new_password_2, "newpass3");
        click(screen, R.id.bt_submit);
        // The mismatch is caught on the screen: the toast appears without waiting and the cloud
        // still holds the old password.
        assertEquals(screen.getString(R.string.new_passwords_not_match), ShadowToast.getTextOfLatestToast());
        assertEquals(PASSWORD, cloud.passwordOf(PHONE));

        type(screen, R.id.new_password_2, "newpass2");
        click(screen, R.id.bt_submit);
        // The change request is asynchronous; the screen finishing marks success.
        waitFor("password changed", screen::isFinishing);
        assertEquals(screen.getString(R.string.modify_password_success), ShadowToast.getTextOfLatestToast());
        // the cloud keeps the password as the sign in sends it
        assertEquals(hashed("newpass2"), cloud.passwordOf(PHONE));
    }
}
