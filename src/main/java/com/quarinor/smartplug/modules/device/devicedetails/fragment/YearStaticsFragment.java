/*
 * Shows the year page: a column chart, the current year and a fixed tip text. The chart is filled
 * from DeviceStatusHolder events on the default EventBus. The fragment stays registered from
 * onCreate to onDestroy, which is longer than the view exists, so the handler checks for a chart
 * before drawing.
 */
package com.quarinor.smartplug.modules.device.devicedetails.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.bean.DeviceStatusHolder;
import com.trello.rxlifecycle.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Calendar;

import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * Year page of the power statistics: one column per month (day plus night energy). The data
 * comes as the DeviceStatusHolder event of type 1 that PowerStatisticsActivity posts.
 */
public class YearStaticsFragment extends RxFragment {

    ColumnChartView mColumnCharView;
    TextView mCurrentYear;
    TextView mProwerTips;

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_year_statics, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The year is read from the default Calendar once, at view creation.
        mCurrentYear.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        mProwerTips.setText(R.string.power_year_tips);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStatus(DeviceStatusHolder holder) {
        // Type 1 is the year data; type 0 goes to the month page. The null check skips events when
        // no chart view is bound.
        if (holder.deviceStatus != null && holder.deviceStatus.getType() == 1 && mColumnCharView != null) {
            // A fresh builder is made for each event and fills the column chart in place.
            new PowerChartBuilder().buildChart(holder.deviceStatus.data, mColumnCharView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; the EventBus registration outlives the view.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
