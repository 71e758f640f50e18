/*
 * Shows a two-item gallery of trigger types, manual and timer, and the selected item decides
 * whether the manual or the timer panel is visible. onCreate fills the gallery, makes the seven
 * day buttons toggles, copies any given trigger's time and days into the picker and buttons, and
 * then selects the given type. The buttons' selected flags are the only record of the chosen days.
 * On confirm, buildTrigger reads those flags and the picker into a new trigger, and the activity
 * finishes with RESULT_OK.
 */
package com.quarinor.smartplug.modules.scene.addscene.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import butterknife.BindView;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.base.BaseActivity;
import com.quarinor.smartplug.modules.scene.addscene.adapter.TriggerGalleryAdapter;
import com.quarinor.smartplug.modules.scene.model.TimeModel;
import com.quarinor.smartplug.modules.scene.model.TriggerModel;
import com.quarinor.smartplug.utils.TitleBarUtils;
import com.quarinor.widgets.PhiTitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks a scene's trigger: manual, or a timer with a time of day and the week days it repeats on
 * (buttons 1 Monday to 7 Sunday). The trigger given as {@link #EXTRA_TRIGGER} is shown first;
 * confirming returns the chosen one under the same extra.
 */
public class AddTriggerActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Key for the trigger both coming in and going back out; the value is a serialized
     * TriggerModel.
     */
    public static final String EXTRA_TRIGGER = "trigger";

    @BindView(R.id.title_bar)
    PhiTitleBar mTitleBar;
    @BindView(R.id.trigger_list)
    Gallery mTriggers;
    @BindView(R.id.manual_trigger)
    LinearLayout mManuallyTrigger;
    @BindView(R.id.timer_trigger)
    LinearLayout mTimerTrigger;
    @BindView(R.id.timer_repeat_date_1)
    Button mTimerRepeatDate1;
    @BindView(R.id.timer_repeat_date_2)
    Button mTimerRepeatDate2;
    @BindView(R.id.timer_repeat_date_3)
    Button mTimerRepeatDate3;
    @BindView(R.id.timer_repeat_date_4)
    Button mTimerRepeatDate4;
    @BindView(R.id.timer_repeat_date_5)
    Button mTimerRepeatDate5;
    @BindView(R.id.timer_repeat_date_6)
    Button mTimerRepeatDate6;
    @BindView(R.id.timer_repeat_date_7)
    Button mTimerRepeatDate7;
    @BindView(R.id.timer_trigger_time_picker)
    TimePicker mTimePicker;
    @BindView(R.id.trigger_confirm_button)
    Button mTriggerConfirmButton;

    /**
     * buildTrigger copies name, description and image from the item at selectedType, so each
     * item's position must equal its trigger type.
     */
    private TriggerGalleryAdapter triggerAdapter;
    /**
     * The seven day buttons in week order: index i stands for day i + 1.
     */
    private List<Button> dayButtons;
    /**
     * Gallery position of the chosen trigger: 0 manual, 1 timer (the trigger types).
     */
    private int selectedType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_trigger);
        TitleBarUtils.initTitleBarWithBack(this, R.string.add_trigger);

        triggerAdapter = new TriggerGalleryAdapter(this);
        // Positions 0 and 1 carry types 0 and 1, which lets selectedType serve as both the gallery
        // position and the trigger type.
        triggerAdapter.setItems(Arrays.asList(
                galleryTrigger(0, R.string.trigger_manually, R.drawable.scene_manually_trigger_icon),
                galleryTrigger(1, R.string.trigger_timer, R.drawable.scene_timer_trigger_icon)));
        mTriggers.setAdapter(triggerAdapter);
        mTriggers.setOnItemSelectedListener(this);

        dayButtons = Arrays.asList(mTimerRepeatDate1, mTimerRepeatDate2, mTimerRepeatDate3,
                mTimerRepeatDate4, mTimerRepeatDate5, mTimerRepeatDate6, mTimerRepeatDate7);
        // Each tap only flips the button's selected flag; no other state is kept for the days.
        for (Button day : dayButtons) {
            day.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                }
            });
        }
        // Shows hours 0 to 23, the same form the trigger stores.
        mTimePicker.setIs24HourView(true);

        // With no extra, the picker keeps its own time, no day is selected and the manual type is
        // shown.
        TriggerModel given = (TriggerModel) getIntent().getSerializableExtra(EXTRA_TRIGGER);
        if (given != null && given.getTriggerTime() != null) {
            mTimePicker.setCurrentHour(given.getTriggerTime().getHour());
            mTimePicker.setCurrentMinute(given.getTriggerTime().getMinute());
            // Day d selects button d - 1, so each stored day must be 1 to 7; day 3 selects the
            // third button.
            for (Integer day : given.getTriggerTime().getRepeatDays()) {
                dayButtons.get(day - 1).setSelected(true);
            }
        }
        // showType sets the panels and selectedType directly; setSelection then moves the gallery
        // to that item, and onItemSelected may call showType again with the same position.
        showType(given != null ? given.getTriggerType() : 0);
        mTriggers.setSelection(selectedType);

        mTriggerConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(EXTRA_TRIGGER, buildTrigger());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Builds one gallery item: the name is the resolved text, while the description keeps the
     * string resource id itself.
     */
    private TriggerModel galleryTrigger(int type, int name, int image) {
        TriggerModel trigger = new TriggerModel();
        trigger.setTriggerType(type);
        trigger.setTriggerName(getString(name));
        trigger.setTriggerDescription(name);
        trigger.setImageId(image);
        return trigger;
    }

    /**
     * Records the type and shows only its panel; a type other than 0 or 1 hides both panels.
     */
    private void showType(int type) {
        selectedType = type;
        mManuallyTrigger.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        mTimerTrigger.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * The chosen trigger; a timer takes the picker's time and the selected days in week order.
     */
    private TriggerModel buildTrigger() {
        // Only the display fields come from the gallery item, and the result is a new model, so
        // the gallery items stay as built.
        TriggerModel gallery = triggerAdapter.getItemAt(selectedType);
        TriggerModel trigger = new TriggerModel();
        trigger.setTriggerType(selectedType);
        trigger.setTriggerName(gallery.getTriggerName());
        trigger.setTriggerDescription(gallery.getTriggerDescription());
        trigger.setImageId(gallery.getImageId());
        // A manual trigger still gets a TimeModel, left at 00:00 with no repeat days, so its
        // trigger time is not null.
        TimeModel time = new TimeModel();
        if (selectedType == 1) {
            time.setHour(mTimePicker.getCurrentHour());
            time.setMinute(mTimePicker.getCurrentMinute());
            List<Integer> days = new ArrayList<>();
            // Walking the buttons in order keeps the days ascending: buttons 1, 3 and 5 selected
            // give [1, 3, 5], which TimeModel writes as "HH:mm;1,3,5".
            for (int i = 0; i < dayButtons.size(); i++) {
                if (dayButtons.get(i).isSelected()) {
                    days.add(i + 1);
                }
            }
            time.setRepeatDays(days);
        }
        trigger.setTriggerTime(time);
        return trigger;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Swiping the gallery switches the panels at once; the trigger is built only on confirm.
        showType(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
