/*
 * Screen for one scene, identified by the id in its intent, that a presenter loads and changes.
 * Each presenter request is preceded by a wait dialog, and the answers come back through the view
 * callbacks. The loaded SceneModel is held in scene and stays null until showSceneDetail first
 * runs; until then the main button is disabled and the right title button does nothing. editMode
 * decides what the title bar buttons, the trigger row and the main button do, and the trigger and
 * task pickers change scene in memory through onActivityResult. Run, cancel and save show a
 * message and reload the scene; a successful delete closes the screen.
 */
package com.quarinor.smartplug.modules.scene.scenedetail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.base.BaseActivity;
import com.quarinor.smartplug.modules.data.remote.beans.scene.CancelSceneResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.scene.DeleteSceneResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.scene.EditSceneResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.scene.ExecuteSceneResponseBean;
import com.quarinor.smartplug.modules.scene.addscene.ui.AddSceneActivity;
import com.quarinor.smartplug.modules.scene.addscene.ui.AddTaskActivity;
import com.quarinor.smartplug.modules.scene.addscene.ui.AddTriggerActivity;
import com.quarinor.smartplug.modules.scene.model.SceneModel;
import com.quarinor.smartplug.modules.scene.model.TaskModel;
import com.quarinor.smartplug.modules.scene.model.TriggerModel;
import com.quarinor.smartplug.modules.scene.utils.TaskComparator;
import com.quarinor.smartplug.utils.DialogHelper;
import com.quarinor.smartplug.utils.TitleBarUtils;
import com.quarinor.widgets.PhiTitleBar;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * One scene: its trigger and its tasks with their last result and next run. Shown, it runs or
 * cancels the scene with its button; in edit mode (title bar "Edit") the name, the trigger and the
 * tasks change, "Save" sends them and the button deletes the scene.
 */
public class SceneDetailActivity extends BaseActivity implements SceneDetailContract.View {
    public static final String EXTRA_SCENE_ID = "scene_id";
    static final int REQUEST_TRIGGER = 1;
    static final int REQUEST_TASK = 2;

    @BindView(R.id.scene_detail_name_layout)
    LinearLayout mSceneNameLayout;
    @BindView(R.id.scene_title)
    EditText mSceneTitle;
    @BindView(R.id.scene_detail_trigger_prompt)
    TextView mTriggerPrompt;
    @BindView(R.id.scene_detail_task_prompt)
    TextView mTaskPrompt;
    @BindView(R.id.scene_detail_add_task)
    ImageView mAddTask;
    @BindView(R.id.scene_detail_button)
    Button mButton;
    @BindView(R.id.scene_detail_trigger_layout)
    RelativeLayout mTriggerLayout;
    @BindView(R.id.scene_detail_goto_detail)
    ImageView mGotoDetail;
    @BindView(R.id.title_bar)
    PhiTitleBar mTitleBar;
    @BindView(R.id.scene_detail_manually_trigger_layout)
    LinearLayout mManuallyTriggerLayout;
    @BindView(R.id.scene_detail_timer_trigger_layout)
    LinearLayout mTimerTriggerLayout;
    @BindView(R.id.scene_detail_timer_detail)
    TextView mAddSceneTimerDetail;
    @BindView(R.id.scene_detail_timer_repeat_detail)
    TextView mAddSceneTimerRepeatDetail;
    @BindView(R.id.scene_detail_task_list)
    RecyclerView mTaskList;

    /**
     * Read once in onCreate; 0 when the extra is missing, and passed as is to every presenter
     * request.
     */
    private long sceneId;
    /**
     * Null until showSceneDetail runs, then replaced whole on each reload.
     */
    private SceneModel scene;
    private boolean editMode;
    private SceneDetailPresenter presenter;
    private SceneDetailTaskAdapter taskAdapter;

