/*
 * Shows each scene task as one row built from its device and that device's current control. The
 * row shows the icon and name, the control name, the current operation name and a delay text that
 * is visible only for a positive delay. A delete view on the row removes that task from this
 * adapter's data.
 */
package com.quarinor.smartplug.modules.scene.addscene.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.scene.model.ControlModel;
import com.quarinor.smartplug.modules.scene.model.DeviceModel;
import com.quarinor.smartplug.modules.scene.model.TaskModel;

public class TaskAdapter extends BaseQuickAdapter<TaskModel, BaseViewHolder> {
    private Context mContext;

    public TaskAdapter(Context context) {
        super(R.layout.item_scene_task);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, TaskModel item) {
        DeviceModel deviceModel = item.getDevice();
        // Every task must have a device with a current control, a delay time and a current
        // operation, since each one is dereferenced without a check.
        ControlModel controlModel = deviceModel.getCurrentControl();

        int hours = controlModel.getDelayTime().getHour();
        int minutes = controlModel.getDelayTime().getMinute();

        // The delay text is built the same way as in the control list: 2 hours 30 minutes gives
        // the label followed by both formatted parts, and 0 and 0 gives the bare label, which
        // stays hidden.
        StringBuilder sb = new StringBuilder();
        String label = mContext.getResources().getString(R.string.delay_time_label);
        sb.append(label);
        if (hours > 0) {
            String hour = mContext.getResources().getString(R.string.n_hour);
            sb.append(String.format(hour, hours));
        }
        if (minutes > 0) {
            String minute = mContext.getResources().getString(R.string.n_minute);
            sb.append(String.format(minute, minutes));
        }

        helper.setImageResource(R.id.device_icon, deviceModel.getImageId())
                .setText(R.id.device_name, deviceModel.getDeviceName())
                .setText(R.id.control_name, controlModel.getControlName())
                .setText(R.id.operation, controlModel.getCurrentOperation().getOperationName())
                .setText(R.id.time_delay, sb)
                .setVisible(R.id.time_delay, !((hours < 0 || minutes < 0) || (hours == 0 && minutes == 0)));

        View deleteTaskTv = helper.getView(R.id.delete_task);
        // A new listener is set on each bind and replaces the one left by the view's previous
        // item.
        deleteTaskTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the row was bound, so it
                // still points at this row after earlier deletions have moved it.
                remove(helper.getLayoutPosition());
                // Every row is redrawn after the removal, so the rows below it are bound again at
                // their new positions.
                notifyDataSetChanged();
            }
        });
    }


}
