/*
 * Sends a new scene to the server and reports the outcome to a CreateSceneView. createScene
 * converts the SceneModel to a request bean, serialises it to JSON and passes it to DataManager
 * with the stored access token. The callback hides progress in both outcomes and forwards the
 * response only on success.
 */
package com.quarinor.smartplug.modules.scene.addscene.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.beans.scene.CreateSceneRequestBean;
import com.quarinor.smartplug.modules.data.remote.beans.scene.CreateSceneResponseBean;
import com.quarinor.smartplug.modules.data.remote.api.ResponseCallback;
import com.quarinor.smartplug.modules.scene.addscene.contract.CreateSceneContract.CreateSceneView;
import com.quarinor.smartplug.modules.scene.model.SceneModel;
import com.quarinor.smartplug.modules.scene.utils.SceneConverter;

public class AddScenePresenter {
    private static String TAG = "AddScenePresenter";
    private CreateSceneView view;
    private Context mContext;

    public AddScenePresenter(CreateSceneView view, Context context) {
        this.view = view;
        this.mContext = context;
    }

    /**
     * DataManager must already have been created, since getExistingInstance is used for both the
     * token and the request.
     */
    public void createScene(SceneModel model) {
        String accesstoken = DataManager.getExistingInstance().getAccessToken();
        CreateSceneRequestBean body = SceneConverter.toCreateRequest(model);
        // The request goes out as a JSON string built by Gson from the converted bean, not as the
        // bean itself.
        String request = new Gson().toJson(body);
        DataManager.getExistingInstance().createScene(view.getData(), new ResponseCallback() {

            @Override
            public void onSuccess(Object o) {
                // The cast assumes this call delivers a CreateSceneResponseBean; any other type
                // throws ClassCastException here.
                handleResponse((CreateSceneResponseBean) o);
            }

            // On error only progress is hidden; the view does not receive onSceneCreated.
            @Override
            public void onError(Throwable t) {
                view.hideProgress();
            }

            // Progress is hidden first, then the response is passed to the view unchanged.
            public void handleResponse(CreateSceneResponseBean response) {
                view.hideProgress();
                view.onSceneCreated(response);
            }
        }, accesstoken, request);
    }
}
