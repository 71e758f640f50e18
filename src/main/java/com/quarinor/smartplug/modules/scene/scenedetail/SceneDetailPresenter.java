/*
 * Sends scene detail, delete, execute, cancel and edit requests through the shared DataManager and
 * hands the results back to the view. Each request reads the current access token, passes the
 * view's data value and an anonymous callback, and supplies either the scene id or a JSON body. On
 * success the callback casts the untyped result to the matching response bean, stops the progress
 * display and forwards the bean to the view. On error it only stops the progress display, so the
 * view gets no error callback.
 */
package com.quarinor.smartplug.modules.scene.scenedetail;

import android.content.Context;

import com.google.gson.Gson;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.RemoteCallbacks;
import com.quarinor.smartplug.modules.data.remote.beans.scene.CancelSceneResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.scene.DeleteSceneResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.scene.EditSceneRequestBean;
import com.quarinor.smartplug.modules.data.remote.beans.scene.EditSceneResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.scene.ExecuteSceneResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.scene.GetSceneDetailResponseBean;
import com.quarinor.smartplug.modules.scene.model.SceneModel;
import com.quarinor.smartplug.modules.scene.utils.SceneConverter;

public class SceneDetailPresenter {
    private static String TAG = "ScenePresenter";
    /**
     * The only state kept; every callback reports back through this view.
     */
    private SceneDetailContract.View view;

    public SceneDetailPresenter(Context context, SceneDetailContract.View view) {
        this.view = view;
    }

    /**
     * 获取场景详情
     */
    public void loadScene(long id) {
        // getExistingInstance expects DataManager to be set up already; the token is read fresh
        // for each request.
        String accessToken = DataManager.getExistingInstance().getAccessToken();
        // view.getData() goes with the request, so the view must be able to supply it whenever a
        // load starts.
        DataManager.getExistingInstance().getSceneDetail(view.getData(), new RemoteCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleDetail((GetSceneDetailResponseBean) o);
            }

            public void handleDetail(GetSceneDetailResponseBean responseBean) {
                view.hideProgress();
                try {
                    // The error field is a numeric string. Only "0" gets converted and shown; any
                    // other code ends the load with only the progress hidden.
                    if (Integer.parseInt(responseBean.getError()) == 0) {
                        SceneModel scene = SceneConverter.fromDetailResponse(responseBean);
                        view.showSceneDetail(scene, responseBean.getServerTime());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable t) {
                view.hideProgress();
            }
        }, accessToken, id);
    }

    /**
     * 删除场景
     */
    public void deleteScene(long id) {
        String accessToken = DataManager.getExistingInstance().getAccessToken();
        DataManager.getExistingInstance().deleteScene(view.getData(), new RemoteCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleDelete((DeleteSceneResponseBean) o);
            }

            // The bean is forwarded unchecked; the view reads the outcome from it.
            public void handleDelete(DeleteSceneResponseBean responseBean) {
                view.hideProgress();
                view.onDeleteResponse(responseBean);
            }

            @Override
            public void onError(Throwable t) {
                view.hideProgress();
            }
        }, accessToken, id);
    }

    /**
     * 执行场景
     *
     * @param id 场景id
     */
    public void executeScene(long id) {
        String accessToken = DataManager.getExistingInstance().getAccessToken();
        DataManager.getExistingInstance().executeScene(view.getData(), new RemoteCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleExecute((ExecuteSceneResponseBean) o);
            }

            // As with delete, interpreting the response's status is left to the view.
            public void handleExecute(ExecuteSceneResponseBean responseBean) {
                view.hideProgress();
                view.onExecuteResponse(responseBean);
            }

            @Override
            public void onError(Throwable t) {
                view.hideProgress();
            }
        }, accessToken, id);

    }

    /**
     * 取消执行场景
     */
    public void cancelScene(long id) {
        String accessToken = DataManager.getExistingInstance().getAccessToken();
        DataManager.getExistingInstance().cancelScene(view.getData(), new RemoteCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleCancel((CancelSceneResponseBean) o);
            }

            // Cancel follows the same pattern: stop progress, then forward the raw bean.
            public void handleCancel(CancelSceneResponseBean responseBean) {
                view.hideProgress();
                view.onCancelResponse(responseBean);
            }

            @Override
            public void onError(Throwable t) {
                view.hideProgress();
            }
        }, accessToken, id);
    }

    /**
     * 编辑场景
     */
    public void editScene(SceneModel scene) {
        String accessToken = DataManager.getExistingInstance().getAccessToken();
        // Unlike the other calls, which send only the scene id, edit sends the whole scene. It is
        // converted to a request bean and serialized with Gson into the JSON string passed as the
        // request body.
        EditSceneRequestBean requestBean = SceneConverter.toEditRequest(scene);
        String jsonRequest = new Gson().toJson(requestBean);
        DataManager.getExistingInstance().editScene(view.getData(), new RemoteCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleEdit((EditSceneResponseBean) o);
            }

            public void handleEdit(EditSceneResponseBean responseBean) {
                view.hideProgress();
                view.onEditResponse(responseBean);
            }

            @Override
            public void onError(Throwable t) {
                view.hideProgress();
            }
        }, accessToken, jsonRequest);
    }

}
