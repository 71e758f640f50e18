/*
 * Callback that PhiCheckBox invokes from setChecked with the new checked state and the box itself.
 */
package com.quarinor.widgets.checkBox;

/**
 * OnCheckedChangeListener
 */

public interface OnCheckedChangeListener {

    void onCheckedChanged(boolean checked, PhiCheckBox checkBox);
}
