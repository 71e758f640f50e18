/*
 * Shows one row per device with its name and an online or offline label. A tapped row's device is
 * passed to the listener given at construction. setDevices replaces the whole list and redraws
 * every row.
 */
package com.quarinor.smartplug.modules.device.devicemain;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceListsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the device list: the device's name and whether it is online. A tap hands the device to
 * the listener.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceHolder> {

    public interface OnDeviceClickListener {
        void onDeviceClick(DeviceListsBean.DeviceBean device);
    }

    /**
     * Never null: it starts empty and setDevices swaps null for an empty list, so getItemCount
     * needs no check.
     */
    private List<DeviceListsBean.DeviceBean> devices = new ArrayList<>();
    private OnDeviceClickListener listener;

    public DeviceListAdapter(OnDeviceClickListener listener) {
        this.listener = listener;
    }

    public void setDevices(List<DeviceListsBean.DeviceBean> devices) {
        // The list passed in is stored as is, not copied, so changes made to it later appear only
        // after another notify.
        this.devices = devices != null ? devices : new ArrayList<DeviceListsBean.DeviceBean>();
        notifyDataSetChanged();
    }

    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_list, parent, false);
        return new DeviceHolder(view);
    }

    @Override
    public void onBindViewHolder(DeviceHolder holder, int position) {
        // Final so that the click listener set on this bind keeps this row's device. A recycled
        // holder gets a new listener when it is bound again.
        final DeviceListsBean.DeviceBean device = devices.get(position);
        holder.name.setText(device.getName());
        // The isOnline flag picks which of the two string resources is shown.
        holder.state.setText(device.isOnline ? R.string.device_online : R.string.device_offline);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeviceClick(device);
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Looks up the two text views once per holder rather than on every bind.
     */
    static class DeviceHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView state;

        DeviceHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.device_item_name);
            state = (TextView) itemView.findViewById(R.id.device_item_state);
        }
    }
}
