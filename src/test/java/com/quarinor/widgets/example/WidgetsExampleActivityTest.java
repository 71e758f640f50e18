/*
 * Launches WidgetsExampleActivity and checks that its list shows three cards, the first with its
 * two-line text. A click on the example checkbox flips the state text to the checked string and
 * back.
 */
package com.quarinor.widgets.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quarinor.widgets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsExampleActivityTest {

    @Test
    public void showsTheCardsAndTogglesTheCheckBox() {
        WidgetsExampleActivity activity = Robolectric.buildActivity(WidgetsExampleActivity.class).setup().get();

        RecyclerView cards = (RecyclerView) activity.findViewById(R.id.widgets_example_cards);
        assertEquals(3, cards.getAdapter().getItemCount());
        // setup() has run layout, so the first row is already a child of the RecyclerView.
        ExampleCard first = (ExampleCard) cards.getChildAt(0);
        assertEquals("Living room\nPlug on, 35 W", ((TextView) first.getChildAt(0)).getText().toString());

        // Each click flips the state; the second click restores the unchecked text.
        activity.findViewById(R.id.widgets_example_checkbox).performClick();
        TextView state = (TextView) activity.findViewById(R.id.widgets_example_check_state);
        assertEquals(activity.getString(R.string.widgets_example_checked), state.getText().toString());
        activity.findViewById(R.id.widgets_example_checkbox).performClick();
        assertEquals(activity.getString(R.string.widgets_example_unchecked), state.getText().toString());
    }
}
