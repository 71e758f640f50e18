/*
 * Screen that shows a device's monthly and yearly power statistics on two pages switched by a
 * radio group. On creation it reads the device id from the intent, builds the pager, creates the
 * presenter and fires both statistics requests behind one wait dialog. Each result is tagged with
 * a type number and published on EventBus, which is how the data reaches the pager's fragments. A
 * shared counter makes sure the dialog closes only after both replies have arrived.
 */
package com.quarinor.smartplug.modules.device.devicedetails;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.bean.DeviceStatusHolder;
import com.quarinor.smartplug.base.BaseActivity;
import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.beans.device.DeviceStatusBean;
import com.quarinor.smartplug.modules.device.devicedetails.fragment.MonthStaticsFragment;
import com.quarinor.smartplug.modules.device.devicedetails.fragment.YearStaticsFragment;
import com.quarinor.smartplug.modules.mainpage.MyFragmentAdapter;
import com.quarinor.smartplug.utils.DialogHelper;
import com.quarinor.smartplug.utils.TitleBarUtils;
import com.quarinor.smartplug.view.CustomViewPager;
import com.quarinor.widgets.PhiTitleBar;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class PowerStatisticsActivity extends BaseActivity implements PowerStatisticsContract.PowerStatisticsView {

    @BindView(R.id.title_bar)
    PhiTitleBar mTitleBar;
    @BindView(R.id.viewpager)
    CustomViewPager mViewPager;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;

    private PowerStatisticsContract.PowerStatisticsPresenter presenter;
    private String deviceName = "";
    private String deviceId = "";
    private ArrayList<Fragment> fragments;
    private MyFragmentAdapter pagerAdapter;
    /**
     * Counts the statistics replies received in the current load; reset to 0 once the second reply
     * closes the wait dialog.
     */
    private int responseCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_statistics_layout);
        initTitleBar();
        // Must come before loadStatistics, because deviceId is sent with both requests.
        // getStringExtra returns null when an extra is absent, which replaces the empty default.
        readIntentExtras();
        initViewPager();
        // Created before loadStatistics, which calls straight into the presenter.
        presenter = new PowerStatisticsPresenterImpl(this);
        loadStatistics();
    }

    private void readIntentExtras() {
        deviceName = getIntent().getStringExtra("deviceName");
        deviceId = getIntent().getStringExtra("deviceId");
    }

    private void initTitleBar() {
        TitleBarUtils.initTitleBarWithBack(this, R.string.power_statistics);
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        MonthStaticsFragment monthStaticsFragment = new MonthStaticsFragment();
        YearStaticsFragment yearStaticsFragment = new YearStaticsFragment();
        fragments.add(monthStaticsFragment);
        fragments.add(yearStaticsFragment);
        pagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);
        // With the limit set to the page count of 2, both fragments stay alive and can receive the
        // EventBus data whichever page is showing.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setNoScroll(true);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {

                // Radio button 1 maps to page 0 (month) and button 2 to page 1 (year). Passing
                // false switches without a scroll animation.
                switch (checkId) {
                    case R.id.radio_btn_1:
                        mViewPager.setCurrentItem(0, false);
                        break;
                    case R.id.radio_btn_2:
                        mViewPager.setCurrentItem(1, false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void loadStatistics() {
        // A single dialog covers both requests; the result callbacks count replies and dismiss it.
        DialogHelper.showWaitDialog(this);
        requestMonthStatistics();
        requestYearStatistics();
    }

    private void requestMonthStatistics() {
        String accessToken = DataManager.getExistingInstance().getAccessToken();
        // All four time-zone arguments are passed as empty strings.
        presenter.loadMonthStatistics(accessToken, deviceId, "", "", "", "");
    }

    private void requestYearStatistics() {
        String accessToken = DataManager.getExistingInstance().getAccessToken();
        presenter.loadYearStatistics(accessToken, deviceId, "", "", "", "");
    }


    @Override
    public void onMonthStatisticsResult(BaseResponseBean response) {
        // The month and year replies can arrive in either order. Whichever comes second brings the
        // count to 2, dismisses the dialog and resets the counter for the next load.
        responseCount++;
        if (responseCount >= 2) {
            responseCount = 0;
            DialogHelper.dismissDialog();
        }
        if (response.error.equals("0")) {
            if (response instanceof DeviceStatusBean) {
                DeviceStatusBean deviceStatusBean = (DeviceStatusBean) response;
                // Type 0 marks month data. Both callbacks post the same holder class, so
                // subscribers can tell the two results apart only by this field.
                deviceStatusBean.setType(0);
                EventBus.getDefault().post(new DeviceStatusHolder(deviceStatusBean));
            }
        }
    }

    @Override
    public void onYearStatisticsResult(BaseResponseBean response) {
        responseCount++;
        if (responseCount >= 2) {
            responseCount = 0;
            DialogHelper.dismissDialog();
        }
        if (response.error.equals("0")) {
            if (response instanceof DeviceStatusBean) {
                DeviceStatusBean deviceStatusBean = (DeviceStatusBean) response;
                // Type 1 marks year data; otherwise this mirrors onMonthStatisticsResult.
                deviceStatusBean.setType(1);
                EventBus.getDefault().post(new DeviceStatusHolder(deviceStatusBean));
            }
        }
    }

    @Override
    public Object getData() {
        // The activity itself becomes the first argument the presenter passes to DataManager for
        // its requests.
        return this;
    }
}
