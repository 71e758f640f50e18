/*
 * Declares what a scene-creation screen must provide: data access through DataProvider, a way to
 * hide progress, and a handler for the server's create-scene response.
 */
package com.quarinor.smartplug.modules.scene.addscene.contract;

import com.quarinor.smartplug.base.DataProvider;
import com.quarinor.smartplug.modules.data.remote.beans.scene.CreateSceneResponseBean;

public class CreateSceneContract {
    public interface CreateSceneView extends DataProvider {
        void hideProgress();

        void onSceneCreated(CreateSceneResponseBean response);
    }
}
