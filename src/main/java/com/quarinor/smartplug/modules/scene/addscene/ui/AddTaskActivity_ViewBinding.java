/*
 * Assigns the title bar, device gallery, current-device label, control list and confirm button
 * found in a layout to an AddTaskActivity's fields, and unbind nulls them again. The stored target
 * is dropped at the end of unbind, so each binding can be unbound only once.
 */
package com.quarinor.smartplug.modules.scene.addscene.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinor.smartplug.R;
import com.quarinor.widgets.PhiTitleBar;

public class AddTaskActivity_ViewBinding<T extends AddTaskActivity> implements Unbinder {
    protected T target;

    public AddTaskActivity_ViewBinding(T target, View source) {
        this.target = target;
        // A missing id, or a view of another type, throws an exception that names the quoted
        // field, so a layout change shows up here when the activity is bound.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", PhiTitleBar.class);
        target.mDeviceList = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'mDeviceList'", Gallery.class);
        target.currentDeviceName = Utils.findRequiredViewAsType(source, R.id.current_device_name, "field 'currentDeviceName'", TextView.class);
        target.mControlList = Utils.findRequiredViewAsType(source, R.id.control_list, "field 'mControlList'", RecyclerView.class);
        target.mTaskConfirmButton = Utils.findRequiredViewAsType(source, R.id.task_confirm_button, "field 'mTaskConfirmButton'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mTitleBar = null;
        target.mDeviceList = null;
        target.currentDeviceName = null;
        target.mControlList = null;
        target.mTaskConfirmButton = null;
        // Dropping the reference makes a repeat call throw at the null check above.
        this.target = null;
    }
}
