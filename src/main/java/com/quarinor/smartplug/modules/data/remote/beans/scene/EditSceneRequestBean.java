/*
 * Write-only body for saving an edited scene, serialized to JSON with its field names as keys. It
 * carries the same scene fields as the create body plus scenario_id, which names the scene being
 * changed, and each task also carries dev_name. The two delay fields of a task are strings here,
 * so callers must format them, while the create body takes them as ints.
 */
package com.quarinor.smartplug.modules.data.remote.beans.scene;

import java.util.List;

/**
 * Body of saving an edited scene, sent as JSON.
 */
public class EditSceneRequestBean {
    /**
     * Stays 0 if setScenario_id is never called. Take it from the scene being edited, for example
     * GetSceneDetailResponseBean.ScenarioBean.getScenario_id().
     */
    private long scenario_id;
    private boolean auto;
    private boolean enable;
    private String scenario_name;
    private String scenario_description;
    private String trigger_alarm;
    private List<TaskBean> task_list;

    public void setScenario_id(long scenario_id) {
        this.scenario_id = scenario_id;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setScenario_name(String scenario_name) {
        this.scenario_name = scenario_name;
    }

    public void setScenario_description(String scenario_description) {
        this.scenario_description = scenario_description;
    }

    public void setTrigger_alarm(String trigger_alarm) {
        this.trigger_alarm = trigger_alarm;
    }

    public void setTask_list(List<TaskBean> task_list) {
        this.task_list = task_list;
    }

    /**
     * One task of the edited scene. task_id is a long like TaskListBean.getTask_id in the detail
     * answer, and identifies an existing task.
     */
    public static class TaskBean {
        private int control_id;
        private String dev_id;
        private String dev_name;
        private String task_description;
        private long task_id;
        private int task_value;
        private String time_delay_hour;
        private String time_delay_minute;

        public void setControl_id(int control_id) {
            this.control_id = control_id;
        }

        public void setDev_id(String dev_id) {
            this.dev_id = dev_id;
        }

        public void setDev_name(String dev_name) {
            this.dev_name = dev_name;
        }

        public void setTask_description(String task_description) {
            this.task_description = task_description;
        }

        public void setTask_id(long task_id) {
            this.task_id = task_id;
        }

        public void setTask_value(int task_value) {
            this.task_value = task_value;
        }

        public void setTime_delay_hour(String time_delay_hour) {
            this.time_delay_hour = time_delay_hour;
        }

        public void setTime_delay_minute(String time_delay_minute) {
            this.time_delay_minute = time_delay_minute;
        }

    }

}
