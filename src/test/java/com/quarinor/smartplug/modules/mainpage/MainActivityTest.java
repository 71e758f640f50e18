/*
 * Signs in through AccountScreens, opens the main screen, and checks that its pager has three
 * pages and starts on page 0. Clicking the personal tab and then the scene tab moves the pager to
 * page 2 and then page 1, and the screen stays open.
 */
package com.quarinor.smartplug.modules.mainpage;

import android.os.Looper;
import android.widget.RadioButton;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.loginregister.AccountScreens;
import com.quarinor.smartplug.view.CustomViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsSwitchBetweenDevicesScenesAndPersonal() {
        AccountScreens.signedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main-looper work that setup queued, so the pager's state is settled before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        CustomViewPager pager = (CustomViewPager) main.findViewById(R.id.main_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        ((RadioButton) main.findViewById(R.id.main_tab_personal)).performClick();
        assertEquals(2, pager.getCurrentItem());
        ((RadioButton) main.findViewById(R.id.main_tab_scene)).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Switching tabs changes only the page and does not finish the screen.
        assertFalse(main.isFinishing());
    }
}
