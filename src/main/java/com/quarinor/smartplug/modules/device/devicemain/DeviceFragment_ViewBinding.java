/*
 * Connects a DeviceFragment's view fields to their views in an inflated layout and releases them
 * again. The constructor looks up seven views by id through Utils.findRequiredViewAsType, which
 * also checks each view's type. It stores each view in the matching fragment field, and the
 * field-name string is passed along for that call to use. unbind sets the same fields to null and
 * drops the fragment reference. The constructor must have run before unbind, and unbind can
 * succeed only once per instance.
 */
package com.quarinor.smartplug.modules.device.devicemain;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.view.refreshlayout.CustomPtrFrameLayoutRefreshHeader;
import com.quarinor.widgets.PhiTitleBar;

public class DeviceFragment_ViewBinding<T extends DeviceFragment> implements Unbinder {
    /**
     * Held until unbind, which clears it to mark the bindings as released.
     */
    protected T target;

    public DeviceFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mDeviceListRecyclerview = Utils
                .findRequiredViewAsType(source, R.id.device_list_recyclerview, "field 'mDeviceListRecyclerview'", RecyclerView.class);
        target.mFrameDevice = Utils.findRequiredViewAsType(source, R.id.frame_device, "field 'mFrameDevice'", CustomPtrFrameLayoutRefreshHeader.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", PhiTitleBar.class);
        target.mNetworkWarnning = Utils.findRequiredViewAsType(source, R.id.network_warning, "field 'mNetworkWarnning'", LinearLayout.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
        target.mNetworkErrorLayout = Utils
                .findRequiredViewAsType(source, R.id.network_error_layout, "field 'mNetworkErrorLayout'", LinearLayout.class);
        target.mReloadBtn = Utils.findRequiredViewAsType(source, R.id.reload_bt, "field 'mReloadBtn'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the reference already cleared and throws instead of nulling the
        // fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mDeviceListRecyclerview = null;
        target.mFrameDevice = null;
        target.mTitleBar = null;
        target.mNetworkWarnning = null;
        target.mEmptyLayout = null;
        target.mNetworkErrorLayout = null;
        target.mReloadBtn = null;

        // Clearing the reference last means a later unbind on this instance reaches the exception
        // above.
        this.target = null;
    }
}
