/*
 * Read-only answer for one scene: the scene with its settings, running state and tasks, plus the
 * server's clock. Fields are private with getters only, so only the deserializer fills them, under
 * their snake_case and camelCase names exactly as written. Times are in seconds, so comparing
 * serverTime with lastExecuteTime tells how long ago the scene ran without using the phone's own
 * clock.
 */
package com.quarinor.smartplug.modules.data.remote.beans.scene;

import com.quarinor.smartplug.base.BaseResponseBean;

import java.util.List;

/**
 * Answer of loading one scene with its tasks; times are in seconds.
 */
public class GetSceneDetailResponseBean extends BaseResponseBean {
    /**
     * Server clock in seconds. For example, serverTime 1000 and lastExecuteTime 940 mean the scene
     * last ran 60 seconds earlier by the server's clock.
     */
    private long serverTime;
    private ScenarioBean scenario;

    public long getServerTime() {
        return serverTime;
    }

    public ScenarioBean getScenario() {
        return scenario;
    }

    /**
     * The scene itself. Here uid is a String, while the list answer's uid is a long, so code
     * comparing the two must convert one of them.
     */
    public static class ScenarioBean {
        private long scenario_id;
        private String uid;
        private String scenario_name;
        private String scenario_description;
        private boolean enable;
        private boolean auto;
        private String trigger_alarm;
        private boolean scenario_status;
        /**
         * Whether the scene is running now, read through is_running(). The list answer has no such
         * field, so only this answer shows it.
         */
        private boolean is_running;
        private long lastExecuteTime;
        private long lastUpdateTime;
        private List<TaskListBean> task_list;

        public long getScenario_id() {
            return scenario_id;
        }

        public String getUid() {
            return uid;
        }

        public String getScenario_name() {
            return scenario_name;
        }

        public String getScenario_description() {
            return scenario_description;
        }

        public boolean getEnable() {
            return enable;
        }

        public boolean getAuto() {
            return auto;
        }

        public String getTrigger_alarm() {
            return trigger_alarm;
        }

        public boolean getScenario_status() {
            return scenario_status;
        }

        public boolean is_running() {
            return is_running;
        }

        public long getLastExecuteTime() {
            return lastExecuteTime;
        }

        public long getLastUpdateTime() {
            return lastUpdateTime;
        }

        public List<TaskListBean> getTask_list() {
            return task_list;
        }

        /**
         * One task as stored on the server: the target device and control, with names given, and
         * the value and delay saved with the scene. Its last execution outcome is in resultCode,
         * currentstate and task_message.
         */
        public static class TaskListBean {
            private long task_id;
            private long scenario_id;
            private String dev_id;
            private String dev_name;
            private String control_name;
            private int task_value;
            /**
             * The delays are ints here, as in the create body, so saving through
             * EditSceneRequestBean needs them turned into strings.
             */
            private int time_delay_hour;
            private int time_delay_minute;
            private String resultCode;
            private String currentstate;
            private long lastExecuteTime;
            private long lastUpdateTime;
            private String task_description;
            private String task_message;

            public long getTask_id() {
                return task_id;
            }

            public long getScenario_id() {
                return scenario_id;
            }

            public String getDev_id() {
                return dev_id;
            }

            public String getDev_name() {
                return dev_name;
            }

            public String getControl_name() {
                return control_name;
            }

            public int getTask_value() {
                return task_value;
            }

            public int getTime_delay_hour() {
                return time_delay_hour;
            }

            public int getTime_delay_minute() {
                return time_delay_minute;
            }

            public String getResultCode() {
                return resultCode;
            }

            public String getCurrentstate() {
                return currentstate;
            }

            public long getLastExecuteTime() {
                return lastExecuteTime;
            }

            public long getLastUpdateTime() {
                return lastUpdateTime;
            }

            public String getTask_description() {
                return task_description;
            }

            public String getTask_message() {
                return task_message;
            }

        }

    }

}
