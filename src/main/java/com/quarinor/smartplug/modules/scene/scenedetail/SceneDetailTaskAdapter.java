/*
 * Draws each task of a scene in the detail list: device icon and name, control, operation, delay,
 * and two status lines. Outside edit mode the status lines come from the task's result code, its
 * current state, the owning scene's enabled and running flags, and, for repeating timer scenes, a
 * computed next run time. formatNextExecuteTime maps the start time and each repeat day into a
 * fixed reference week, then picks the first run that is still ahead. In edit mode the status
 * lines are hidden and each row shows a delete button that removes its task and sets a flag.
 */
package com.quarinor.smartplug.modules.scene.scenedetail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.scene.model.ControlModel;
import com.quarinor.smartplug.modules.scene.model.DeviceModel;
import com.quarinor.smartplug.modules.scene.model.SceneModel;
import com.quarinor.smartplug.modules.scene.model.TaskModel;
import com.quarinor.smartplug.modules.scene.model.TimeModel;
import com.quarinor.smartplug.modules.scene.utils.ExecuteStatusMapper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 场景详情任务列表适配器
 */
public class SceneDetailTaskAdapter extends BaseQuickAdapter<TaskModel, BaseViewHolder> {
    private Context mContext;
    /**
     * Read at bind time; it switches between delete buttons and status lines.
     */
    private boolean editMode;// 是否处于编辑模式
    /**
     * Must be set before rows are bound outside edit mode, because its trigger, status and running
     * flag are read there.
     */
    protected SceneModel scene;
    /**
     * Set by the first delete click and never cleared in this class; callers read it through
     * getDeleted.
     */
    private boolean deleted = false;
    /**
     * The moment the next-run search starts from; while it is null, no next time is computed.
     */
    private Date startTime;

    /**
     * 构造函数
     *
     * @param context Context
     */
    public SceneDetailTaskAdapter(Context context) {
        // The single row layout used for every task.
        super(R.layout.item_scene_detail_task);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TaskModel item) {
        // 设置属性
        DeviceModel device = item.getDevice();
        // The delay shown and used in scheduling comes from the device's current control.
        ControlModel control = device.getCurrentControl();
        int hour = control.getDelayTime().getHour();
        int minute = control.getDelayTime().getMinute();
        // Both codes default to 0. A null or non-numeric value leaves its code 0 and only logs the
        // exception.
        int executeResult = 0;
        int currentState = 0;
        try {
            executeResult = Integer.parseInt(item.getResultCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            currentState = Integer.parseInt(item.getCurrentstate());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Builds the delay label from the parts that are above zero. For example, hour 1 and
        // minute 0 give the label prefix plus only the hour text.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(mContext.getResources().getString(R.string.delay_time_label));
        if (hour > 0) {
            stringBuilder.append(String.format(mContext.getResources().getString(R.string.n_hour), hour));
        }
        if (minute > 0) {
            stringBuilder.append(String.format(mContext.getResources().getString(R.string.n_minute), minute));
        }

        helper.setImageResource(R.id.device_icon, device.getImageId())
                .setText(R.id.device_name, device.getDeviceName())
                .setText(R.id.control_name, control.getControlName())
                .setText(R.id.operation, control.getCurrentOperation().getOperationName())
                .setText(R.id.time_delay, stringBuilder)
                .setVisible(R.id.time_delay, hour >= 0 && minute >= 0 && (hour != 0 || minute != 0))
                .setOnClickListener(R.id.delete_task, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is set before removal so the caller can see that the list
                        // changed. The row is removed by its current layout position, then the
                        // whole list is refreshed.
                        deleted = true;
                        remove(helper.getLayoutPosition());
                        notifyDataSetChanged();
                    }
                })
                .setVisible(R.id.delete_task, editMode);

        TextView lastTaskExecuteResultTextView = helper.getView(R.id.last_task_execute_result);
        TextView currentTaskStatusTextView = helper.getView(R.id.current_task_status);
        // Edit mode hides both status lines; display mode fills them in below.
        if (editMode) {
            lastTaskExecuteResultTextView.setVisibility(View.GONE);
            currentTaskStatusTextView.setVisibility(View.GONE);
        } else {
            lastTaskExecuteResultTextView.setVisibility(View.VISIBLE);
            currentTaskStatusTextView.setVisibility(View.VISIBLE);

            // 周期性场景
            if (scene.getTrigger().getTriggerType() == 1
                    && scene.getTrigger().getTriggerTime().getRepeatDays().size() > 0) {
                // This branch is for timer scenes (trigger type 1) with at least one repeat day.
                // Result code -3 shows its status text alone; any other code adds the last run
                // time.
                if (executeResult == -3) {
                    lastTaskExecuteResultTextView.setText(mContext.getResources().getString(
                            ExecuteStatusMapper.getStatusMessage(executeResult)));
                } else {
                    lastTaskExecuteResultTextView.setText(mContext.getResources().getString(
                            ExecuteStatusMapper.getStatusMessage(executeResult)) + " " + formatTime(item.getLastExecuteTime()));
                }

                // For an enabled repeating scene, a task whose state is 0 while the scene runs
                // shows status -1; otherwise it shows the next run time.
                if (scene.getStatus()) {
                    if (currentState == 0 && scene.isRunning()) {
                        currentTaskStatusTextView.setText(mContext.getResources().getString(
                                ExecuteStatusMapper.getStatusMessage(-1)));
                    } else {
                        currentTaskStatusTextView.setText(mContext.getResources().getString(R.string.next_execute_time_prefix) + " "
                                + formatNextExecuteTime(mContext, scene.getTrigger().getTriggerTime(),
                                item.getDevice().getCurrentControl().getDelayTime()));
                    }
                } else {
                    // In a disabled scene, result -3 turns into status -4 and any other result
                    // shows status -3.
                    if (executeResult == -3) {
                        currentTaskStatusTextView.setText(mContext.getResources().getString(
                                ExecuteStatusMapper.getStatusMessage(-4)));
                    } else {
                        currentTaskStatusTextView.setText(mContext.getResources().getString(
                                ExecuteStatusMapper.getStatusMessage(-3)));
                    }
                }
            } else {
                // One-shot or manual scenes get the same last-result line but no next-run
                // computation.
                if (executeResult == -3) {
                    lastTaskExecuteResultTextView.setText(mContext.getResources().getString(
                            ExecuteStatusMapper.getStatusMessage(executeResult)));
                } else {
                    lastTaskExecuteResultTextView.setText(mContext.getResources().getString(
                            ExecuteStatusMapper.getStatusMessage(executeResult)) + " " + formatTime(item.getLastExecuteTime()));
                }

                if (scene.getStatus()) {
                    // Here an enabled scene shows status -1 whenever the task state is 0, whether
                    // or not the scene is running.
                    if (currentState == 0) {
                        currentTaskStatusTextView.setText(mContext.getResources().getString(
                                ExecuteStatusMapper.getStatusMessage(-1)));
                    } else {
                        // The mapper's return value is passed as an int, so TextView treats it as
                        // a string resource id.
                        currentTaskStatusTextView.setText(ExecuteStatusMapper.getStatusMessage(-3));
                    }
                } else {
                    if (executeResult == -3) {
                        currentTaskStatusTextView.setText(mContext.getResources().getString(
                                ExecuteStatusMapper.getStatusMessage(-4)));
                    } else {
                        currentTaskStatusTextView.setText(mContext.getResources().getString(
                                ExecuteStatusMapper.getStatusMessage(-3)));
                    }
                }
            }

        }
    }

