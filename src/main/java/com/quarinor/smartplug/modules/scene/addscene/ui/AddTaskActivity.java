/*
 * Builds one scene task through three picks: a device in a Gallery, a control from that device's
 * list, and an operation plus delay time in a dialog. It then returns the task to the caller as a
 * result. The presenter loads devices and hands them back through showDevices(). The Gallery
 * selection, the control click, the operation dialog and the final confirm button share state
 * through the selected positions, the selected hour and minute, and the single task object. The
 * confirm button is enabled only after an operation is confirmed in the dialog, and choosing
 * another device disables it again.
 */
package com.quarinor.smartplug.modules.scene.addscene.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarinor.smartplug.R;
import com.quarinor.smartplug.base.BaseActivity;
import com.quarinor.smartplug.bean.ErrorBean;
import com.quarinor.smartplug.modules.scene.addscene.adapter.ControlAdapter;
import com.quarinor.smartplug.modules.scene.addscene.adapter.DeviceGalleryAdapter;
import com.quarinor.smartplug.modules.scene.addscene.adapter.OperationAdapter;
import com.quarinor.smartplug.modules.scene.addscene.contract.DeviceListContract.DeviceListPresenter;
import com.quarinor.smartplug.modules.scene.addscene.contract.DeviceListContract.DeviceListView;
import com.quarinor.smartplug.modules.scene.addscene.presenter.DeviceListPresenterImpl;
import com.quarinor.smartplug.modules.scene.model.ControlModel;
import com.quarinor.smartplug.modules.scene.model.DeviceModel;
import com.quarinor.smartplug.modules.scene.model.TaskModel;
import com.quarinor.smartplug.modules.scene.model.TimeModel;
import com.quarinor.smartplug.utils.TitleBarUtils;
import com.quarinor.smartplug.view.CustomDialog;
import com.quarinor.widgets.PhiTitleBar;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the Gallery's selection listener, the control list's click listener, and the view side
 * of the device-list presenter.
 */
