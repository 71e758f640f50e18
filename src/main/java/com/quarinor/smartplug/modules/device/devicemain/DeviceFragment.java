/*
 * Lists the account's plugs. When the view is created it first shows what the local cache
 * (DataManager) holds, then asks the cloud; on a good answer it rewrites the cache to match and
 * shows the cache again. Reloads come from pull-to-refresh, the reload button, a
 * NetworkChangeEvent or a DeviceResultHolder event, and all of them go through loadDevices, which
 * closes the pull indicator on every path. showDevices and showLoadError share the empty and
 * network-error layouts between them. The EventBus registration lasts from onCreate to onDestroy,
 * so the event handlers first check a view field to know a view is there.
 */
package com.quarinor.smartplug.modules.device.devicemain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.bean.DeviceResultHolder;
import com.quarinor.smartplug.events.NetworkChangeEvent;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.RemoteCallbacks;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceListsBean;
import com.quarinor.smartplug.modules.device.deviceconnect.ChooseDeviceTipsActivity;
import com.quarinor.smartplug.modules.device.devicedetails.DeviceDetailsActivity;
import com.quarinor.smartplug.utils.NetworkUtils;
import com.quarinor.smartplug.view.refreshlayout.CustomPtrFrameLayoutRefreshHeader;
import com.quarinor.widgets.PhiTitleBar;
import com.trello.rxlifecycle.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Device tab: the account's plugs, shown from the local cache first and then refreshed from the
 * cloud (pull to refresh, reload button, network coming back). A tap opens the plug's details; the
 * title bar's right button starts adding a plug.
 */
public class DeviceFragment extends RxFragment implements DeviceListAdapter.OnDeviceClickListener {

    /**
     * Product type of the plugs, the same query the scene code makes.
     */
    private static final String PRODUCT_TYPE = "7";

    RecyclerView mDeviceListRecyclerview;
    CustomPtrFrameLayoutRefreshHeader mFrameDevice;
    PhiTitleBar mTitleBar;
    LinearLayout mNetworkWarnning;
    LinearLayout mEmptyLayout;
    LinearLayout mNetworkErrorLayout;
    Button mReloadBtn;

