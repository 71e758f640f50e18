/*
 * Retrofit declarations for the scenario service, resolved against the scene base URL. Each method
 * returns an RxJava Observable that sends its request when subscribed and carries the caller's
 * token in the Authorization header. Single-scene calls pass the id as the scenario_id query
 * parameter. Create and edit share the scenario path and are told apart only by PUT versus POST
 * with a JSON body.
 */
package com.quarinor.smartplug.modules.data.remote.api;

import com.quarinor.smartplug.modules.data.remote.beans.scene.CancelSceneResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.scene.CreateSceneResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.scene.DeleteSceneResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.scene.EditSceneResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.scene.ExecuteSceneResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.scene.GetSceneDetailResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.scene.GetSceneListResponseBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

public interface SceneApi {
    @GET("scenario")
    Observable<GetSceneDetailResponseBean> getSceneDetail(@Header("Authorization") String token, @Query("scenario_id") long id);

    /**
     * The body's own media type also sets Content-Type, so SmartPlugApiClient's application/json
     * body and this header agree.
     */
    @Headers({"Content-Type:application/json", "Accept: application/json"})
    @PUT("scenario")
    Observable<CreateSceneResponseBean> createScene(@Header("Authorization") String token, @Body RequestBody body);

    @DELETE("scenario")
    Observable<DeleteSceneResponseBean> deleteScene(@Header("Authorization") String token, @Query("scenario_id") long id);

    /**
     * Same path as createScene, but POST, so the verb alone decides whether the server edits or
     * creates.
     */
    @POST("scenario")
    Observable<EditSceneResponseBean> editScene(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * Run and cancel are POSTs with no body; the scene is chosen only by scenario_id.
     */
    @POST("scenario/do")
    Observable<ExecuteSceneResponseBean> executeScene(@Header("Authorization") String token, @Query("scenario_id") long id);

    @POST("scenario/cancel")
    Observable<CancelSceneResponseBean> cancelScene(@Header("Authorization") String token, @Query("scenario_id") long id);

    /**
     * The parameter is spelled productID on the wire, unlike the scenario_id style of the other
     * calls.
     */
    @GET("scenario/all")
    Observable<GetSceneListResponseBean> listScenes(@Header("Authorization") String token, @Query("productID") String productId);
}
