/*
 * Holds one compound button in a shared instance so other code can flip its checked state. The
 * callback fires only when the held button has id button1.
 */
package com.quarinor.smartplug.utils;

import android.widget.CompoundButton;

import com.quarinor.smartplug.R;

public class CompoundButtonHelper {
    private static CompoundButtonHelper instance;
    private CompoundButton button;

    public static CompoundButtonHelper getInstance() {
        if (instance == null) {
            instance = new CompoundButtonHelper();
        }
        return instance;
    }

    public void setButton(CompoundButton button) {
        this.button = button;
    }

    /**
     * With no button set this does nothing, callback included, and a null callback is skipped.
     */
    public void toggle(ToggleCallback callback) {
        if (button != null) {
            button.setChecked(!button.isChecked());
            if (button.getId() == R.id.button1) {
                if (callback != null) {
                    callback.onToggled();
                }
            }
        }
    }

    public void clearButton() {
        if (button != null) {
            button = null;
        }
    }

    public interface ToggleCallback {
        void onToggled();
    }
}
