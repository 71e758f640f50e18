package com.quarinor.smartplug.modules.data.remote.beans.scene;

import com.quarinor.smartplug.base.BaseResponseBean;

/**
 * Answer of running a scene.
 */
public class ExecuteSceneResponseBean extends BaseResponseBean {
}
