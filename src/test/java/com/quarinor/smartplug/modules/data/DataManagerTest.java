package com.quarinor.smartplug.modules.data;

import android.os.Looper;

import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.account.AccountData;
import com.quarinor.smartplug.modules.data.remote.beans.account.AccountDetailBean;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceAttributesBean;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceListsBean;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceResultBean;
import com.quarinor.smartplug.modules.personal.personalmain.PersonalContract;
import com.quarinor.smartplug.modules.personal.personalmain.PersonalPresenter;
import com.quarinor.smartplug.modules.token.TokenManager;
import com.quarinor.smartplug.utils.AESEncryptorUtils;
import com.trello.rxlifecycle.components.RxActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubs.cloud.CloudStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    private static final String PHONE = "13800000031";

    /** A lifecycle-bound screen for the requests' tag. */
    public static class Screen extends RxActivity {
    }

    @BeforeClass
    public static void startCloud() {
        CloudStandIn.shared();
    }

    @Before
    public void setUp() {
        CloudStandIn.shared().reset();
    }

    @Test
    public void requestCarriesTokenToItsPathAndBeanReachesPresenterCallback() throws InterruptedException {
        CloudStandIn cloud = CloudStandIn.shared();
        cloud.addAccount(PHONE, "secret");
        String[] tokens = cloud.issueTokens(PHONE);
        TokenManager.getInstance().saveTokens(tokens[0], tokens[1], "2592000", "7200");
        final RxActivity screen = Robolectric.buildActivity(Screen.class).setup().get();
        final BaseResponseBean[] shown = new BaseResponseBean[1];

        new PersonalPresenter(new PersonalContract.PersonalView() {
            @Override
            public void showUserInfo(BaseResponseBean bean) {
                shown[0] = bean;
            }

            @Override
            public Object getData() {
                return screen;
            }
        }).loadUserInfo();
        for (int i = 0; i < 100 && shown[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // GET /v1/accountdetail answers only for a known token in the Authorization header.
        AccountDetailBean detail = (AccountDetailBean) shown[0];
        assertEquals("0", detail.error);
        assertEquals(PHONE, detail.data.phonenumber);
    }

    @Test
    public void deviceCacheSavesUpdatesRenamesAndDeletes() {
        DataManager data = DataManager.getExistingInstance();
        data.deleteAll();
        data.saveDevice(device("plug-1", "Desk", true, "Lamp"));
        data.saveDevice(device("plug-2", "Hall", false, null));
        // Saving a known id again updates that row.
        data.saveDevice(device("plug-1", "Desk plug", false, "Fan"));
        data.saveDeviceSetting("plug-2", "Kitchen");
        DeviceResultBean result = new DeviceResultBean();
        result.result = new DeviceResultBean.DeviceBean();
        result.result.deviceID = "plug-2";
        result.result.attributes = new DeviceAttributesBean();
        result.result.attributes.setSwitch1Name("Kettle");
        data.saveDeviceResult(result);

        ArrayList<DeviceListsBean.DeviceBean> devices = data.getDevices();
        assertEquals(2, devices.size());
        DeviceListsBean.DeviceBean desk = devices.get(0);
        assertEquals("plug-1", desk.getDeviceID());
        assertEquals("Desk plug", desk.getName());
        assertEquals(false, desk.isOnline);
        assertEquals("Fan", desk.getAttributes().getSwitchMainName());
        DeviceListsBean.DeviceBean hall = devices.get(1);
        assertEquals("Kitchen", hall.getName());
        assertEquals("Kettle", hall.getAttributes().getSwitch1Name());

        data.deleteDeviceById("plug-1");
        assertEquals("plug-2", data.getDevices().get(0).getDeviceID());
        data.deleteAll();
        assertNull(data.getDevices());
    }

    @Test
    public void secretsAndAccountDetailRoundTripThroughPreferences() {
        DataManager data = DataManager.getExistingInstance();
        data.setPassword("p4ssw0rd");
        data.setUsername(PHONE);
        AccountDetailBean detail = new AccountDetailBean();
        detail.error = "0";
        detail.data = new AccountData();
        detail.data.nickname = "Ann";
        detail.data.birthday = "1990-01-02";
        data.saveAccountDetail(detail);

        // The stored form is the encrypted text, and one key always gives the same text.
        String stored = AESEncryptorUtils.encrypt("p4ssw0rd");
        assertNotEquals("p4ssw0rd", stored);
        assertEquals(stored, AESEncryptorUtils.encrypt("p4ssw0rd"));
        assertEquals("p4ssw0rd", data.getPassword());
        assertEquals(PHONE, data.getUserName());
        AccountDetailBean loaded = data.getAccountDetail();
        assertEquals("Ann", loaded.data.nickname);
        assertEquals("1990-01-02", loaded.data.birthday);
    }

    private static DeviceListsBean.DeviceBean device(String id, String name, boolean online, String mainName) {
        DeviceListsBean.DeviceBean device = new DeviceListsBean.DeviceBean();
        device.setDeviceID(id);
        device.setName(name);
        device.setOnline(online);
        DeviceAttributesBean attributes = new DeviceAttributesBean();
        attributes.setSwitchMainName(mainName);
        device.setAttributes(attributes);
        return device;
    }
}
