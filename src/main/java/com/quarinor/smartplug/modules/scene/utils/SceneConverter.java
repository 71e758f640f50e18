/*
 * Converts scene data in both directions between server beans and the SceneModel tree of trigger,
 * tasks, device, control and operation. fromDetailResponse copies the scenario fields and builds a
 * TriggerModel from the auto flag and alarm string. It then builds one TaskModel per task entry,
 * using decodeControl to split each entry's integer task value into a control ID and an operation.
 * toCreateRequest and toEditRequest walk the same path back, reading each task's device and
 * current control for the control ID, description and delay. All methods are static and share no
 * state.
 */
package com.quarinor.smartplug.modules.scene.utils;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.data.remote.beans.scene.CreateSceneRequestBean;
import com.quarinor.smartplug.modules.data.remote.beans.scene.EditSceneRequestBean;
import com.quarinor.smartplug.modules.data.remote.beans.scene.GetSceneDetailResponseBean;
import com.quarinor.smartplug.modules.scene.model.ControlModel;
import com.quarinor.smartplug.modules.scene.model.DeviceModel;
import com.quarinor.smartplug.modules.scene.model.OperationModel;
import com.quarinor.smartplug.modules.scene.model.SceneModel;
import com.quarinor.smartplug.modules.scene.model.TaskModel;
import com.quarinor.smartplug.modules.scene.model.TimeModel;
import com.quarinor.smartplug.modules.scene.model.TriggerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 计划数据和SceneModel之间互相转换
 * </p>
 */
public class SceneConverter {

    /**
     * 解析计划详情结果，转换为计划对象.
     *
     * @param detailResBean 计划详情
     * @return 计划对象
     */
    public static SceneModel fromDetailResponse(GetSceneDetailResponseBean detailResBean) {
        SceneModel sceneModel = new SceneModel();
        sceneModel.setStatus(detailResBean.getScenario().getScenario_status());
        sceneModel.setSceneDescription(detailResBean.getScenario().getScenario_description());
        // Long.decode accepts decimal, 0x or # hex, and leading-zero octal text; a null or
        // malformed uid throws, and no scene model is returned.
        sceneModel.setUid(Long.decode(detailResBean.getScenario().getUid()));
        sceneModel.setLastUpdateTime(detailResBean.getScenario().getLastUpdateTime());
        sceneModel.setLastExecuteTime(detailResBean.getScenario().getLastExecuteTime());
        sceneModel.setSceneName(detailResBean.getScenario().getScenario_name());
        sceneModel.setEnabled(detailResBean.getScenario().getEnable());
        sceneModel.setSceneId(detailResBean.getScenario().getScenario_id());
        sceneModel.setRunning(detailResBean.getScenario().is_running());
        //解析任务的触发时间
        TimeModel timeModel = new TimeModel();
        // The alarm string is parsed for every scene, manual or automatic, so every model built
        // here has a non-null trigger time.
        timeModel.parseTimeStream(detailResBean.getScenario().getTrigger_alarm());
        // 构造触发器数据结构
        TriggerModel triggerModel = new TriggerModel();
        triggerModel.setTriggerTime(timeModel);
        // The auto flag picks the description, the icon and the trigger type together: 1 for
        // timer, 0 for manual. Both request builders map type 1 back to auto true.
        triggerModel.setTriggerDescription(detailResBean.getScenario().getAuto() ? R.string.trigger_timer : R.string.trigger_manually);
        triggerModel.setImageId(detailResBean.getScenario().getAuto() ? R.drawable.scene_timer_trigger_icon : R.drawable.scene_manually_trigger_icon);
        triggerModel.setTriggerType(detailResBean.getScenario().getAuto() ? 1 : 0);
        sceneModel.setTrigger(triggerModel);
        // 构造任务对象
        List<TaskModel> tasks = new ArrayList<>();
        // Each entry becomes a TaskModel wrapping a new DeviceModel whose current control holds
        // the decoded operation, the entry's delay and its control name; the device icon is always
        // the default one.
        for (GetSceneDetailResponseBean.ScenarioBean.TaskListBean taskListBean : detailResBean.getScenario().getTask_list()) {
            TaskModel taskModel = new TaskModel();
            TimeModel timeModelTask = new TimeModel(taskListBean.getTime_delay_hour(), taskListBean.getTime_delay_minute());
            ControlModel controlModel = decodeControl(taskListBean.getTask_value());
            controlModel.setDelayTime(timeModelTask);
            controlModel.setControlName(taskListBean.getControl_name());
            DeviceModel device = new DeviceModel();
            device.setCurrentControl(controlModel);
            device.setDeviceId(taskListBean.getDev_id());
            device.setDeviceName(taskListBean.getDev_name());
            device.setImageId(R.drawable.device_default_icon);
            taskModel.setDevice(device);
            taskModel.setSceneId(taskListBean.getScenario_id());
            taskModel.setLastExecuteTime(taskListBean.getLastExecuteTime());
            taskModel.setResultCode(taskListBean.getResultCode());
            taskModel.setCurrentstate(taskListBean.getCurrentstate());
            taskModel.setLastUpdateTime(taskListBean.getLastUpdateTime());
            taskModel.setTaskDescription(taskListBean.getTask_description());
            taskModel.setTaskId(taskListBean.getTask_id());
            taskModel.setTaskMessage(taskListBean.getTask_message());
            tasks.add(taskModel);
        }
        sceneModel.setTasks(tasks);
        return sceneModel;
    }

