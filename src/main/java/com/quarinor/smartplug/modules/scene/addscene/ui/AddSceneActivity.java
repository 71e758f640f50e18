/*
 * Builds a new scene on one screen. The trigger starts as manual and is replaced by whatever
 * AddTriggerActivity returns. Each AddTaskActivity result is appended to tasks, which is kept
 * sorted by TaskComparator and shown through TaskAdapter. Saving checks the name and the task
 * list, wraps them with the trigger into an enabled SceneModel and sends it through
 * AddScenePresenter behind a wait dialog. The screen closes only when the reply's error is "0".
 * showTrigger and manualTrigger are static, so other classes can draw and seed a trigger the same
 * way.
 */
package com.quarinor.smartplug.modules.scene.addscene.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.base.BaseActivity;
import com.quarinor.smartplug.modules.data.remote.beans.scene.CreateSceneResponseBean;
import com.quarinor.smartplug.modules.scene.addscene.adapter.TaskAdapter;
import com.quarinor.smartplug.modules.scene.addscene.contract.CreateSceneContract;
import com.quarinor.smartplug.modules.scene.addscene.presenter.AddScenePresenter;
import com.quarinor.smartplug.modules.scene.model.SceneModel;
import com.quarinor.smartplug.modules.scene.model.TaskModel;
import com.quarinor.smartplug.modules.scene.model.TimeModel;
import com.quarinor.smartplug.modules.scene.model.TriggerModel;
import com.quarinor.smartplug.modules.scene.utils.TaskComparator;
import com.quarinor.smartplug.utils.DialogHelper;
import com.quarinor.smartplug.utils.TitleBarUtils;
import com.quarinor.widgets.PhiTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Creates a scene: its name, its trigger (from AddTriggerActivity, manual until one is chosen) and
 * its tasks (each from AddTaskActivity, listed by delay), sent through AddScenePresenter.
 */
public class AddSceneActivity extends BaseActivity implements CreateSceneContract.CreateSceneView {
    /**
     * Request codes matched in onActivityResult; package-private, so other classes in this package
     * can use them.
     */
    static final int REQUEST_TRIGGER = 1;
    static final int REQUEST_TASK = 2;

    @BindView(R.id.add_scene_trigger_layout)
    RelativeLayout mTriggerLayout;
    @BindView(R.id.title_bar)
    PhiTitleBar mTitleBar;
    @BindView(R.id.scene_title)
    EditText mSceneTitle;
    @BindView(R.id.add_task)
    ImageView mAddTask;
    @BindView(R.id.add_scene_manually_trigger_layout)
    LinearLayout mManuallyTriggerLayout;
    @BindView(R.id.add_scene_timer_trigger_layout)
    LinearLayout mTimerTriggerLayout;
    @BindView(R.id.add_scene_timer_detail)
    TextView mAddSceneTimerDetail;
    @BindView(R.id.add_scene_timer_repeat_detail)
    TextView mAddSceneTimerRepeatDetail;
    @BindView(R.id.task_list)
    RecyclerView mTaskList;

