/*
 * Checks the next-run text that SceneDetailTaskAdapter writes for one task of a timer scene at
 * different server times. status builds a scene triggered at 07:30 on repeat days 1 and 3, with
 * one task delayed 0:30. It hands the scene and a start time to the adapter, binds a single holder
 * and returns the status text. Each assertion then picks a day and time and names the expected
 * text.
 */
package com.quarinor.smartplug.modules.scene.scenedetail;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.scene.model.ControlModel;
import com.quarinor.smartplug.modules.scene.model.DeviceModel;
import com.quarinor.smartplug.modules.scene.model.OperationModel;
import com.quarinor.smartplug.modules.scene.model.SceneModel;
import com.quarinor.smartplug.modules.scene.model.TaskModel;
import com.quarinor.smartplug.modules.scene.model.TimeModel;
import com.quarinor.smartplug.modules.scene.model.TriggerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;

/**
 * The next-run text of a timer scene's task: trigger time plus the task's delay on the next repeat
 * day after the server's time, or the first repeat day of next week.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneDetailTaskAdapterTest {

    /** Status line of a task delayed 0:30 in a scene timed 07:30 on Monday and Wednesday. */
    private static String status(boolean enabled, boolean running, int day, int hour, int minute) {
        TimeModel alarm = new TimeModel(7, 30);
        // Repeat days 1 and 3 show up as Monday and Wednesday in the expected texts.
        alarm.setRepeatDays(Arrays.asList(1, 3));
        TriggerModel trigger = new TriggerModel();
        trigger.setTriggerType(1);
        trigger.setTriggerTime(alarm);
        SceneModel scene = new SceneModel();
        scene.setTrigger(trigger);
        scene.setStatus(enabled);
        scene.setRunning(running);

        OperationModel on = new OperationModel();
        on.setOperation(1);
        ControlModel control = new ControlModel();
        control.setCurrentOperation(on);
        control.setDelayTime(new TimeModel(0, 30));
        DeviceModel device = new DeviceModel();
        device.setImageId(R.drawable.device_default_icon);
        device.setCurrentControl(control);
        TaskModel task = new TaskModel();
        task.setDevice(device);
        // Result and state -3 are the code ExecuteStatusMapper maps to the blank string.
        task.setResultCode("-3");
        task.setCurrentstate("-3");

        SceneDetailTaskAdapter adapter = new SceneDetailTaskAdapter(RuntimeEnvironment.getApplication());
        adapter.setScene(scene);
        // 2024-01-01 is a Monday.
        adapter.setStartTime(new GregorianCalendar(2024, 0, day, hour, minute).getTime());
        adapter.setNewData(Collections.singletonList(task));
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        return ((TextView) holder.getView(R.id.current_task_status)).getText().toString();
    }

    @Test
    public void nextRunIsTheNextRepeatDayOrNextWeek() {
        // Day 2 at 10:00 is past Monday's run, so the next run is Wednesday at 07:30 + 0:30 =
        // 08:00.
        assertEquals("Next run: Wednesday 08:00", status(true, false, 2, 10, 0));
        // At 06:00 on Monday the delayed run at 08:00 is still ahead the same day.
        assertEquals("Next run: Monday 08:00", status(true, false, 1, 6, 0));
        // Wednesday 09:00 is past the week's last 08:00 run, so the text moves on to next week's
        // Monday.
        assertEquals("Next run: Next week Monday 08:00", status(true, false, 3, 9, 0));
        // Past the trigger but before the delayed task: only a running scene still counts today.
        assertEquals("Next run: Wednesday 08:00", status(true, false, 1, 7, 45));
        assertEquals("Next run: Monday 08:00", status(true, true, 1, 7, 45));
        // A disabled scene shows no next run at all, whatever the time.
        assertEquals("Not executed", status(false, false, 2, 10, 0));
    }
}
