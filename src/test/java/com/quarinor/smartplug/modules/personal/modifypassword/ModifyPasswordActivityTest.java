package com.quarinor.smartplug.modules.personal.modifypassword;

import static com.quarinor.smartplug.modules.personal.PersonalScreens.PASSWORD;
import static com.quarinor.smartplug.modules.personal.PersonalScreens.PHONE;
import static com.quarinor.smartplug.modules.personal.PersonalScreens.click;
import static com.quarinor.smartplug.modules.personal.PersonalScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.loginregister.AccountScreens;
import com.quarinor.smartplug.modules.loginregister.login.LoginActivity;
import com.quarinor.smartplug.modules.mainpage.MainActivity;
import com.quarinor.smartplug.modules.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.CloudStandIn;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    @Test
    public void mismatchIsRefusedThenTheChangeIsAcceptedAndTheNewPasswordSignsIn() {
        CloudStandIn cloud = PersonalScreens.signedIn();
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        EditText oldPassword = (EditText) screen.findViewById(R.id.password);
        oldPassword.setText(PASSWORD);
        click(screen, R.id.password_display_imageview);
        assertFalse(oldPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        ((EditText) screen.findViewById(R.id.new_password_1)).setText("newpass2");
        ((EditText) screen.findViewById(R.id.new_password_2)).setText("newpass3");
        click(screen, R.id.bt_submit);
        assertEquals(screen.getString(R.string.new_passwords_not_match), ShadowToast.getTextOfLatestToast());
        assertEquals(PASSWORD, cloud.passwordOf(PHONE));

        ((EditText) screen.findViewById(R.id.new_password_2)).setText("newpass2");
        click(screen, R.id.bt_submit);
        waitFor("password changed", screen::isFinishing);
        assertEquals(screen.getString(R.string.modify_password_success), ShadowToast.getTextOfLatestToast());

        AccountScreens.entryScreen();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AccountScreens.type(login, R.id.phonenumber, PHONE);
        AccountScreens.type(login, R.id.password, "newpass2");
        click(login, R.id.bt_login);
        waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