    /**
     * 对任务详情的任务内容编码进行解码.
     *
     * @param taskValue 任务对应的内容编码
     * @return 控制对象
     */
    private static ControlModel decodeControl(int taskValue) {
        // 从最高位起跳过值为2的数位，第一个不为2的数位即操作，其位置即控制ID；全为2时控制ID为-1
        int controlID = 3;
        // cmd keeps 2 if every digit is skipped, so an all-2 value such as 2222 gives operation 2
        // with control ID -1.
        int cmd = 2;
        while (true) {
            if (controlID < 0) {
                controlID = -1;
                break;
            }
            // Dividing by ten to the power controlID gives the leading digit still left. For
            // example, with 2212 the first step sees 2 and removes 2000, and the next sees 2 and
            // leaves 12. Then 12 / 10 is 1, so the result is control ID 1 with operation 1.
            cmd = taskValue / (int) Math.pow(10, controlID);
            if (cmd != 2) {
                break;
            }
            // Removing the skipped 2 means the next, smaller divisor sees only the lower digits.
            taskValue -= (int) Math.pow(10, controlID) * 2;
            controlID--;
        }
        OperationModel operationModel = new OperationModel();
        operationModel.setOperation(cmd);
        ControlModel controlModel = new ControlModel();
        controlModel.setControlId(controlID);
        controlModel.setCurrentOperation(operationModel);
        return controlModel;
    }

    /**
     * 实体类转换成创建计划请求对象数据机构.
     *
     * @param sceneModel 实体类
     * @return 创建计划请求对象
     */
    public static CreateSceneRequestBean toCreateRequest(SceneModel sceneModel) {
        CreateSceneRequestBean res = new CreateSceneRequestBean();
        // Trigger type 1 is sent as automatic, the reverse of the mapping in fromDetailResponse.
        res.setAuto(sceneModel.getTrigger().getTriggerType() == 1);
        res.setEnable(sceneModel.isEnabled());
        // The scene name fills both the description and the name fields.
        res.setScenario_description(sceneModel.getSceneName());
        res.setScenario_name(sceneModel.getSceneName());
        // Manual scenes send an empty alarm string, so their trigger time is never read here.
        if (sceneModel.getTrigger().getTriggerType() == 1) {
            res.setTrigger_alarm(sceneModel.getTrigger().getTriggerTime().getTimeStream());
        } else {
            res.setTrigger_alarm("");
        }
        //构造TaskBean
        List<TaskModel> tasks = sceneModel.getTasks();
        List<CreateSceneRequestBean.TaskBean> taskBeans = new ArrayList<>();
        // Each task needs a device, a current control and a delay time, or the chained getters
        // throw NullPointerException. The task value is passed on as stored, not re-encoded from
        // the control.
        for (TaskModel taskModel : tasks) {
            CreateSceneRequestBean.TaskBean element = new CreateSceneRequestBean.TaskBean();
            element.setControl_id(taskModel.getDevice().getCurrentControl().getControlId());
            element.setDev_id(taskModel.getDevice().getDeviceId());
            element.setTask_description(taskModel.getDevice().getCurrentControl().getControlName());
            element.setTask_id(taskModel.getTaskId());
            element.setTask_value(taskModel.getTaskValue());
            element.setTime_delay_hour(taskModel.getDevice().getCurrentControl().getDelayTime().getHour());
            element.setTime_delay_minute(taskModel.getDevice().getCurrentControl().getDelayTime().getMinute());
            taskBeans.add(element);
        }
        res.setTask_list(taskBeans);
        return res;
    }

    /**
     * 编辑计划请求转换.
     *
     * @param sceneModel 计划实体
     * @return 编辑计划请求
     */
    public static EditSceneRequestBean toEditRequest(SceneModel sceneModel) {
        EditSceneRequestBean res = new EditSceneRequestBean();
        res.setAuto(sceneModel.getTrigger().getTriggerType() == 1);
        res.setEnable(sceneModel.isEnabled());
        res.setScenario_description(sceneModel.getSceneName());
        res.setScenario_name(sceneModel.getSceneName());
        // Here the alarm stream is read for every trigger type, so even a manual scene must carry
        // a trigger time; models from fromDetailResponse always do.
        res.setTrigger_alarm(sceneModel.getTrigger().getTriggerTime().getTimeStream());
        // Only the edit request carries the scene ID and, per task, the device name.
        res.setScenario_id(sceneModel.getSceneId());
        //构造TaskBean
        List<TaskModel> tasks = sceneModel.getTasks();
        List<EditSceneRequestBean.TaskBean> taskBeans = new ArrayList<>();
        for (TaskModel taskModel : tasks) {
            EditSceneRequestBean.TaskBean element = new EditSceneRequestBean.TaskBean();
            element.setControl_id(taskModel.getDevice().getCurrentControl().getControlId());
            element.setDev_id(taskModel.getDevice().getDeviceId());
            element.setDev_name(taskModel.getDevice().getDeviceName());
            element.setTask_description(taskModel.getDevice().getCurrentControl().getControlName());
            element.setTask_id(taskModel.getTaskId());
            element.setTask_value(taskModel.getTaskValue());
            // String concatenation sends the delay parts as text, so an hour of 5 becomes "5" with
            // no padding, while the create request sends them as numbers.
            element.setTime_delay_hour("" + taskModel.getDevice().getCurrentControl().getDelayTime().getHour());
            element.setTime_delay_minute("" + taskModel.getDevice().getCurrentControl().getDelayTime().getMinute());
            taskBeans.add(element);
        }
        res.setTask_list(taskBeans);
        return res;
    }
}
