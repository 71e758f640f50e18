/*
 * Declares the callbacks the scene detail screen gives its presenter: a progress stop, a detail
 * display and one result handler each for the execute, cancel, edit and delete requests. Because
 * the view is also a DataProvider, it supplies the data value that the presenter passes along with
 * every remote call.
 */
package com.quarinor.smartplug.modules.scene.scenedetail;

import com.quarinor.smartplug.base.DataProvider;
import com.quarinor.smartplug.modules.data.remote.beans.scene.CancelSceneResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.scene.DeleteSceneResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.scene.EditSceneResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.scene.ExecuteSceneResponseBean;
import com.quarinor.smartplug.modules.scene.model.SceneModel;

/**
 * 场景详情页面
 */
public class SceneDetailContract {
    /**
     * View约束
     */
    public interface View extends DataProvider {
        /**
         * The presenter calls this first on every response, success or error, before any other
         * callback.
         */
        void hideProgress();

        /**
         * now is the server time taken from the detail response, not the device clock.
         */
        void showSceneDetail(SceneModel sceneModel, long now);

        /**
         * 执行场景响应
         *
         * @param responseBean Response Bean
         */
        void onExecuteResponse(ExecuteSceneResponseBean responseBean);

        /**
         * 取消执行场景响应
         *
         * @param responseBean Response Bean
         */
        void onCancelResponse(CancelSceneResponseBean responseBean);

        /**
         * 编辑场景响应
         *
         * @param responseBean Response Bean
         */
        void onEditResponse(EditSceneResponseBean responseBean);

        /**
         * 删除场景响应
         *
         * @param responseBean Response Bean
         */
        void onDeleteResponse(DeleteSceneResponseBean responseBean);
    }
}
