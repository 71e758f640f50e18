/*
 * Checks that app resources are readable under Robolectric. The login layout must inflate with its
 * sign-in button, the app name string must resolve, and the widgets library's R class must find
 * the same birthday_year text as the app's R class.
 */
package com.quarinor.smartplug.build;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.quarinor.smartplug.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The resource step: aapt's apk is what Robolectric reads, and both R classes point into it.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void appLayoutInflatesAndBothRClassesReadTheirStrings() {
        Context context = RuntimeEnvironment.getApplication();
        // Inflated with no parent, only so a child view can be looked up.
        View login = LayoutInflater.from(context).inflate(R.layout.activity_login_layout, null);
        assertNotNull(login.findViewById(R.id.bt_login));
        assertEquals("Smart Plug", context.getString(R.string.app_name));
        assertEquals(context.getString(R.string.birthday_year),
                context.getString(com.quarinor.widgets.R.string.birthday_year));
    }
}
