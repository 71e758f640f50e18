/*
 * Read-only answer listing an account's scenes as summaries. Each ScenarioListBean has the scene's
 * ID, name, flags and last times, but no tasks and no running state, which only the detail answer
 * carries. Fields are private with getters only.
 */
package com.quarinor.smartplug.modules.data.remote.beans.scene;

import com.quarinor.smartplug.base.BaseResponseBean;

import java.util.List;

/**
 * Answer of loading the scenes of an account.
 */
public class GetSceneListResponseBean extends BaseResponseBean {
    private List<ScenarioListBean> scenario_list;

    public List<ScenarioListBean> getScenario_list() {
        return scenario_list;
    }

    public static class ScenarioListBean {
        private long scenario_id;
        /**
         * uid is a long here but a String in the detail answer's ScenarioBean, so code comparing
         * the two must convert one of them.
         */
        private long uid;
        private String scenario_name;
        private String scenario_description;
        private boolean enable;
        private boolean auto;
        private String trigger_alarm;
        private boolean scenario_status;
        private long lastExecuteTime;
        private long lastUpdateTime;

        public long getScenario_id() {
            return scenario_id;
        }

        public long getUid() {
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

        public long getLastExecuteTime() {
            return lastExecuteTime;
        }

        public long getLastUpdateTime() {
            return lastUpdateTime;
        }

    }

}
