/*
 * Binds and releases the two views of a SceneFragment. The constructor finds the scene
 * RecyclerView and the pull-to-refresh frame in the inflated layout and stores them on the
 * fragment. unbind then clears them so the fragment no longer holds them.
 */
package com.quarinor.smartplug.modules.scene.scenemain;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.view.refreshlayout.CustomPtrFrameLayoutRefreshHeader;

public class SceneFragment_ViewBinding<T extends SceneFragment> implements Unbinder {
    protected T target;

    public SceneFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type, and the
        // quoted field name appears in its error message.
        target.mRecyclerViewSceneList = Utils.findRequiredViewAsType(source, R.id.scene_list, "field 'mRecyclerViewSceneList'", RecyclerView.class);
        target.mFrameScene = Utils.findRequiredViewAsType(source, R.id.frame_scene, "field 'mFrameScene'", CustomPtrFrameLayoutRefreshHeader.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind lands here because the first one sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mRecyclerViewSceneList = null;
        target.mFrameScene = null;
        this.target = null;
    }
}
