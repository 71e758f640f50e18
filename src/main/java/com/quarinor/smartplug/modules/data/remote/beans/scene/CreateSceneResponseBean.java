package com.quarinor.smartplug.modules.data.remote.beans.scene;

import com.quarinor.smartplug.base.BaseResponseBean;

/**
 * Answer of creating a scene.
 */
public class CreateSceneResponseBean extends BaseResponseBean {
}
