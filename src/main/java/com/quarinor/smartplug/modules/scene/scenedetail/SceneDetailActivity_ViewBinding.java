/*
 * Binds the scene detail screen's widgets to fields of its activity and later releases them,
 * following the ButterKnife binding pattern. The constructor fills fourteen view fields of the
 * target from the given root view. unbind nulls those same fields and drops the target reference,
 * so the activity stops holding its views and a second unbind fails.
 */
package com.quarinor.smartplug.modules.scene.scenedetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinor.smartplug.R;
import com.quarinor.widgets.PhiTitleBar;

public class SceneDetailActivity_ViewBinding<T extends SceneDetailActivity> implements Unbinder {
    /**
     * Holds the activity being bound until unbind runs; null means the bindings were already
     * cleared.
     */
    protected T target;

    /**
     * Each lookup finds a view by id under source and casts it to the named class. ButterKnife's
     * required lookup throws, quoting the field description, when the id is missing or the type
     * differs, so the layout ids and these field types must stay in step.
     */
    public SceneDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mSceneNameLayout = Utils.findRequiredViewAsType(source, R.id.scene_detail_name_layout, "field 'mSceneNameLayout'", LinearLayout.class);
        target.mSceneTitle = Utils.findRequiredViewAsType(source, R.id.scene_title, "field 'mSceneTitle'", EditText.class);
        target.mTriggerPrompt = Utils.findRequiredViewAsType(source, R.id.scene_detail_trigger_prompt, "field 'mTriggerPrompt'", TextView.class);
        target.mTaskPrompt = Utils.findRequiredViewAsType(source, R.id.scene_detail_task_prompt, "field 'mTaskPrompt'", TextView.class);
        target.mAddTask = Utils.findRequiredViewAsType(source, R.id.scene_detail_add_task, "field 'mAddTask'", ImageView.class);
        target.mButton = Utils.findRequiredViewAsType(source, R.id.scene_detail_button, "field 'mButton'", Button.class);
        target.mTriggerLayout = Utils.findRequiredViewAsType(source, R.id.scene_detail_trigger_layout, "field 'mTriggerLayout'", RelativeLayout.class);
        target.mGotoDetail = Utils.findRequiredViewAsType(source, R.id.scene_detail_goto_detail, "field 'mGotoDetail'", ImageView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", PhiTitleBar.class);
        target.mManuallyTriggerLayout = Utils.findRequiredViewAsType(source, R.id.scene_detail_manually_trigger_layout, "field 'mManuallyTriggerLayout'", LinearLayout.class);
        target.mTimerTriggerLayout = Utils.findRequiredViewAsType(source, R.id.scene_detail_timer_trigger_layout, "field 'mTimerTriggerLayout'", LinearLayout.class);
        target.mAddSceneTimerDetail = Utils.findRequiredViewAsType(source, R.id.scene_detail_timer_detail, "field 'mAddSceneTimerDetail'", TextView.class);
        target.mAddSceneTimerRepeatDetail = Utils.findRequiredViewAsType(source, R.id.scene_detail_timer_repeat_detail, "field 'mAddSceneTimerRepeatDetail'", TextView.class);
        target.mTaskList = Utils.findRequiredViewAsType(source, R.id.scene_detail_task_list, "field 'mTaskList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the null check and every field reset work on the same reference.
        T target = this.target;
        if (target == null) {
            // A second unbind reaches this, because the last step below nulls the target.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mSceneNameLayout = null;
        target.mSceneTitle = null;
        target.mTriggerPrompt = null;
        target.mTaskPrompt = null;
        target.mAddTask = null;
        target.mButton = null;
        target.mTriggerLayout = null;
        target.mGotoDetail = null;
        target.mTitleBar = null;
        target.mManuallyTriggerLayout = null;
        target.mTimerTriggerLayout = null;
        target.mAddSceneTimerDetail = null;
        target.mAddSceneTimerRepeatDetail = null;
        target.mTaskList = null;

        // Dropping the reference is what turns any later unbind into the exception above.
        this.target = null;
    }
}
