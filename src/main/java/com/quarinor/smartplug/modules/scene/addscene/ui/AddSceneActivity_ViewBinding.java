/*
 * Binds the views of an AddSceneActivity layout into the activity's fields and releases them
 * again. The constructor looks up each view by id under the given source view, checks its type and
 * assigns it to the matching field. unbind() nulls those same fields and drops the target. It can
 * run only once per binding object: a second call throws.
 */
package com.quarinor.smartplug.modules.scene.addscene.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinor.smartplug.R;
import com.quarinor.widgets.PhiTitleBar;

public class AddSceneActivity_ViewBinding<T extends AddSceneActivity> implements Unbinder {
    /**
     * The activity whose fields were filled; it is null once unbind() has run, which is how a
     * repeated unbind is detected.
     */
    protected T target;

    /**
     * Each lookup is required: if an id is absent from the source view or has a different view
     * type, construction fails with a message naming the field.
     */
    public AddSceneActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTriggerLayout = Utils.findRequiredViewAsType(source, R.id.add_scene_trigger_layout, "field 'mTriggerLayout'", RelativeLayout.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", PhiTitleBar.class);
        target.mSceneTitle = Utils.findRequiredViewAsType(source, R.id.scene_title, "field 'mSceneTitle'", EditText.class);
        target.mAddTask = Utils.findRequiredViewAsType(source, R.id.add_task, "field 'mAddTask'", ImageView.class);
        target.mManuallyTriggerLayout = Utils.findRequiredViewAsType(source, R.id.add_scene_manually_trigger_layout, "field 'mManuallyTriggerLayout'", LinearLayout.class);
        target.mTimerTriggerLayout = Utils.findRequiredViewAsType(source, R.id.add_scene_timer_trigger_layout, "field 'mTimerTriggerLayout'", LinearLayout.class);
        target.mAddSceneTimerDetail = Utils.findRequiredViewAsType(source, R.id.add_scene_timer_detail, "field 'mAddSceneTimerDetail'", TextView.class);
        target.mAddSceneTimerRepeatDetail = Utils.findRequiredViewAsType(source, R.id.add_scene_timer_repeat_detail, "field 'mAddSceneTimerRepeatDetail'", TextView.class);
        target.mTaskList = Utils.findRequiredViewAsType(source, R.id.task_list, "field 'mTaskList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind(), since target was cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mTriggerLayout = null;
        target.mTitleBar = null;
        target.mSceneTitle = null;
        target.mAddTask = null;
        target.mManuallyTriggerLayout = null;
        target.mTimerTriggerLayout = null;
        target.mAddSceneTimerDetail = null;
        target.mAddSceneTimerRepeatDetail = null;
        target.mTaskList = null;

        // Clearing the reference lets the activity be collected even if this binding object
        // outlives it.
        this.target = null;
    }
}
