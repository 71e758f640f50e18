/*
 * Drives the scene screens under Robolectric against a CloudStandIn that setUp fills with one
 * account, one plug bound to it and saved tokens, so each test starts signed in. Screens are built
 * one at a time and linked by hand. answer feeds one screen's result intent into the next screen's
 * pending request, and SceneDetailActivity is built from the intent that MainActivity started.
 * pickTask makes a task intent through AddTaskActivity's UI, task builds one directly from the
 * models, and seedManualScene saves a trigger-less scene from such intents. Each asynchronous
 * outcome is awaited through waitUntil, which idles the main looper in 20 ms steps for up to 5 s.
 */
package com.quarinor.smartplug.modules.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.mainpage.MainActivity;
import com.quarinor.smartplug.modules.scene.addscene.ui.AddSceneActivity;
import com.quarinor.smartplug.modules.scene.addscene.ui.AddTaskActivity;
import com.quarinor.smartplug.modules.scene.addscene.ui.AddTriggerActivity;
import com.quarinor.smartplug.modules.scene.model.ControlModel;
import com.quarinor.smartplug.modules.scene.model.DeviceModel;
import com.quarinor.smartplug.modules.scene.model.OperationModel;
import com.quarinor.smartplug.modules.scene.model.SceneModel;
import com.quarinor.smartplug.modules.scene.model.TaskModel;
import com.quarinor.smartplug.modules.scene.model.TimeModel;
import com.quarinor.smartplug.modules.scene.model.TriggerModel;
import com.quarinor.smartplug.modules.scene.scenedetail.SceneDetailActivity;
import com.quarinor.smartplug.modules.scene.scenemain.SceneFragment;
import com.quarinor.smartplug.modules.scene.scenemain.SceneListsAdapter;
import com.quarinor.smartplug.modules.token.TokenManager;
import com.quarinor.widgets.PhiTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.Callable;

import stubs.cloud.CloudStandIn;

