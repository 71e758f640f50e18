/*
 * Shows the month page's energy chart and today's date. The chart is filled from
 * DeviceStatusHolder events on the default EventBus. The fragment stays registered from onCreate
 * to onDestroy, which is longer than its view lives (onCreateView to onDestroyView), so the event
 * handler checks that a chart is present before drawing.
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
import com.quarinor.smartplug.modules.device.devicedetails.view.CustomLineChartView;
import com.trello.rxlifecycle.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Month page of the power statistics: day and night energy of each day as two lines. The data
 * comes as the DeviceStatusHolder event of type 0 that PowerStatisticsActivity posts.
 */
public class MonthStaticsFragment extends RxFragment {

    CustomLineChartView mLineChartView;
    TextView mCurrentDate;

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_month_statics, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The date is formatted once, when the view is created, using the device's default locale;
        // it does not change while the view is open.
        mCurrentDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStatus(DeviceStatusHolder holder) {
        // Type 0 is the month data; type 1 belongs to the year page. The chart check drops events
        // that arrive when no chart is bound.
        if (holder.deviceStatus != null && holder.deviceStatus.getType() == 0 && mLineChartView != null) {
            // A new builder is made for each event and gets the chart to fill.
            new MonthPowerChartBuilder().bindChart(holder.deviceStatus.data, mLineChartView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView; the fragment stays registered until
        // onDestroy.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only here, matching the register in onCreate, so events are still received
        // across view re-creation.
        EventBus.getDefault().unregister(this);
    }
}
