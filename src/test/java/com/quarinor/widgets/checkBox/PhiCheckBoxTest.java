package com.quarinor.widgets.checkBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcelable;
import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhiCheckBoxTest {

    private final List<Boolean> heard = new ArrayList<>();

    private PhiCheckBox newCheckBox() {
        PhiCheckBox box = new PhiCheckBox(RuntimeEnvironment.getApplication());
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
        box.setChecked(true, true);
        box.setChecked(false, true);

        assertEquals(3, heard.size());
        assertEquals(Boolean.FALSE, heard.get(2));
    }

    @Test
    public void checkedStateSurvivesSaveAndRestore() {
        PhiCheckBox box = newCheckBox();
        box.setChecked(true);
        SparseArray<Parcelable> state = new SparseArray<>();
        box.saveHierarchyState(state);

        PhiCheckBox restored = newCheckBox();
        heard.clear();
        restored.restoreHierarchyState(state);

        assertTrue(restored.checked);
        assertEquals(Boolean.TRUE, heard.get(0));
    }
}
