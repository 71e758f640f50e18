/*
 * Drives the scene screen. Each presenter method sends one request through the shared DataManager
 * instance, passing the current access token and the view's data. An anonymous callback routes the
 * response back to the view. The list response is converted into SceneModel objects before
 * display. Every success and execute or cancel failure hides the loading indicator, while a failed
 * list load dismisses a dialog and shows a load error instead.
 */
package com.quarinor.smartplug.modules.scene.scenemain;

import android.content.Context;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.beans.scene.CancelSceneResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.scene.ExecuteSceneResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.scene.GetSceneListResponseBean;
import com.quarinor.smartplug.modules.data.remote.api.ResponseCallback;
import com.quarinor.smartplug.modules.scene.model.SceneModel;
import com.quarinor.smartplug.modules.scene.model.TimeModel;
import com.quarinor.smartplug.modules.scene.model.TriggerModel;
import com.quarinor.smartplug.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class ScenePresenter implements SceneContract.Presenter {
    private static String TAG = "ScenePresenter";
    private SceneContract.SceneView view;
    private Context mContext;

    public ScenePresenter(Context context, SceneContract.SceneView view) {
        this.view = view;
        mContext = context;
    }

    @Override
    public void loadScenes() {
        String token = DataManager.getExistingInstance().getAccessToken();
        DataManager.getExistingInstance().listScenes(view.getData(), new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                handleSceneList((GetSceneListResponseBean) response);
            }

            public void handleSceneList(GetSceneListResponseBean bean) {
                // Hidden before parsing, so the indicator closes even when the error field cannot
                // be read.
                view.hideLoading();
                try {
                    // Only an error value that parses to 0 builds and shows the list. A
                    // non-numeric value throws NumberFormatException, which the catch logs, and
                    // showScenes is skipped.
                    if (Integer.parseInt(bean.getError()) == 0) {
                        List<SceneModel> sceneModels = buildSceneModels(bean);
                        view.showScenes(sceneModels);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sits outside the try block, so the view gets the raw bean whether or not scenes
                // were shown.
                view.showSceneListResult(bean);
            }

            @Override
            public void onError(Throwable err) {
                DialogHelper.dismissDialog();
                view.showLoadError();
            }
        }, token, "7");
    }

    /**
     * A null bean, or a null or empty scenario list, yields an empty list, never null.
     */
    private List<SceneModel> buildSceneModels(GetSceneListResponseBean bean) {
        List<SceneModel> models = new ArrayList<>();
        if (bean != null && bean.getScenario_list() != null && bean.getScenario_list().size() > 0) {
            for (GetSceneListResponseBean.ScenarioListBean scenarioListBean : bean.getScenario_list()) {
                SceneModel model = new SceneModel();
                model.setEnabled(scenarioListBean.getEnable());
                model.setSceneId(scenarioListBean.getScenario_id());
                model.setSceneName(scenarioListBean.getScenario_name());
                model.setLastExecuteTime(scenarioListBean.getLastExecuteTime());
                model.setLastUpdateTime(scenarioListBean.getLastUpdateTime());
                model.setSceneDescription(scenarioListBean.getScenario_description());
                model.setStatus(scenarioListBean.getScenario_status());
                model.setUid(scenarioListBean.getUid());
                TimeModel triggerTime = new TimeModel();
                // The trigger time is parsed for every scene, whether manual or timed.
                triggerTime.parseTimeStream(scenarioListBean.getTrigger_alarm());
                TriggerModel triggerModel = new TriggerModel();
                triggerModel.setTriggerTime(triggerTime);
                // The auto flag sets the label, icon and type together; the adapter reads the type
                // to choose between the toggle and the execute button.
                triggerModel.setTriggerDescription(scenarioListBean.getAuto() ? R.string.trigger_timer : R.string.trigger_manually);
                triggerModel.setImageId(scenarioListBean.getAuto() ? R.drawable.scene_timer_trigger_icon : R.drawable.scene_manually_trigger_icon);
                // 1: timer-triggered scene, 0: manually executed scene
                triggerModel.setTriggerType(scenarioListBean.getAuto() ? 1 : 0);
                model.setTrigger(triggerModel);
                models.add(model);
            }
        }
        return models;
    }

    @Override
    public void executeScene(long sceneId) {
        String token = DataManager.getExistingInstance().getAccessToken();
        // The response is cast to ExecuteSceneResponseBean unchecked, so this DataManager call
        // must deliver that type.
        DataManager.getExistingInstance().executeScene(view.getData(), new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                handleExecuteResult((ExecuteSceneResponseBean) response);
            }

            @Override
            public void onError(Throwable err) {
                // A failed execute only hides the loading indicator; the view gets no error.
                view.hideLoading();
            }

            public void handleExecuteResult(ExecuteSceneResponseBean bean) {
                view.hideLoading();
                view.showExecuteResult(bean);
            }
        }, token, sceneId);
    }

    @Override
    public void cancelScene(long sceneId) {
        String token = DataManager.getExistingInstance().getAccessToken();
        // Follows the same flow as executeScene, reporting through showCancelResult.
        DataManager.getExistingInstance().cancelScene(view.getData(), new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                handleCancelResult((CancelSceneResponseBean) response);
            }

            public void handleCancelResult(CancelSceneResponseBean bean) {
                view.hideLoading();
                view.showCancelResult(bean);
            }

            @Override
            public void onError(Throwable err) {
                view.hideLoading();
            }
        }, token, sceneId);
    }
}