    /**
     * Starts as manualTrigger and is replaced by each accepted AddTriggerActivity result.
     */
    private TriggerModel trigger;
    /**
     * Filled only in onActivityResult and re-sorted after every addition.
     */
    private final List<TaskModel> tasks = new ArrayList<>();
    private TaskAdapter taskAdapter;
    private AddScenePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_scene);
        presenter = new AddScenePresenter(this, this);
        TitleBarUtils.initTitleBarWithBack(this, R.string.add_scene);
        mTitleBar.setRightText(R.string.scene_save);
        mTitleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createScene();
            }
        });

        trigger = manualTrigger();
        showTrigger(this, trigger, mManuallyTriggerLayout, mTimerTriggerLayout,
                mAddSceneTimerDetail, mAddSceneTimerRepeatDetail);
        mTriggerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddSceneActivity.this, AddTriggerActivity.class);
                // The current trigger is passed under EXTRA_TRIGGER, the same key the result is
                // read back from.
                intent.putExtra(AddTriggerActivity.EXTRA_TRIGGER, trigger);
                startActivityForResult(intent, REQUEST_TRIGGER);
            }
        });

        taskAdapter = new TaskAdapter(this);
        taskAdapter.setNewData(tasks);
        mTaskList.setLayoutManager(new LinearLayoutManager(this));
        mTaskList.setAdapter(taskAdapter);
        mAddTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AddSceneActivity.this, AddTaskActivity.class), REQUEST_TASK);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data change nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_TRIGGER) {
            trigger = (TriggerModel) data.getSerializableExtra(AddTriggerActivity.EXTRA_TRIGGER);
            showTrigger(this, trigger, mManuallyTriggerLayout, mTimerTriggerLayout,
                    mAddSceneTimerDetail, mAddSceneTimerRepeatDetail);
        } else if (requestCode == REQUEST_TASK) {
            tasks.add((TaskModel) data.getSerializableExtra("task"));
            // Sorted after every add, and then the adapter is told the whole set changed, since
            // the new task may land at any position.
            Collections.sort(tasks, new TaskComparator());
            taskAdapter.notifyDataSetChanged();
        }
    }

    private void createScene() {
        // Trimmed, so a name of spaces only counts as empty.
        String name = mSceneTitle.getText().toString().trim();
        if (name.isEmpty()) {
            showMessage(R.string.scene_name_empty);
            return;
        }
        if (tasks.isEmpty()) {
            showMessage(R.string.scene_task_empty);
            return;
        }
        SceneModel scene = new SceneModel();
        scene.setSceneName(name);
        scene.setEnabled(true);
        scene.setTrigger(trigger);
        // The scene is saved enabled with the current trigger, which is the manual one if none was
        // picked.
        scene.setTasks(tasks);
        // The wait dialog stays up until the presenter calls hideProgress.
        DialogHelper.showWaitDialog(this);
        presenter.createScene(scene);
    }

    @Override
    public void hideProgress() {
        DialogHelper.dismissDialog();
    }

    @Override
    public void onSceneCreated(CreateSceneResponseBean response) {
        // Only "0" counts as success here. An empty or null error shows the failure message, and
        // the screen stays open.
        if ("0".equals(response.getError())) {
            showMessage(R.string.scene_created);
            finish();
        } else {
            showMessage(R.string.scene_request_failed);
        }
    }

    @Override
    public Object getData() {
        return this;
    }

    /**
     * The manual trigger a new scene starts with.
     */
    static TriggerModel manualTrigger() {
        TriggerModel trigger = new TriggerModel();
        // showTrigger treats only type 1 as a timer, so type 0 is drawn as manual.
        trigger.setTriggerType(0);
        trigger.setTriggerDescription(R.string.trigger_manually);
        trigger.setImageId(R.drawable.scene_manually_trigger_icon);
        trigger.setTriggerTime(new TimeModel());
        return trigger;
    }

    /**
     * Shows the manual row or the timer row with its time ("07:30") and repeat days ("Mon Wed",
     * "Every day" or "Once"). The scene detail screen shows its trigger the same way.
     */
    public static void showTrigger(Context context, TriggerModel trigger, View manualLayout, View timerLayout,
                                   TextView timeText, TextView repeatText) {
        // Any type other than 1 shows the manual row and returns without touching the time texts.
        boolean timer = trigger.getTriggerType() == 1;
        manualLayout.setVisibility(timer ? View.GONE : View.VISIBLE);
        timerLayout.setVisibility(timer ? View.VISIBLE : View.GONE);
        if (!timer) {
            return;
        }
        TimeModel time = trigger.getTriggerTime();
        // Zero-padded: hour 7 and minute 5 give "07:05".
        timeText.setText(String.format("%02d:%02d", time.getHour(), time.getMinute()));
        List<Integer> days = time.getRepeatDays();
        // An empty list shows scene_repeat_never. Exactly seven entries show
        // scene_repeat_every_day, without checking which days they are.
        if (days.isEmpty()) {
            repeatText.setText(R.string.scene_repeat_never);
        } else if (days.size() == 7) {
            repeatText.setText(R.string.scene_repeat_every_day);
        } else {
            StringBuilder sb = new StringBuilder();
            for (Integer day : days) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                // Day values run from 1 to 7 and index DAY_NAMES one lower. Days [1, 3] give the
                // short names at indexes 0 and 2, joined by a space. Each value must lie in 1 to 7
                // for the lookup to succeed.
                sb.append(context.getString(DAY_NAMES[day - 1]));
            }
            repeatText.setText(sb);
        }
    }

    /**
     * Short day names for day values 1 to 7, in that order, read by showTrigger.
     */
    static final int[] DAY_NAMES = {R.string.scene_day_short_1, R.string.scene_day_short_2,
            R.string.scene_day_short_3, R.string.scene_day_short_4, R.string.scene_day_short_5,
            R.string.scene_day_short_6, R.string.scene_day_short_7};
}