    /**
     * The timestamp is in seconds; it is multiplied by 1000 for Date and shown as month-day
     * 24-hour time in the default time zone. Any formatting failure gives an empty string.
     */
    private String formatTime(long timestamp) {
        String dateFormat = "MM-dd HH:mm";
        try {
            DateFormat df = new SimpleDateFormat(dateFormat);
            return df.format(new Date(timestamp * 1000));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns a label such as a weekday name plus "08:30" for the next run of a repeating trigger
     * shifted by the task's delay, prefixed with the next-week text when the run falls in the
     * following week. It returns null when a time is missing, there are no repeat days, or the
     * start time is unset.
     */
    private String formatNextExecuteTime(Context context, TimeModel timeModel, TimeModel timeDelay) {
        if (timeModel == null || timeDelay == null || timeModel.getRepeatDays() == null
                || timeModel.getRepeatDays().size() == 0 || startTime == null) {
            return null;
        }

        Date mondayLastWeek = null;
        DateFormat df = new SimpleDateFormat("yy-MM-dd hh:mm");
        try {
            // The fixed reference instant that anchors the comparison week; both the start time
            // and every candidate are placed relative to it.
            mondayLastWeek = df.parse("2017-07-03 00:00");
        } catch (ParseException e) {
            e.printStackTrace();
            mondayLastWeek = null;
        }
        // 将起始时间映射到参考周
        int day = startTime.getDay();
        // Date.getDay gives Sunday as 0; turning it into 7 numbers the days 1 to 7, matching the
        // repeat-day values.
        if (day == 0) {
            day = 7;
        }
        int hours = startTime.getHours();
        int minute = startTime.getMinutes();
        Calendar startCalendar = Calendar.getInstance();
        // For example, a start on day 3 at 14:30 lands at reference plus 2 days, 14 hours and 30
        // minutes.
        startCalendar.setTime(mondayLastWeek);
        startCalendar.add(Calendar.MINUTE, minute);
        startCalendar.add(Calendar.HOUR_OF_DAY, hours);
        startCalendar.add(Calendar.DAY_OF_WEEK, day - 1);
        Date startInWeek = startCalendar.getTime();

        // 计算下次执行时刻
        Calendar candidateCalendar = Calendar.getInstance();
        // The candidate starts at the trigger time plus the delay on reference day 1. With a
        // trigger at 08:00 and a 30-minute delay, it is reference plus 8:30.
        candidateCalendar.setTime(mondayLastWeek);
        candidateCalendar.add(Calendar.HOUR_OF_DAY, timeModel.getHour());
        candidateCalendar.add(Calendar.MINUTE, timeModel.getMinute());
        candidateCalendar.add(Calendar.HOUR_OF_DAY, timeDelay.getHour());
        candidateCalendar.add(Calendar.MINUTE, timeDelay.getMinute());
        // 本周没有剩余的执行日时, 取下周第一个执行日
        boolean nextWeek = true;
        List<Date> dateList = new ArrayList<Date>();
        int lastDay = 1;
        for (Integer days : timeModel.getRepeatDays()) {
            // Each step moves the candidate forward by the gap from the previous repeat day, so
            // the days are taken in list order, starting from day 1. With repeat days [1, 3, 5]
            // the offsets are 0, 2 and 2 days.
            candidateCalendar.add(Calendar.DAY_OF_WEEK, days - lastDay);
            dateList.add(candidateCalendar.getTime());
            lastDay = days;
            // Only candidates after the start are considered. In the example, day 1 at 8:30 and
            // day 3 at 8:30 are not after a day-3 14:30 start, but day 5 at 8:30 is.
            if (startInWeek.getTime() < candidateCalendar.getTime().getTime()) {
                Calendar triggerCalendar = Calendar.getInstance();
                triggerCalendar.setTime(candidateCalendar.getTime());
                // Taking the delay back off gives the plain trigger instant, so a start that falls
                // between the trigger and the delayed run still counts when the scene is running.
                triggerCalendar.add(Calendar.HOUR_OF_DAY, 0 - timeDelay.getHour());
                triggerCalendar.add(Calendar.MINUTE, 0 - timeDelay.getMinute());
                // triggerCalendar is the trigger time without the delay. The candidate is taken if the
                // start is before it, or after it while the scene is running.
                if ((startInWeek.getTime() > triggerCalendar.getTime().getTime() && scene.isRunning())
                        || startInWeek.getTime() < triggerCalendar.getTime().getTime()) {
                    nextWeek = false;
                    break;
                }
            }
        }

        // If no day this week qualifies, the run falls back to the first repeat day's candidate,
        // which is flagged as next week.
        if (nextWeek) {
            candidateCalendar.setTime(dateList.get(0));
        }
        // The chosen candidate's weekday, with Sunday changed from 0 to 7, picks the day label.
        // Any other value gives an empty label.
        int week = candidateCalendar.getTime().getDay();
        if (week == 0) {
            week = 7;
        }
        hours = candidateCalendar.getTime().getHours();
        minute = candidateCalendar.getTime().getMinutes();
        String daysOfWeek;
        switch (week) {
            case 1:
                daysOfWeek = context.getResources().getString(R.string.monday);
                break;
            case 2:
                daysOfWeek = context.getResources().getString(R.string.tuesday);
                break;
            case 3:
                daysOfWeek = context.getResources().getString(R.string.wednesday);
                break;
            case 4:
                daysOfWeek = context.getResources().getString(R.string.thursday);
                break;
            case 5:
                daysOfWeek = context.getResources().getString(R.string.friday);
                break;
            case 6:
                daysOfWeek = context.getResources().getString(R.string.saturday);
                break;
            case 7:
                daysOfWeek = context.getResources().getString(R.string.sunday);
                break;
            default:
                daysOfWeek = "";
                break;
        }
        String nextExecuteTime = nextWeek ? context.getResources().getString(R.string.next_week) : "";
        // Hours and minutes are zero-padded to two digits, so 8 and 5 become "08:05".
        nextExecuteTime += daysOfWeek + " " + (hours >= 10 ? "" + hours : "0" + hours)
                + ":" + (minute >= 10 ? "" + minute : "0" + minute);

        return nextExecuteTime;
    }

    /**
     * 设置编辑/显示模式
     *
     * @param editMode true:编辑模式 false:显示模式
     */
    public void setEditMode(boolean editMode) {
        // Takes effect on the next bind; this setter does not refresh the list itself.
        this.editMode = editMode;
    }

    public void setScene(SceneModel scene) {
        this.scene = scene;
    }

    public void setStartTime(Date startTime) {
        // Used only by the next-run computation for repeating scenes.
        this.startTime = startTime;
    }

    public boolean getDeleted() {
        // Tells the caller whether any task was removed through a row's delete button.
        return this.deleted;
    }
}
