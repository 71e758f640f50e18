/*
 * Plain JUnit tests, run without Robolectric. task builds a bare TaskModel from a control,
 * operation and delay. decode puts task values into a detail-response JSON, parses it with Gson
 * and passes it through SceneConverter.fromDetailResponse. Encoding with getTaskValue and decoding
 * through the converter thus meet in one round trip. The other tests cover TimeModel's time
 * stream, ExecuteStatusMapper's codes and TaskComparator's order.
 */
package com.quarinor.smartplug.modules.scene.utils;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.data.remote.beans.scene.GetSceneDetailResponseBean;
import com.quarinor.smartplug.modules.scene.model.ControlModel;
import com.quarinor.smartplug.modules.scene.model.DeviceModel;
import com.quarinor.smartplug.modules.scene.model.OperationModel;
import com.quarinor.smartplug.modules.scene.model.SceneModel;
import com.quarinor.smartplug.modules.scene.model.TaskModel;
import com.quarinor.smartplug.modules.scene.model.TimeModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The scene rules that need no screen: task value coding, the time stream, the execute status
 * texts and the task order.
 */
public class SceneRulesTest {

    private static TaskModel task(int controlId, int operation, int delayHour, int delayMinute) {
        OperationModel op = new OperationModel();
        op.setOperation(operation);
        ControlModel control = new ControlModel();
        control.setControlId(controlId);
        control.setCurrentOperation(op);
        control.setDelayTime(new TimeModel(delayHour, delayMinute));
        DeviceModel device = new DeviceModel();
        device.setCurrentControl(control);
        TaskModel task = new TaskModel();
        task.setDevice(device);
        return task;
    }

    /** A detail answer with one task per value, decoded the way the detail screen does it. */
    private static List<TaskModel> decode(int... taskValues) {
        StringBuilder tasks = new StringBuilder();
        for (int value : taskValues) {
            // Tasks are joined with commas into the task_list array, each with zero delay so only
            // task_value varies between them.
            tasks.append(tasks.length() == 0 ? "" : ",").append("{\"task_value\":").append(value)
                    .append(",\"time_delay_hour\":0,\"time_delay_minute\":0}");
        }
        // auto is false and trigger_alarm empty, so the converter has no trigger to read and only
        // the tasks matter.
        String json = "{\"error\":\"0\",\"scenario\":{\"uid\":\"7\",\"auto\":false,\"trigger_alarm\":\"\","
                + "\"task_list\":[" + tasks + "]}}";
        SceneModel scene = SceneConverter.fromDetailResponse(new Gson().fromJson(json, GetSceneDetailResponseBean.class));
        return scene.getTasks();
    }

    @Test
    public void taskValueCodesControlAndOperationAndDecodesBack() {
        // Both values are pinned exactly so the stored coding cannot drift; the loop below checks
        // that every control 0 to 3 with operation 0 or 1 decodes back unchanged.
        assertEquals(2212, task(1, 1, 0, 0).getTaskValue());
        assertEquals(222, task(3, 0, 0, 0).getTaskValue());

        for (int control = 0; control <= 3; control++) {
            for (int operation = 0; operation <= 1; operation++) {
                ControlModel decoded = decode(task(control, operation, 0, 0).getTaskValue()).get(0)
                        .getDevice().getCurrentControl();
                assertEquals(control, decoded.getControlId());
                assertEquals(operation, decoded.getCurrentOperation().getOperation());
            }
        }
        // All digits 2: no control; five digits fold the top ones into the operation.
        List<TaskModel> odd = decode(2222, 12000);
        assertEquals(-1, odd.get(0).getDevice().getCurrentControl().getControlId());
        assertEquals(2, odd.get(0).getDevice().getCurrentControl().getCurrentOperation().getOperation());
        assertEquals(3, odd.get(1).getDevice().getCurrentControl().getControlId());
        assertEquals(12, odd.get(1).getDevice().getCurrentControl().getCurrentOperation().getOperation());
    }

    @Test
    public void timeStreamRoundTrips() {
        TimeModel time = new TimeModel(7, 5);
        time.setRepeatDays(Arrays.asList(1, 3, 7));
        // Hour and minute are zero-padded to two digits, then a semicolon and the repeat days
        // joined by commas.
        assertEquals("07:05;1,3,7", time.getTimeStream());
        TimeModel read = new TimeModel();
        read.parseTimeStream(time.getTimeStream());
        assertEquals(7, read.getHour());
        assertEquals(5, read.getMinute());
        assertEquals(Arrays.asList(1, 3, 7), read.getRepeatDays());
        // Re-encoding the parsed model gives the identical string, so the format holds in both
        // directions.
        assertEquals("07:05;1,3,7", read.getTimeStream());

        // A manual scene has no time stream.
        for (String none : new String[]{null, ""}) {
            TimeModel empty = new TimeModel();
            empty.parseTimeStream(none);
            // Null and empty input both leave 00:00 with an empty day list.
            assertEquals("00:00;", empty.getTimeStream());
        }
    }

    @Test
    public void executeStatusMapsEachCode() {
        assertEquals(R.string.wait_for_execute, ExecuteStatusMapper.getStatusMessage(-1));
        assertEquals(R.string.already_execute, ExecuteStatusMapper.getStatusMessage(0));
        assertEquals(R.string.cancel_execute, ExecuteStatusMapper.getStatusMessage(-2));
        assertEquals(R.string.blank, ExecuteStatusMapper.getStatusMessage(-3));
        assertEquals(R.string.scene_never_started, ExecuteStatusMapper.getStatusMessage(-4));
        // Codes 100 and 111 to 113 all share the not-bound message.
        for (int notBound : new int[]{100, 111, 112, 113}) {
            assertEquals(R.string.device_not_bind, ExecuteStatusMapper.getStatusMessage(notBound));
        }
        assertEquals(R.string.not_persistent_connection, ExecuteStatusMapper.getStatusMessage(103));
        // 5 is a code the mapper does not list, and it must give the generic failure text.
        assertEquals(R.string.execute_fail, ExecuteStatusMapper.getStatusMessage(5));
    }

    @Test
    public void tasksSortByDelayHourThenMinute() {
        TaskModel t230 = task(0, 1, 2, 30);
        TaskModel t159 = task(1, 1, 1, 59);
        TaskModel t205 = task(2, 1, 2, 5);
        TaskModel t000 = task(3, 1, 0, 0);
        List<TaskModel> tasks = new ArrayList<>(Arrays.asList(t230, t159, t205, t000));
        // Delay hour is compared first and minute second: 1:59 sorts before 2:05 even though 59 is
        // larger than 5.
        Collections.sort(tasks, new TaskComparator());
        assertEquals(Arrays.asList(t000, t159, t205, t230), tasks);
        // Control and operation play no part in the order: two tasks with the same 2:05 delay
        // compare equal.
        assertEquals(0, new TaskComparator().compare(t205, task(0, 0, 2, 5)));
        // A task that lacks its device compares equal instead of failing the sort.
        assertEquals(0, new TaskComparator().compare(new TaskModel(), t230));
    }
}
