package com.quarinor.smartplug.modules.data.remote.beans.scene;

import com.quarinor.smartplug.base.BaseResponseBean;

/**
 * Answer of cancelling a running scene.
 */
public class CancelSceneResponseBean extends BaseResponseBean {
}
