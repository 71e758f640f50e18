package com.quarinor.smartplug.modules.device;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.device.devicemain.DeviceFragment;
import com.quarinor.smartplug.modules.mainpage.MainActivity;

import org.robolectric.Robolectric;

import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.token.TokenManager;

import java.util.concurrent.Callable;

import stubs.cloud.CloudStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the device tests: a signed-in account on the cloud stand-in and waiting for the
 * answers that arrive on the main looper.
 */
public final class DeviceTests {

    public static final String PHONE = "13900000007";

    private DeviceTests() {
    }

    /** A fresh cloud with one account whose tokens the app holds. */
    public static CloudStandIn signIn() {
        CloudStandIn cloud = CloudStandIn.shared();
        cloud.reset();
        cloud.addAccount(PHONE, "secret");
        String[] tokens = cloud.issueTokens(PHONE);
        TokenManager.getInstance().saveTokens(tokens[0], tokens[1], tokens[3], tokens[2]);
        DataManager.getExistingInstance().setCloudLoggedIn(true);
        DataManager.getExistingInstance().deleteAll();
        return cloud;
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.call();
    }

    /** Lets the main looper run for a while (answers that change nothing visible). */
    public static void settle(long millis) throws Exception {
        waitFor(() -> false, millis);
    }

    /** The main screen's device tab once its view exists. */
    public static DeviceFragment openDeviceTab() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final DeviceFragment[] tab = new DeviceFragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof DeviceFragment && f.getView() != null) {
                    tab[0] = (DeviceFragment) f;
                }
            }
            return tab[0] != null;
        }, 5000);
        return tab[0];
    }

    /** The device list of the tab. */
    public static RecyclerView deviceList(DeviceFragment tab) {
        return (RecyclerView) tab.getView().findViewById(R.id.device_list_recyclerview);
    }

    /** The name shown in one row of the tab's list, laid out on a phone-sized screen. */
    public static String rowName(DeviceFragment tab, int position) {
        RecyclerView list = deviceList(tab);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return ((TextView) list.getChildAt(position).findViewById(R.id.device_item_name)).getText().toString();
    }
}
