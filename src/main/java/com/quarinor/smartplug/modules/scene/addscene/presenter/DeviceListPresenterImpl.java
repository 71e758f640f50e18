/*
 * Loads devices through DataManager and turns each returned device into a DeviceModel with a
 * default icon and four controls. loadDevices sends the query with the stored access token, and
 * the callback maps each entry of the response's devs list before handing the whole list to the
 * view in one call. buildControls and buildOperations run only inside that callback and read their
 * fallback names from string resources through the stored Context.
 */
package com.quarinor.smartplug.modules.scene.addscene.presenter;

import android.content.Context;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceAttributesBean;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceListsBean;
import com.quarinor.smartplug.modules.data.remote.api.ResponseCallback;
import com.quarinor.smartplug.modules.scene.addscene.contract.DeviceListContract.DeviceListPresenter;
import com.quarinor.smartplug.modules.scene.addscene.contract.DeviceListContract.DeviceListView;
import com.quarinor.smartplug.modules.scene.model.ControlModel;
import com.quarinor.smartplug.modules.scene.model.DeviceModel;
import com.quarinor.smartplug.modules.scene.model.OperationModel;

import java.util.ArrayList;
import java.util.List;

public class DeviceListPresenterImpl implements DeviceListPresenter {
    private DeviceListView view;
    private Context mContext;


    public DeviceListPresenterImpl(Context context, DeviceListView view) {
        this.view = view;
        this.mContext = context;
    }

    @Override
    public void loadDevices() {
        String accessToken = DataManager.getExistingInstance().getAccessToken();
        // The view's getData() result, the callback, the token and the literal "7" are passed to
        // queryDevice as given.
        DataManager.getExistingInstance().queryDevice(view.getData(), new ResponseCallback() {

            @Override
            public void onSuccess(Object o) {
                // The cast assumes this query delivers a DeviceListsBean.
                handleDevices((DeviceListsBean) o);
            }

            public void handleDevices(DeviceListsBean bean) {
                List<DeviceModel> deviceModelList = new ArrayList<>();
                // The device order in the response is kept in the list given to the view.
                for (DeviceListsBean.DeviceBean deviceBean : bean.devs) {
                    DeviceModel deviceModel = new DeviceModel();
                    // Every device gets the same default drawable; nothing from the response sets
                    // the image.
                    deviceModel.setImageId(R.drawable.device_default_icon);
                    deviceModel.setDeviceId(deviceBean.deviceID);
                    deviceModel.setDeviceName(deviceBean.name);
                    // Each device gets its own freshly built controls, so changing one device's
                    // selection leaves the others untouched.
                    deviceModel.setControls(buildControls(deviceBean.attributes));
                    deviceModelList.add(deviceModel);
                }

                view.showDevices(deviceModelList);
            }
        }, accessToken, "7");
    }

    // Builds the master switch and the three sockets, using default labels where no name is set
    private List<ControlModel> buildControls(DeviceAttributesBean attributes) {
        List<ControlModel> controlModelList = new ArrayList<>();

        // Each of the four controls follows the same pattern: use the name from the attributes
        // when it is not null, otherwise a resource label. A device whose attributes have no names
        // gets the master switch and socket 1 to 3 labels.
        ControlModel main = new ControlModel();
        String mainName = attributes.getSwitchMainName();
        if (mainName != null) {
            main.setControlName(mainName);
        } else {
            String label = mContext.getResources().getString(R.string.master_switch);
            main.setControlName(label);
        }
        // Control ids follow list order: 0 for the main control, then 1, 2 and 3 for the sockets.
        main.setControlId(0);
        main.setOperations(buildOperations());
        controlModelList.add(main);

        ControlModel s1 = new ControlModel();
        String s1Name = attributes.getSwitch1Name();
        if (s1Name != null) {
            s1.setControlName(s1Name);
        } else {
            String label = mContext.getResources().getString(R.string.socket_1);
            s1.setControlName(label);
        }
        s1.setControlId(1);
        s1.setOperations(buildOperations());
        controlModelList.add(s1);

        ControlModel s2 = new ControlModel();
        String s2Name = attributes.getSwitch2Name();
        if (s2Name != null) {
            s2.setControlName(s2Name);
        } else {
            String label = mContext.getResources().getString(R.string.socket_2);
            s2.setControlName(label);
        }
        s2.setControlId(2);
        s2.setOperations(buildOperations());
        controlModelList.add(s2);

        ControlModel s3 = new ControlModel();
        String s3Name = attributes.getSwitch3Name();
        if (s3Name != null) {
            s3.setControlName(s3Name);
        } else {
            String label = mContext.getResources().getString(R.string.socket_3);
            s3.setControlName(label);
        }
        s3.setControlId(3);
        s3.setOperations(buildOperations());
        controlModelList.add(s3);
        return controlModelList;
    }

    /**
     * This returns new OperationModel objects on each call, so no two controls share an operation.
     * Only the operation value is set, 1 first and then 0, and no name is assigned here.
     */
    private List<OperationModel> buildOperations() {
        List<OperationModel> operationModelList = new ArrayList<>();
        OperationModel operationModelOn = new OperationModel();
        operationModelOn.setOperation(1);
        operationModelList.add(operationModelOn);
        OperationModel operationModelOff = new OperationModel();
        operationModelOff.setOperation(0);
        operationModelList.add(operationModelOff);
        return operationModelList;
    }
}
