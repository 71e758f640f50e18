package com.quarinor.smartplug.base;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.quarinor.smartplug.modules.data.DataManager;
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
        DataManager.getExistingInstance().setCloudLoggedIn(true);
        SplashActivity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The cloud refuses the refresh token (error 6): TokenManager shows the message and
        // posts the token error.
        TokenUpdateBean answer = new TokenUpdateBean();
        answer.error = "6";
        TokenManager.getInstance().onResponse(answer);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertFalse(DataManager.getExistingInstance().isCloudLoggedIn());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegisterLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
