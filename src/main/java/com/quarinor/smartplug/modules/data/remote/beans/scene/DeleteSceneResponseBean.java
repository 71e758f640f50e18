package com.quarinor.smartplug.modules.data.remote.beans.scene;

import com.quarinor.smartplug.base.BaseResponseBean;

/**
 * Answer of deleting a scene.
 */
public class DeleteSceneResponseBean extends BaseResponseBean {
}
