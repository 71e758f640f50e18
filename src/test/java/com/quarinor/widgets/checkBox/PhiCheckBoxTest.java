/*
 * Robolectric tests of PhiCheckBox with native graphics, so drawn pixels are real colours.
 * newCheckBox makes a box whose listener appends each reported state to heard. drawnFill lays the
 * box out at 100×100 and samples one pixel of its fill. The tests check that every setChecked call
 * is reported and that the drawn fill follows the state at once. They also check that a saved
 * checked state comes back through restore, both in the listener and on screen.
 */
package com.quarinor.widgets.checkBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import com.quarinor.widgets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhiCheckBoxTest {

    /**
     * Reported states in call order; each test gets a fresh list.
     */
    private final List<Boolean> heard = new ArrayList<>();

    private PhiCheckBox newCheckBox() {
        PhiCheckBox box = new PhiCheckBox(RuntimeEnvironment.getApplication());
        // Android saves and restores view state only for views with an id, keyed by that id.
        box.setId(7);
        box.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked, PhiCheckBox checkBox) {
                heard.add(checked);
            }
        });
        return box;
    }

    @Test
    public void listenerHearsEveryCall() {
        PhiCheckBox box = newCheckBox();
        box.setChecked(true);
        // The second call repeats true, yet the listener still hears it: three calls give three
        // entries.
        box.setChecked(true, true);
        box.setChecked(false, true);

        assertEquals(3, heard.size());
        assertEquals(Boolean.FALSE, heard.get(2));
    }

    /** The colour drawn a quarter in from the corner of a 100 px box: the fill, away from the mark. */
    private static int drawnFill(PhiCheckBox box) {
        // The box has no parent, so it is measured and laid out by hand before drawing into the
        // bitmap.
        box.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        box.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        box.draw(new Canvas(bitmap));
        return bitmap.getPixel(25, 25);
    }

    @Test
    public void checkedStateIsDrawnAtOnceAndSurvivesSaveAndRestore() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checkedFill = res.getColor(R.color.widgets_checkbox_checked);
        int uncheckedFill = res.getColor(R.color.widgets_checkbox_unchecked);
        PhiCheckBox box = newCheckBox();
        assertEquals(uncheckedFill, drawnFill(box));
        box.setChecked(true);
        // No looper time passes between setChecked and the draw, so the new fill must appear
        // immediately.
        assertEquals(checkedFill, drawnFill(box));
        SparseArray<Parcelable> state = new SparseArray<>();
        // State is stored under id 7.
        box.saveHierarchyState(state);

        // The new box has the same id 7, so restore finds the entry; heard is cleared so only
        // restore's callback is counted.
        PhiCheckBox restored = newCheckBox();
        heard.clear();
        restored.restoreHierarchyState(state);

        assertTrue(restored.checked);
        // Restoring reports the restored state to the listener.
        assertEquals(Boolean.TRUE, heard.get(0));
        assertEquals(checkedFill, drawnFill(restored));
        restored.setChecked(false);
        assertEquals(uncheckedFill, drawnFill(restored));
    }
}
