package com.quarinor.smartplug.modules.data.remote.beans.scene;

import com.quarinor.smartplug.base.BaseResponseBean;

/**
 * Answer of saving an edited scene.
 */
public class EditSceneResponseBean extends BaseResponseBean {
}
