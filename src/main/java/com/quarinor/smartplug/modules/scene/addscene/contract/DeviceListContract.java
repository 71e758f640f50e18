/*
 * Pairs a presenter that loads devices with a view that receives the finished DeviceModel list and
 * supplies data through DataProvider.
 */
package com.quarinor.smartplug.modules.scene.addscene.contract;

import com.quarinor.smartplug.base.DataProvider;
import com.quarinor.smartplug.modules.scene.model.DeviceModel;

import java.util.List;

public class DeviceListContract {
    public interface DeviceListPresenter {
        void loadDevices();
    }

    public interface DeviceListView extends DataProvider {
        void showDevices(List<DeviceModel> devices);
    }
}
