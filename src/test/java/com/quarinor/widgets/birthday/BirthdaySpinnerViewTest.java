/*
 * Robolectric tests of the birthday widgets and their "yyyy-MM-dd" value strings. They cover the
 * round trip of values, the day list's length for each month and leap year, and the day's clamping
 * when a wheel turns. They also cover the popup handing back the confirmed value, and the info
 * view's own wheels. Wheel turns are simulated by setting a PhiWheelPicker's position and calling
 * the view's onItemSelected directly, as the picker would.
 */
package com.quarinor.widgets.birthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import com.quarinor.widgets.R;
import com.quarinor.widgets.birthday.wheel.PhiWheelPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BirthdaySpinnerViewTest {

    private Activity activity;
    private BirthdaySpinnerView view;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A new view per test, so no value carries over from another test.
        view = new BirthdaySpinnerView(activity);
    }

    @Test
    public void popupReturnsTheChosenBirthday() {
        final String[] confirmed = new String[1];
        // The popup starts at the given value and hands the confirmed string to the listener.
        BirthdayPopupWindow popup = new BirthdayPopupWindow(activity)
                .withValue("1990-07-05")
                .setConfirmListener(new BirthdayPopupWindow.OnConfirmListener() {
                    @Override
                    public void onConfirm(String value) {
                        confirmed[0] = value;
                    }
                });
        popup.show();
        // Runs the work that show posted before the button is clicked.
        ShadowLooper.idleMainLooper();

        popup.getContentView().findViewById(R.id.ok_action).performClick();

        assertEquals("1990-07-05", confirmed[0]);
        // Confirming also dismisses the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void valueStringRoundTrips() {
        // Each value is read back as set, also a 31st after a shorter month was shown.
        for (String value : new String[]{"2001-02-10", "1990-03-31", "1988-02-29"}) {
            // 1988-02-29 also covers a leap day in a leap year.
            view.setCurrentValue(value);
            assertEquals(value, view.getCurrentValue());
        }
    }

    @Test
    public void infoViewHasItsOwnWheels() {
        BirthdayInfoSpinnerView info = new BirthdayInfoSpinnerView(activity);
        PhiWheelPicker monthPicker = (PhiWheelPicker) info.findViewById(R.id.birthday_month_view);
        // Position 1 is February; the expected value shows the info view keeps day 15 and its
        // default year.
        monthPicker.setSelectedItemPosition(1);
        info.onItemSelected(monthPicker, null, 1);
        // The year comes from the year wheel's default position, padded to four digits.
        assertEquals(String.format("%04d-02-15", info.valueAt(AbsBirthdaySpinnerView.Type.YEAR,
                info.getDefaultPosition(AbsBirthdaySpinnerView.Type.YEAR))), info.getCurrentValue());
    }

    @Test
    public void dayListFollowsMonthLengthAndLeapYears() {
        // updateDays gives the index of the day, clamped to the month's last day.
        assertEquals(27, view.updateDays(1900, 2, 31));
        assertEquals(28, view.getDefaultDays().size());
        // 2000 is divisible by 400, so it is a leap year: day 31 clamps to 29, index 28.
        assertEquals(28, view.updateDays(2000, 2, 31));
        assertEquals(28, view.updateDays(2004, 2, 29));
        // April has 30 days: 31 clamps to 30, index 29, and the list holds 30 entries.
        assertEquals(29, view.updateDays(2001, 4, 31));
        assertEquals(30, view.getDefaultDays().size());
        // Day 15 fits December, so the index is 14 and all 31 days are listed.
        assertEquals(14, view.updateDays(2001, 12, 15));
        assertEquals(31, view.getDefaultDays().size());
    }

    @Test
    public void turningMonthAndYearWheelsClampsTheDay() {
        view.setCurrentValue("2000-01-31");
        PhiWheelPicker monthPicker = (PhiWheelPicker) view.findViewById(R.id.birthday_month_view);
        PhiWheelPicker yearPicker = (PhiWheelPicker) view.findViewById(R.id.birthday_year_view);

        monthPicker.setSelectedItemPosition(1);
        view.onItemSelected(monthPicker, null, 1);
        // January 31 moved to February in leap year 2000 clamps to the 29th.
        assertEquals("2000-02-29", view.getCurrentValue());

        yearPicker.setSelectedItemPosition(view.indexOfValue(AbsBirthdaySpinnerView.Type.YEAR, 2001));
        view.onItemSelected(yearPicker, null, 0);
        // 2001 is not a leap year, so February 29 clamps to the 28th.
        assertEquals("2001-02-28", view.getCurrentValue());
    }
}
