package com.quarinor.smartplug.modules.personal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.beans.account.AccountDetailBean;
import com.quarinor.smartplug.modules.loginregister.AccountScreens;
import com.quarinor.smartplug.modules.token.TokenManager;

import java.util.function.BooleanSupplier;

import stubs.cloud.CloudStandIn;

/**
 * Signs an account in on the app against the cloud stand-in and drives the personal screens.
 */
public final class PersonalScreens {
    public static final String PHONE = "13900000002";
    public static final String PASSWORD = "secret1";

    private PersonalScreens() {
    }

    /**
     * A fresh cloud with one account, signed in on the app as after a login, with no account
     * detail and no new-version mark kept from an earlier test.
     */
    public static CloudStandIn signedIn() {
        CloudStandIn cloud = AccountScreens.freshCloud();
        cloud.addAccount(PHONE, PASSWORD);
        String[] tokens = cloud.issueTokens(PHONE);
        TokenManager.getInstance().saveTokens(tokens[0], tokens[1], tokens[3], tokens[2]);
        DataManager data = DataManager.getExistingInstance();
        data.setCloudLoggedIn(true);
        data.saveAccountDetail(new AccountDetailBean());
        data.setHasNewVersion(false);
        return cloud;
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

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
