/*
 * Fills an AddTriggerActivity's view fields from a layout: title bar, trigger gallery, manual and
 * timer trigger panels, seven repeat-day buttons, a time picker and a confirm button. Unbind nulls
 * them all again. The target is held from construction until unbind clears it last, so unbind
 * works once per binding.
 */
package com.quarinor.smartplug.modules.scene.addscene.ui;

import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinor.smartplug.R;
import com.quarinor.widgets.PhiTitleBar;

public class AddTriggerActivity_ViewBinding<T extends AddTriggerActivity> implements Unbinder {
    protected T target;

    public AddTriggerActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Lookups run in this order. A missing id or a wrong view type throws at the first field
        // that fails, and the fields before it stay set.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", PhiTitleBar.class);
        target.mTriggers = Utils.findRequiredViewAsType(source, R.id.trigger_list, "field 'mTriggers'", Gallery.class);
        target.mManuallyTrigger = Utils.findRequiredViewAsType(source, R.id.manual_trigger, "field 'mManuallyTrigger'", LinearLayout.class);
        target.mTimerTrigger = Utils.findRequiredViewAsType(source, R.id.timer_trigger, "field 'mTimerTrigger'", LinearLayout.class);
        // Day 7 is bound before days 1 to 6. Each button has its own id, so this order changes
        // only which missing view is reported first.
        target.mTimerRepeatDate7 = Utils.findRequiredViewAsType(source, R.id.timer_repeat_date_7, "field 'mTimerRepeatDate7'", Button.class);
        target.mTimerRepeatDate1 = Utils.findRequiredViewAsType(source, R.id.timer_repeat_date_1, "field 'mTimerRepeatDate1'", Button.class);
        target.mTimerRepeatDate2 = Utils.findRequiredViewAsType(source, R.id.timer_repeat_date_2, "field 'mTimerRepeatDate2'", Button.class);
        target.mTimerRepeatDate3 = Utils.findRequiredViewAsType(source, R.id.timer_repeat_date_3, "field 'mTimerRepeatDate3'", Button.class);
        target.mTimerRepeatDate4 = Utils.findRequiredViewAsType(source, R.id.timer_repeat_date_4, "field 'mTimerRepeatDate4'", Button.class);
        target.mTimerRepeatDate5 = Utils.findRequiredViewAsType(source, R.id.timer_repeat_date_5, "field 'mTimerRepeatDate5'", Button.class);
        target.mTimerRepeatDate6 = Utils.findRequiredViewAsType(source, R.id.timer_repeat_date_6, "field 'mTimerRepeatDate6'", Button.class);
        target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.timer_trigger_time_picker, "field 'mTimePicker'", TimePicker.class);
        target.mTriggerConfirmButton = Utils.findRequiredViewAsType(source, R.id.trigger_confirm_button, "field 'mTriggerConfirmButton'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mTitleBar = null;
        target.mTriggers = null;
        target.mManuallyTrigger = null;
        target.mTimerTrigger = null;
        target.mTimerRepeatDate7 = null;
        target.mTimerRepeatDate1 = null;
        target.mTimerRepeatDate2 = null;
        target.mTimerRepeatDate3 = null;
        target.mTimerRepeatDate4 = null;
        target.mTimerRepeatDate5 = null;
        target.mTimerRepeatDate6 = null;
        target.mTimePicker = null;
        target.mTriggerConfirmButton = null;
        // Cleared after the fields so that the check above catches any later call.
        this.target = null;
    }
}
