/*
 * Orders tasks by the delay on each task's current control: the earlier hour comes first, and
 * equal hours are ordered by the earlier minute.
 */
package com.quarinor.smartplug.modules.scene.utils;

import com.quarinor.smartplug.modules.scene.model.TaskModel;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 按延时时间（小时、分钟）比较任务.
 */

public class TaskComparator implements Serializable, Comparator<TaskModel> {
    @Override
    public int compare(TaskModel lhs, TaskModel rhs) {
        // The starting 1 stands when hours match and lhs has the later minute: 2:30 against 2:10
        // gives 1, and 1:50 against 2:00 gives -1.
        int result = 1;
        try {
            if (lhs.getDevice().getCurrentControl().getDelayTime().getHour()
                    <= rhs.getDevice().getCurrentControl().getDelayTime().getHour()) {
                if (lhs.getDevice().getCurrentControl().getDelayTime().getHour()
                        == rhs.getDevice().getCurrentControl().getDelayTime().getHour()) {
                    if (lhs.getDevice().getCurrentControl().getDelayTime().getMinute()
                            < rhs.getDevice().getCurrentControl().getDelayTime().getMinute()) {
                        result = -1;
                    } else if (lhs.getDevice().getCurrentControl().getDelayTime().getMinute()
                            == rhs.getDevice().getCurrentControl().getDelayTime().getMinute()) {
                        result = 0;
                    }
                } else {
                    result = -1;
                }
            } else {
                result = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return result;
    }
}
