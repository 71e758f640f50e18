/*
 * Holds the two interfaces shared by a scene screen and its presenter. The presenter offers
 * loading, executing and cancelling scenes by id. The view receives the parsed list, the raw
 * response beans, a load error and a signal to hide its loading indicator.
 */
package com.quarinor.smartplug.modules.scene.scenemain;

import com.quarinor.smartplug.base.DataProvider;
import com.quarinor.smartplug.modules.data.remote.beans.scene.CancelSceneResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.scene.ExecuteSceneResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.scene.GetSceneListResponseBean;
import com.quarinor.smartplug.modules.scene.model.SceneModel;

import java.util.List;

public class SceneContract {

    /**
     * As a DataProvider, the view supplies the getData() value that the presenter passes into
     * every DataManager request.
     */
    public interface SceneView extends DataProvider {

        void showLoadError();

        void showScenes(List<SceneModel> scenes);

        /**
         * Called after every successful list request, even when its error code is not zero.
         */
        void showSceneListResult(GetSceneListResponseBean bean);

        void showExecuteResult(ExecuteSceneResponseBean bean);

        void showCancelResult(CancelSceneResponseBean bean);

        void hideLoading();
    }

    public interface Presenter {

        void loadScenes();

        void executeScene(long sceneId);

        void cancelScene(long sceneId);

    }
}