public class AddTaskActivity extends BaseActivity implements AdapterView.OnItemSelectedListener,
        BaseQuickAdapter.OnItemClickListener, DeviceListView {

    @BindView(R.id.title_bar)
    PhiTitleBar mTitleBar;
    @BindView(R.id.device_list)
    Gallery mDeviceList;
    @BindView(R.id.current_device_name)
    TextView currentDeviceName;
    @BindView(R.id.control_list)
    RecyclerView mControlList;
    @BindView(R.id.task_confirm_button)
    Button mTaskConfirmButton;
    /**
     * Created in initPresenter() with this activity as both context and view; it delivers the
     * device list back through showDevices().
     */
    DeviceListPresenter presenter;
    private DeviceGalleryAdapter deviceAdapter;
    /**
     * Indexes into deviceAdapter and controlAdapter. They start at 0 and change only in
     * onItemSelected and onItemClick().
     */
    private int selectedDevicePosition = 0;
    private int selectedControlPosition = 0;
    /**
     * One task object for the whole screen: each confirmed operation overwrites its device, and it
     * is sent back under the "task" extra.
     */
    private TaskModel task = new TaskModel();
    /**
     * The delay picked in the dialog. onItemClick() resets it to 0:00, the picker listener updates
     * it, and the operation confirm reads it; a picker moved to 1:30 gives TimeModel(1, 30).
     */
    private int selectedHour = 0;
    private int selectedMinute = 0;
    private TimePicker.OnTimeChangedListener timeChangedListener = new TimePicker.OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            selectedHour = hourOfDay;
            selectedMinute = minute;
        }
    };

    private ControlAdapter controlAdapter;

    private CustomDialog operationDialog;

    private OperationAdapter operationAdapter;

    /**
     * Reassigned every time a control is clicked, because each click inflates a new dialog view.
     */
    Button operationConfirmButton;

    /**
     * Tapping an operation both highlights the row and writes the operation into the selected
     * control at once, before the dialog is confirmed.
     */
    private BaseQuickAdapter.OnItemClickListener operationClickListener = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            operationAdapter.setSelectedPosition(position);
            ControlModel control = controlAdapter.getItem(selectedControlPosition);
            control.setCurrentOperation(operationAdapter.getItem(position));
            operationAdapter.notifyDataSetChanged();

        }
    };
    private View.OnClickListener operationConfirmListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ControlModel currentControl = controlAdapter.getItem(selectedControlPosition);
            // Only a control that holds an operation is committed. The dialog is dismissed either
            // way, so confirming with none leaves the task button as it was.
            if (currentControl.getCurrentOperation() != null) {
                controlAdapter.setSelectedPosition(selectedControlPosition);
                TimeModel timeModel = new TimeModel(selectedHour, selectedMinute);
                currentControl.setDelayTime(timeModel);
                DeviceModel currentDevice = deviceAdapter.getItemAt(selectedDevicePosition);
                currentDevice.setCurrentControl(currentControl);
                // The device passed on carries the control, which in turn carries its operation
                // and delay.
                task.setDevice(currentDevice);
                mTaskConfirmButton.setClickable(true);
                mTaskConfirmButton.setBackgroundResource(R.drawable.confirm_button_background);
                mTaskConfirmButton.setOnClickListener(taskConfirmListener);
                controlAdapter.notifyDataSetChanged();
            }
            operationDialog.dismiss();
        }
    };
    /**
     * Sends the built task back with RESULT_OK and closes the screen; this listener is attached
     * only after an operation has been confirmed.
     */
    private View.OnClickListener taskConfirmListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent data = new Intent();
            data.putExtra("task", task);
            setResult(RESULT_OK, data);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_add_task);
        // Views and adapters are set up before loading starts, so showDevices() always finds
        // deviceAdapter in place.
        initViews();
        initPresenter();
        startLoading();
    }

    private void initViews() {
        TitleBarUtils.initTitleBar(this, mTitleBar, R.string.add_task);
        mTitleBar.setLeftImageResource(R.drawable.button_back);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        deviceAdapter = new DeviceGalleryAdapter(this);
        mDeviceList.setAdapter(deviceAdapter);
        // Devices other than the centred one are drawn at 30% opacity.
        mDeviceList.setUnselectedAlpha(0.3F);
        mDeviceList.setOnItemSelectedListener(this);

        controlAdapter = new ControlAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mControlList.setLayoutManager(linearLayoutManager);
        mControlList.setAdapter(controlAdapter);
        controlAdapter.setOnItemClickListener(this);
        // The task button starts disabled and grey with no listener, because no operation has been
        // chosen yet.
        mTaskConfirmButton.setClickable(false);
        mTaskConfirmButton.setOnClickListener(null);
        mTaskConfirmButton.setBackgroundColor(getResources().getColor(R.color.gray_color));
    }

    private void initPresenter() {
        presenter = new DeviceListPresenterImpl(this, this);
    }

    private void startLoading() {
        presenter.loadDevices();
    }

    @Override
    public void showDevices(List<DeviceModel> devices) {
        deviceAdapter.setItems(devices);
        // With two or more devices the second item is centred: for three devices, index 1 is
        // selected. With one device the Gallery keeps its default position.
        if (devices.size() > 1) {
            mDeviceList.setSelection(1);
        }
        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Skips selection callbacks that carry no view or a negative position, leaving the current
        // device and its controls as they were.
        if (parent == null || view == null || position < 0) {
            return;
        }
        selectedDevicePosition = position;
        currentDeviceName.setText(deviceAdapter.getItemAt(position).getDeviceName());
        // Switching device replaces the control list and clears its highlight. The task button is
        // also turned off, so a control must be confirmed again for the new device.
        controlAdapter.setNewData(deviceAdapter.getItemAt(position).getControls());
        controlAdapter.setSelectedPosition(RecyclerView.NO_POSITION);
        mTaskConfirmButton.setClickable(false);
        mTaskConfirmButton.setOnClickListener(null);
        mTaskConfirmButton.setBackgroundColor(getResources().getColor(R.color.gray_color));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked control becomes the one that both dialog listeners update, and the delay
        // goes back to 0:00 to match the picker's reset below.
        selectedControlPosition = position;
        selectedHour = 0;
        selectedMinute = 0;
        // A new dialog and adapter are built on every click, so no operation choice carries over
        // from an earlier dialog.
        operationDialog = new CustomDialog(this,
                R.style.CustomDialogTheme);
        View operationDialogView = LayoutInflater.from(this).inflate(
                R.layout.scene_add_task_set_operation_dialog, null);
        operationDialog.setContentView(operationDialogView);
        operationDialog.setupDialog();
        operationDialog.show();
        operationConfirmButton = (Button) operationDialogView.findViewById(R.id.operation_confirm_button);
        operationConfirmButton.setClickable(true);
        operationConfirmButton.setBackgroundResource(R.drawable.confirm_button_background);
        operationConfirmButton.setOnClickListener(operationConfirmListener);
        RecyclerView operationList = (RecyclerView) operationDialogView.findViewById(R.id.operation_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        operationList.setLayoutManager(linearLayoutManager);
        operationAdapter = new OperationAdapter(this);
        operationAdapter
                .setNewData(controlAdapter.getItem(position).getOperations());
        // The first operation is highlighted and, just below, written into the control. Confirming
        // without tapping a row therefore uses operation 0.
        operationAdapter.setSelectedPosition(0);
        operationAdapter.setOnItemClickListener(operationClickListener);
        DividerItemDecoration divider = new DividerItemDecoration(AddTaskActivity.this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.operation_list_divider));
        operationList.setAdapter(operationAdapter);
        operationList.addItemDecoration(divider);
        controlAdapter.getItem(selectedControlPosition).setCurrentOperation(
                operationAdapter.getItem(operationAdapter.getSelectedPosition()));
        TimePicker timePicker = (TimePicker) operationDialogView.findViewById(R.id.time_picker);
        // The picker shows 24-hour time starting at 0:00, matching the reset hour and minute, so
        // an untouched picker yields a zero delay.
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(0);
        timePicker.setCurrentMinute(0);
        timePicker.setOnTimeChangedListener(timeChangedListener);
    }

    @Override
    public Object getData() {
        return this;
    }

    /**
     * Runs on the main thread when an ErrorBean event is posted. Only the error codes "113" and
     * "100" show the empty-list tip; any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDeviceList(ErrorBean errorBean) {
        if (errorBean.error.equals("113") || errorBean.error.equals("100")) {
            showMessage(R.string.empty_layout_tip1);
        }
    }
}
