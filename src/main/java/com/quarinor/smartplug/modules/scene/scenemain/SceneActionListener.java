/*
 * Callback a scene list row uses to report an execute tap or toggle change.
 */
package com.quarinor.smartplug.modules.scene.scenemain;

import com.quarinor.smartplug.modules.scene.model.SceneModel;

public interface SceneActionListener {
    void onSceneAction(boolean status, SceneModel scene, int actionCode);
}
