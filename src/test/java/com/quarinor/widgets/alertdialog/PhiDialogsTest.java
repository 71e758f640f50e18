/*
 * Robolectric tests of two dialogs, run under a plain Application. The delete dialog shows its
 * title and its divider once both buttons are set, and each button calls only its own listener.
 * The progress dialog's constructor flag chooses between the plain spinner and the title and
 * message rows.
 */
package com.quarinor.widgets.alertdialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.quarinor.widgets.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhiDialogsTest {

    /**
     * A fresh activity each test gives the dialogs a window to show in.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void deleteDialogButtonsCallTheirListeners() {
        // clicks[0] counts the left button and clicks[1] the right one; an array lets the
        // anonymous listeners count.
        final int[] clicks = new int[2];
        PhiDeleteDialog dialog = new PhiDeleteDialog(activity);
        dialog.setTitle("Delete the plug?");
        dialog.setMessage("It leaves the device list.");
        dialog.setLeftButton("Cancel", 0, new PhiDeleteDialog.LeftClickListener() {
            @Override
            public void onLeftClick() {
                clicks[0]++;
            }
        });
        dialog.setRightButton("Delete", 0, new PhiDeleteDialog.RightClickListener() {
            @Override
            public void onRightClick() {
                clicks[1]++;
            }
        });
        dialog.show();

        assertEquals("Delete the plug?", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // With both buttons set, the divider between them is visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.divide).getVisibility());
        dialog.findViewById(R.id.left).performClick();
        assertEquals(1, clicks[0]);
        // A left click must not reach the right listener.
        assertEquals(0, clicks[1]);
        dialog.findViewById(R.id.right).performClick();
        assertEquals(1, clicks[1]);
    }

    @Test
    public void progressDialogShowsTitleAndMessageInsteadOfTheSpinner() {
        // Dismissing one never shown does nothing.
        new PhiProgressDialog(activity, false).dismiss();
        // With the flag false, the spinner shows and the title row stays gone.
        PhiProgressDialog plain = new PhiProgressDialog(activity, false);
        plain.show();
        assertEquals(View.VISIBLE, plain.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.rl_loading_title).getVisibility());
        plain.dismiss();

        // With the flag true, the spinner is hidden and the title and message rows show their
        // text.
        PhiProgressDialog dialog = new PhiProgressDialog(activity, true);
        dialog.setTitle("Please wait");
        dialog.setMessage("Saving the scene");
        dialog.show();

        assertEquals(View.GONE, dialog.findViewById(R.id.loading).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_loading_title).getVisibility());
        assertEquals("Please wait", ((TextView) dialog.findViewById(R.id.tv_loading_title)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_loading_message).getVisibility());
        assertEquals("Saving the scene", ((TextView) dialog.findViewById(R.id.tv_loading_message)).getText().toString());
    }
}