    private Unbinder unbinder;
    /**
     * Created in initViews. showLoadError reads its item count to tell whether anything is on
     * screen.
     */
    private DeviceListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        // The cache is shown first, so a list appears at once even offline; the cloud answer
        // replaces it.
        showDevices(DataManager.getExistingInstance().getDevices());
        // Runs on every view creation, so coming back to the tab triggers a cloud query.
        loadDevices();
        return view;
    }

    private void initViews() {
        mTitleBar.setTitle(R.string.device_list_title);
        mTitleBar.setRightImageResource(R.drawable.device_add_icon);
        mTitleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ChooseDeviceTipsActivity.class));
            }
        });
        adapter = new DeviceListAdapter(this);
        mDeviceListRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDeviceListRecyclerview.setAdapter(adapter);
        // PtrDefaultHandler decides when a pull may start; only the start of the refresh is
        // overridden.
        mFrameDevice.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadDevices();
            }
        });
        mReloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDevices();
            }
        });
    }

    /**
     * Asks the cloud for the account's plugs; without a network only the warning shows and the
     * cached list stays.
     */
    private void loadDevices() {
        boolean connected = NetworkUtils.isNetworkConnected(getActivity());
        // The warning's visibility is updated on every load attempt, so it hides again once the
        // network is back.
        mNetworkWarnning.setVisibility(connected ? View.GONE : View.VISIBLE);
        if (!connected) {
            // Offline, no callback will come to close the pull indicator, so it is closed here.
            mFrameDevice.refreshComplete();
            return;
        }
        String accessToken = DataManager.getExistingInstance().getAccessToken();
        DataManager.getExistingInstance().queryDevice(this, new RemoteCallbacks.ResponseCallback<DeviceListsBean>() {
            @Override
            public void onSuccess(DeviceListsBean bean) {
                // The answer can arrive after onDestroyView; a null refresh layout means there is
                // no view to update.
                if (mFrameDevice == null) {
                    return;
                }
                mFrameDevice.refreshComplete();
                // Success needs error code "0" and a list. Any other code, or a missing list, goes
                // to showLoadError. An empty list still counts as success and removes every cached
                // plug.
                if ("0".equals(bean.error) && bean.devs != null) {
                    cacheDevices(bean.devs);
                    // The list shown is read back from the cache rather than from the answer, so
                    // it reflects what was stored.
                    showDevices(DataManager.getExistingInstance().getDevices());
                } else {
                    showLoadError();
                }
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                // Same view check as onSuccess, since errors can also arrive after the view is
                // gone.
                if (mFrameDevice == null) {
                    return;
                }
                mFrameDevice.refreshComplete();
                showLoadError();
            }
        }, accessToken, PRODUCT_TYPE);
    }

    /**
     * The cache follows the cloud: its plugs are saved, plugs it no longer lists are dropped.
     */
    private void cacheDevices(ArrayList<DeviceListsBean.DeviceBean> devs) {
        // Cached and cloud plugs are matched by device ID with a nested scan. For example, cached
        // A, B and cloud B, C: A is deleted, then saveDevice is called for B and C.
        ArrayList<DeviceListsBean.DeviceBean> cached = DataManager.getExistingInstance().getDevices();
        // A null cache skips the delete pass; the cloud plugs are still saved.
        if (cached != null) {
            for (DeviceListsBean.DeviceBean old : cached) {
                boolean listed = false;
                for (DeviceListsBean.DeviceBean dev : devs) {
                    if (old.getDeviceID().equals(dev.getDeviceID())) {
                        listed = true;
                    }
                }
                if (!listed) {
                    DataManager.getExistingInstance().deleteDeviceById(old.getDeviceID());
                }
            }
        }
        for (DeviceListsBean.DeviceBean dev : devs) {
            DataManager.getExistingInstance().saveDevice(dev);
        }
    }

    private void showDevices(ArrayList<DeviceListsBean.DeviceBean> devices) {
        // Null and empty both count as empty; the adapter replaces null with an empty list.
        boolean empty = devices == null || devices.isEmpty();
        adapter.setDevices(devices);
        // Any shown list, even an empty one, hides the error layout.
        mNetworkErrorLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * A failed load keeps a list already shown; only an empty screen turns into the error layout.
     * The empty and error layouts lie over the list, so pulling down still refreshes.
     */
    private void showLoadError() {
        // Counts what the adapter holds, so a list from the cache or an earlier load keeps the
        // error layout hidden.
        if (adapter.getItemCount() == 0) {
            mEmptyLayout.setVisibility(View.GONE);
            mNetworkErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDeviceClick(DeviceListsBean.DeviceBean device) {
        Intent intent = new Intent(getActivity(), DeviceDetailsActivity.class);
        // Sends the ID and name, plus the four switch names when the device has attributes;
        // without attributes those extras are left out.
        intent.putExtra("deviceId", device.getDeviceID());
        intent.putExtra("deviceName", device.getName());
        if (device.getAttributes() != null) {
            intent.putExtra("switchMainName", device.getAttributes().getSwitchMainName());
            intent.putExtra("switch1Name", device.getAttributes().getSwitch1Name());
            intent.putExtra("switch2Name", device.getAttributes().getSwitch2Name());
            intent.putExtra("switch3Name", device.getAttributes().getSwitch3Name());
        }
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChange(NetworkChangeEvent event) {
        // The warning field stands in for "a view exists". Events that arrive before onCreateView
        // are ignored.
        if (mNetworkWarnning != null) {
            loadDevices();
        }
    }

    /**
     * A plug was just added: show the cache, which holds it already, and ask the cloud again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAdded(DeviceResultHolder holder) {
        if (mNetworkWarnning != null) {
            // Shows the cache at once, then queries the cloud so it can confirm or correct the
            // list.
            showDevices(DataManager.getExistingInstance().getDevices());
            loadDevices();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