    /**
     * Puts the id under EXTRA_SCENE_ID as a long, the form onCreate reads back.
     */
    public static Intent newIntent(Context context, long sceneId) {
        Intent intent = new Intent(context, SceneDetailActivity.class);
        intent.putExtra(EXTRA_SCENE_ID, sceneId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_detail);
        sceneId = getIntent().getLongExtra(EXTRA_SCENE_ID, 0);
        presenter = new SceneDetailPresenter(this, this);
        TitleBarUtils.initTitleBar(this, mTitleBar, R.string.scene_detail);
        mTitleBar.setLeftImageResource(R.drawable.button_back);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    // Leaving edit mode drops the changes: the scene is read again.
                    setEditMode(false);
                    loadScene();
                } else {
                    finish();
                }
            }
        });
        mTitleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first load there is nothing to edit or save.
                if (scene == null) {
                    return;
                }
                if (editMode) {
                    saveScene();
                } else {
                    setEditMode(true);
                }
            }
        });

        taskAdapter = new SceneDetailTaskAdapter(this);
        mTaskList.setLayoutManager(new LinearLayoutManager(this));
        mTaskList.setAdapter(taskAdapter);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton();
            }
        });
        // The icon is shown only in edit mode; the new task comes back under the "task" key.
        mAddTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SceneDetailActivity.this, AddTaskActivity.class), REQUEST_TASK);
            }
        });
        mTriggerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside edit mode the row ignores taps; in edit mode the picker opens on the
                // scene's current trigger.
                if (editMode) {
                    Intent intent = new Intent(SceneDetailActivity.this, AddTriggerActivity.class);
                    intent.putExtra(AddTriggerActivity.EXTRA_TRIGGER, scene.getTrigger());
                    startActivityForResult(intent, REQUEST_TRIGGER);
                }
            }
        });
        // setEditMode runs before the first load, so the button starts disabled while scene is
        // still null.
        setEditMode(false);
        loadScene();
    }

    /**
     * Each presenter request here first shows the wait dialog; hideProgress dismisses it.
     */
    private void loadScene() {
        DialogHelper.showWaitDialog(this);
        presenter.loadScene(sceneId);
    }

    private void setEditMode(boolean edit) {
        editMode = edit;
        mTitleBar.setRightText(edit ? R.string.scene_save : R.string.scene_edit);
        mSceneNameLayout.setVisibility(edit ? View.VISIBLE : View.GONE);
        mAddTask.setVisibility(edit ? View.VISIBLE : View.GONE);
        mGotoDetail.setVisibility(edit ? View.VISIBLE : View.GONE);
        mTriggerPrompt.setText(edit ? R.string.scene_trigger_edit_prompt : R.string.scene_trigger_prompt);
        mTaskPrompt.setText(edit ? R.string.scene_tasks_edit_prompt : R.string.scene_tasks_prompt);
        // Entering edit mode refills the name field from the scene, replacing any text left from
        // an earlier edit.
        if (scene != null && edit) {
            mSceneTitle.setText(scene.getSceneName());
        }
        // The adapter is told the mode and redrawn, so its rows follow the new mode.
        taskAdapter.setEditMode(edit);
        taskAdapter.notifyDataSetChanged();
        showButton();
    }

    /**
     * Edit mode deletes; otherwise the button cancels a running scene and runs any other.
     */
    private void showButton() {
        if (editMode) {
            mButton.setText(R.string.scene_delete);
        } else {
            mButton.setText(scene != null && scene.getStatus() ? R.string.scene_cancel : R.string.scene_execute);
        }
        // Disabled until a scene is loaded; onButton reads scene.getStatus without a null check
        // and relies on this.
        mButton.setEnabled(scene != null);
    }

    private void onButton() {
        if (editMode) {
            // Deleting asks first: only OK sends the request, and Cancel sends nothing.
            new PhiAlertDialog.Builder(this)
                    .message(R.string.scene_delete_confirm)
                    .positiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.showWaitDialog(SceneDetailActivity.this);
                            presenter.deleteScene(sceneId);
                        }
                    })
                    .negativeButton(R.string.cancel, null)
                    .create()
                    .show();
        } else {
            DialogHelper.showWaitDialog(this);
            // The same status flag chose the label in showButton, so the button does what its
            // label says.
            if (scene.getStatus()) {
                presenter.cancelScene(sceneId);
            } else {
                presenter.executeScene(sceneId);
            }
        }
    }

    private void saveScene() {
        // Surrounding spaces are trimmed, so a name of only spaces counts as empty.
        String name = mSceneTitle.getText().toString().trim();
        if (name.isEmpty()) {
            showMessage(R.string.scene_name_empty);
            return;
        }
        // A scene needs at least one task to be saved.
        if (scene.getTasks().isEmpty()) {
            showMessage(R.string.scene_task_empty);
            return;
        }
        // The name goes into the held scene just before the request; trigger and task changes are
        // already in it from onActivityResult.
        scene.setSceneName(name);
        DialogHelper.showWaitDialog(this);
        presenter.editScene(scene);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing result leaves the scene unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_TRIGGER) {
            // The returned trigger replaces the old one whole and the trigger rows are redrawn; it
            // reaches the server only when Save is pressed.
            scene.setTrigger((TriggerModel) data.getSerializableExtra(AddTriggerActivity.EXTRA_TRIGGER));
            showTrigger();
        } else if (requestCode == REQUEST_TASK) {
            // The new task is appended and the list sorted again, so it takes the same order
            // showSceneDetail uses.
            scene.getTasks().add((TaskModel) data.getSerializableExtra("task"));
            Collections.sort(scene.getTasks(), new TaskComparator());
            taskAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The drawing is shared with the add-scene screen through its static showTrigger.
     */
    private void showTrigger() {
        AddSceneActivity.showTrigger(this, scene.getTrigger(), mManuallyTriggerLayout, mTimerTriggerLayout,
                mAddSceneTimerDetail, mAddSceneTimerRepeatDetail);
    }

    @Override
    public void hideProgress() {
        DialogHelper.dismissDialog();
    }

    @Override
    public void showSceneDetail(SceneModel sceneModel, long now) {
        scene = sceneModel;
        // Sorts a copy and stores it back in the scene, so the scene and the adapter are given one
        // ordered list, which onActivityResult later extends.
        List<TaskModel> tasks = new ArrayList<>(scene.getTasks());
        Collections.sort(tasks, new TaskComparator());
        scene.setTasks(tasks);
        mTitleBar.setTitle(scene.getSceneName());
        mSceneTitle.setText(scene.getSceneName());
        showTrigger();
        taskAdapter.setScene(scene);
        // The server's clock (seconds) is where the next run is counted from.
        taskAdapter.setStartTime(new Date(now * 1000));
        taskAdapter.setNewData(tasks);
        // Called last, so the label follows the fresh status and the button is enabled now that
        // scene is set.
        showButton();
    }

    @Override
    public void onExecuteResponse(ExecuteSceneResponseBean responseBean) {
        // An error of "0" counts as success here and in the other responses.
        onResult(responseBean.getError(), R.string.scene_executed);
    }

    @Override
    public void onCancelResponse(CancelSceneResponseBean responseBean) {
        onResult(responseBean.getError(), R.string.scene_cancelled);
    }

    @Override
    public void onEditResponse(EditSceneResponseBean responseBean) {
        // Only a successful save leaves edit mode; after a failure the screen stays in edit mode,
        // and onResult still reloads.
        if ("0".equals(responseBean.getError())) {
            setEditMode(false);
        }
        onResult(responseBean.getError(), R.string.scene_saved);
    }

    @Override
    public void onDeleteResponse(DeleteSceneResponseBean responseBean) {
        // No reload after a delete: success closes the screen, and failure keeps it with the scene
        // as it was.
        if ("0".equals(responseBean.getError())) {
            showMessage(R.string.scene_deleted);
            finish();
        } else {
            showMessage(R.string.scene_request_failed);
        }
    }

    /**
     * Shows the outcome and reads the scene again, so its state and the tasks' results are fresh.
     */
    private void onResult(String error, int successMessageId) {
        // Any error other than "0", null included, shows the failure message.
        showMessage("0".equals(error) ? successMessageId : R.string.scene_request_failed);
        loadScene();
    }

    @Override
    public Object getData() {
        // The view returns the activity itself as its data object.
        return this;
    }
}
