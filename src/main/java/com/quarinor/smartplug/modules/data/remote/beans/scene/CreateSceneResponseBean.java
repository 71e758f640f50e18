package com.quarinor.smartplug.modules.data.remote.beans.scene;

import com.quarinor.smartplug.base.BaseResponseBean;

/**
 * Answer of creating a scene, with the new scene's id.
 */
public class CreateSceneResponseBean extends BaseResponseBean {
    private long scenario_id;

    public String getError() {
        return error;
    }

    public long getScenario_id() {
        return scenario_id;
    }
}