/**
 * The scene flows through the screens against the cloud stand-in: create a timer scene and find it
 * in the list and its detail; run and cancel a manual scene; edit and delete a scene.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SceneScreensTest {
    private static final String PHONE = "13800000009";
    private static final String PLUG = "plug-scenes-1";

    private CloudStandIn cloud;

    @Before
    public void setUp() {
        // reset runs before the seeding, so scenes and switch states left by an earlier test do
        // not show up in sceneCount or isOn.
        cloud = CloudStandIn.shared();
        cloud.reset();
        cloud.addAccount(PHONE, "secret");
        cloud.addDevice(PLUG, "A0:B1:C2:D3:E4:F5");
        cloud.bindDevice(PHONE, PLUG, "Desk plug");
        String[] tokens = cloud.issueTokens(PHONE);
        // The tokens are passed as indices 0, 1, 3, 2, so elements 2 and 3 swap places between
        // issueTokens' array and saveTokens' parameters; keep this mapping if either side changes.
        TokenManager.getInstance().saveTokens(tokens[0], tokens[1], tokens[3], tokens[2]);
        DataManager.getExistingInstance().setCloudLoggedIn(true);
    }

    @Test
    public void timerSceneWithTwoTasksIsListedSwitchedOnAndShowsItsNextRuns() throws Exception {
        final AddTriggerActivity triggerScreen = Robolectric.buildActivity(AddTriggerActivity.class).setup().get();
        ((Gallery) triggerScreen.findViewById(R.id.trigger_list)).setSelection(1);
        // Gallery position 1 is the timer trigger; its panel becomes visible only after the
        // selection is handled, hence the wait before using its time picker.
        waitUntil(() -> triggerScreen.findViewById(R.id.timer_trigger).getVisibility() == View.VISIBLE);
        TimePicker picker = (TimePicker) triggerScreen.findViewById(R.id.timer_trigger_time_picker);
        picker.setCurrentHour(7);
        picker.setCurrentMinute(30);
        // Repeat days 1 and 3 are clicked; the detail checks at the end expect runs on Monday and
        // Wednesday.
        triggerScreen.findViewById(R.id.timer_repeat_date_1).performClick();
        triggerScreen.findViewById(R.id.timer_repeat_date_3).performClick();
        triggerScreen.findViewById(R.id.trigger_confirm_button).performClick();
        // The trigger screen's result intent is kept and later replayed into AddSceneActivity,
        // because each screen here is built on its own.
        Intent trigger = shadowOf(triggerScreen).getResultIntent();

        AddSceneActivity addScreen = Robolectric.buildActivity(AddSceneActivity.class).setup().get();
        ((EditText) addScreen.findViewById(R.id.scene_title)).setText("Morning");
        addScreen.findViewById(R.id.add_scene_trigger_layout).performClick();
        // answer delivers the trigger as the OK result of the request AddSceneActivity started
        // just before.
        answer(addScreen, trigger);
        addScreen.findViewById(R.id.add_task).performClick();
        // Control 0 delayed 0:30, then control 1 with no delay; the detail later lists them in
        // delay order, not in the order they were added.
        answer(addScreen, pickTask(0, 0, 30));
        addScreen.findViewById(R.id.add_task).performClick();
        answer(addScreen, pickTask(1, 0, 0));
        // text needs a parent view, so the activity's content root is passed.
        assertEquals("07:30", text(addScreen.findViewById(android.R.id.content), R.id.add_scene_timer_detail));
        clickTitleBarRight(addScreen);
        waitUntil(addScreen::isFinishing);
        // Counting the scene in the cloud proves the save went through, not only that the screen
        // closed.
        assertEquals(1, cloud.sceneCount(PHONE));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = sceneList(main);
        waitUntil(() -> row(list, 0) != null);
        assertEquals("Morning", text(row(list, 0), R.id.scene_title));
        assertEquals("Timer", text(row(list, 0), R.id.trigger_type_label));
        ((ToggleButton) row(list, 0).findViewById(R.id.btn_enable_scene)).performClick();
        // Both the toast and the checked state are awaited, since the toggle settles only after
        // the start request is answered.
        waitUntil(() -> "Scene started".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> ((ToggleButton) row(list, 0).findViewById(R.id.btn_enable_scene)).isChecked());

        row(list, 0).performClick();
        // The row click only starts an intent; the detail screen is built from that intent by
        // hand.
        SceneDetailActivity detail = Robolectric.buildActivity(SceneDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final RecyclerView tasks = (RecyclerView) detail.findViewById(R.id.scene_detail_task_list);
        waitUntil(() -> row(tasks, 1) != null);
        // Ordered by delay: socket 1 at the trigger time, the master switch 30 minutes later.
        assertEquals("Socket 1", text(row(tasks, 0), R.id.control_name));
        assertEquals("Master switch", text(row(tasks, 1), R.id.control_name));
        // The weekday and the optional "Next week " prefix depend on the real current date, so the
        // pattern accepts both repeat days with or without it; the times are 07:30 and 07:30 +
        // 0:30 = 08:00.
        String pattern = "Next run: (Next week )?(Monday|Wednesday) ";
        assertTrue(text(row(tasks, 0), R.id.current_task_status).matches(pattern + "07:30"));
        assertTrue(text(row(tasks, 1), R.id.current_task_status).matches(pattern + "08:00"));
    }

    @Test
    public void manualSceneRunsFromTheListAndIsCancelledInItsDetail() throws Exception {
        // Socket 2 is switched with no delay and socket 3 after one hour, so running the scene
        // changes only socket 2 at first.
        seedManualScene("Evening", task(2, 1, 0, 0, "Socket 2"), task(3, 1, 1, 0, "Socket 3"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = sceneList(main);
        waitUntil(() -> row(list, 0) != null);

        row(list, 0).findViewById(R.id.execute_button).performClick();
        waitUntil(() -> cloud.isOn(PLUG, 2));
        // Socket 3's one-hour delay has not elapsed, so it must still be off.
        assertFalse(cloud.isOn(PLUG, 3));

        row(list, 0).performClick();
        SceneDetailActivity detail = Robolectric.buildActivity(SceneDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final RecyclerView tasks = (RecyclerView) detail.findViewById(R.id.scene_detail_task_list);
        final TextView button = (TextView) detail.findViewById(R.id.scene_detail_button);
        // The button shows the cancel label once the detail sees the run in progress, and the
        // delayed second task is still waiting.
        waitUntil(() -> row(tasks, 1) != null && "Cancel run".contentEquals(button.getText()));
        assertEquals("Waiting to execute", text(row(tasks, 1), R.id.current_task_status));

        // The time is taken before the click, and the check below also accepts the current time,
        // in case the minute changes during the wait.
        long cancelledAt = System.currentTimeMillis();
        button.performClick();
        waitUntil(() -> "Run".contentEquals(button.getText()));
        // the waiting task shows when it was cancelled
        String cancelled = text(row(tasks, 1), R.id.last_task_execute_result);
        DateFormat shown = new SimpleDateFormat("MM-dd HH:mm");
        assertTrue(cancelled, cancelled.equals("Execution cancelled " + shown.format(new Date(cancelledAt)))
                || cancelled.equals("Execution cancelled " + shown.format(new Date())));
        // Cancelling affects only the waiting task: the first task already reports that it ran,
        // and socket 3 stays off.
        assertTrue(text(row(tasks, 0), R.id.last_task_execute_result).startsWith("Executed"));
        assertFalse(cloud.isOn(PLUG, 3));
    }

    @Test
    public void rowBoundAgainToAnotherStatusSendsNoToggle() {
        SceneListsAdapter adapter = new SceneListsAdapter(RuntimeEnvironment.getApplication());
        final int[] actions = new int[1];
        adapter.setListener((status, scene, code) -> actions[0]++);
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Status false first, then true, so the second bind flips the checked state of a toggle
        // that already exists.
        for (boolean status : new boolean[]{false, true}) {
            SceneModel scene = new SceneModel();
            TriggerModel trigger = new TriggerModel();
            trigger.setTriggerType(1);
            trigger.setTriggerDescription(R.string.trigger_timer);
            trigger.setImageId(R.drawable.scene_timer_trigger_icon);
            scene.setTrigger(trigger);
            scene.setStatus(status);
            adapter.setNewData(Collections.singletonList(scene));
            adapter.onBindViewHolder(holder, 0);
        }
        assertTrue(((ToggleButton) holder.getView(R.id.btn_enable_scene)).isChecked());
        // No listener call means the checked change caused by binding was not handled as a user
        // toggle.
        assertEquals(0, actions[0]);
    }

    @Test
    public void sceneIsRenamedLosesATaskAndIsDeleted() throws Exception {
        // Socket 1 has no delay and socket 2 a 10-minute delay, so Socket 1 is row 0 and is the
        // task deleted below.
        seedManualScene("Night", task(1, 0, 0, 0, "Socket 1"), task(2, 0, 0, 10, "Socket 2"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = sceneList(main);
        waitUntil(() -> row(list, 0) != null);
        row(list, 0).performClick();
        final SceneDetailActivity detail = Robolectric.buildActivity(SceneDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final RecyclerView tasks = (RecyclerView) detail.findViewById(R.id.scene_detail_task_list);
        final PhiTitleBar titleBar = (PhiTitleBar) detail.findViewById(R.id.title_bar);
        waitUntil(() -> row(tasks, 1) != null);

        clickTitleBarRight(detail); // "Edit"
        ((EditText) detail.findViewById(R.id.scene_title)).setText("Late night");
        // The delete control appears only in edit mode, so the test waits until it is shown before
        // clicking it.
        waitUntil(() -> row(tasks, 0) != null && row(tasks, 0).findViewById(R.id.delete_task).isShown());
        row(tasks, 0).findViewById(R.id.delete_task).performClick();
        // The second title-bar click saves the rename and the removal.
        clickTitleBarRight(detail);
        // The rename and the smaller task count are awaited together before the remaining row is
        // read.
        waitUntil(() -> "Late night".contentEquals(titleBar.getTitle()) && tasks.getAdapter().getItemCount() == 1
                && row(tasks, 0) != null);
        assertEquals("Socket 2", text(row(tasks, 0), R.id.control_name));

        clickTitleBarRight(detail); // "Edit"
        // In edit mode the detail button asks for confirmation, and the dialog's positive button
        // deletes the scene.
        detail.findViewById(R.id.scene_detail_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(detail::isFinishing);
        // The cloud holds no scene for the account, proving the delete reached it.
        assertEquals(0, cloud.sceneCount(PHONE));
    }

    /** Picks control {@code control} of the account's plug, switched on after the given delay. */
    private Intent pickTask(int control, int hour, int minute) throws Exception {
        AddTaskActivity screen = Robolectric.buildActivity(AddTaskActivity.class).setup().get();
        final RecyclerView controls = (RecyclerView) screen.findViewById(R.id.control_list);
        // The list is ready once row 3 exists, so control must be between 0 and 3.
        waitUntil(() -> row(controls, 3) != null);
        row(controls, control).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The delay is set in the dialog that opens for the chosen control before the operation is
        // confirmed.
        TimePicker picker = dialog.findViewById(R.id.time_picker);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        dialog.findViewById(R.id.operation_confirm_button).performClick();
        screen.findViewById(R.id.task_confirm_button).performClick();
        // The task screen must finish with RESULT_OK; its result intent is what answer later
        // delivers to AddSceneActivity.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    /** A task as AddTaskActivity returns it, for scenes a test only needs to exist. */
    private static Intent task(int control, int operation, int hour, int minute, String name) {
        // Builds the same device, control, operation and delay chain without going through
        // AddTaskActivity; operation is the value the scene applies and hour:minute its delay.
        OperationModel op = new OperationModel();
        op.setOperation(operation);
        ControlModel controlModel = new ControlModel();
        controlModel.setControlId(control);
        controlModel.setControlName(name);
        controlModel.setCurrentOperation(op);
        controlModel.setDelayTime(new TimeModel(hour, minute));
        DeviceModel device = new DeviceModel();
        device.setDeviceId(PLUG);
        device.setDeviceName("Desk plug");
        device.setImageId(R.drawable.device_default_icon);
        device.setCurrentControl(controlModel);
        TaskModel task = new TaskModel();
        task.setDevice(device);
        // The task rides in the extra named task, the shape that pickTask's result is delivered in
        // as well.
        return new Intent().putExtra("task", task);
    }

    /**
     * No trigger is chosen, so the saved scene is manual; each task intent answers its own
     * add_task request in turn.
     */
    private void seedManualScene(String name, Intent... tasks) throws Exception {
        final AddSceneActivity addScreen = Robolectric.buildActivity(AddSceneActivity.class).setup().get();
        ((EditText) addScreen.findViewById(R.id.scene_title)).setText(name);
        for (Intent task : tasks) {
            addScreen.findViewById(R.id.add_task).performClick();
            answer(addScreen, task);
        }
        clickTitleBarRight(addScreen);
        waitUntil(addScreen::isFinishing);
    }

    private static void clickTitleBarRight(Activity screen) {
        screen.findViewById(R.id.title_bar_right_text).performClick();
    }

    private static void answer(Activity screen, Intent result) {
        // Takes, and removes, the screen's latest start-for-result and replies OK; if the screen
        // started nothing, the null result makes the .intent access throw.
        ShadowActivity shadow = shadowOf(screen);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    }

    private static RecyclerView sceneList(MainActivity main) {
        // Finds the scene list inside MainActivity's SceneFragment and throws an AssertionError if
        // that fragment is not attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SceneFragment) {
                return fragment.getView().findViewById(R.id.scene_list);
            }
        }
        throw new AssertionError("no scene tab");
    }

    private static View row(RecyclerView list, int position) {
        // The holder is null until the RecyclerView has laid out that position, so callers poll
        // row inside waitUntil.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View parent, int id) {
        // The id must name a TextView, or the cast throws.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Lets the main looper and the screens' frames run until the condition holds (at most 5 s). */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // idleFor advances the paused main looper by 20 ms and runs what falls due; the sleep
            // below gives background threads real time as well.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            // The deadline is checked only after a failed condition, so a condition that turns
            // true on the last step still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }
}
