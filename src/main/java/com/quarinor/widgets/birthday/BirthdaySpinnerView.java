/*
 * Lays year, month and day wheels over the lists built by the base class and lets callers set and
 * read the date as yyyy-MM-dd text. Construction runs the base data setup, then inflates and finds
 * the wheels, then binds the base label lists and default positions; this order must hold, since
 * binding needs the wheels. The year and month wheels report changes back here so the shared day
 * list is resized and the day wheel kept in range.
 */
package com.quarinor.widgets.birthday;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.quarinor.widgets.R;
import com.quarinor.widgets.birthday.wheel.PhiWheelPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * the birthday select view,包含 年月日三个选择器
 * use view_select_birthday.xml, used in BirthdayPopupWindow
 */
public class BirthdaySpinnerView extends AbsBirthdaySpinnerView implements PhiWheelPicker.OnItemSelectedListener {

    private View contentView;
    private PhiWheelPicker yearPicker;
    private PhiWheelPicker monthPicker;
    private PhiWheelPicker dayPicker;

    /**
     * These are the list objects the base class returns, not copies, so resizing done by
     * updateDays shows up here too.
     */
    private List<String> defaultYears;
    private List<String> defaultMonths;
    private List<String> defaultDays;

    /**
     * 默认构造函数
     */
    public BirthdaySpinnerView(Context context) {
        super(context);
        initViews(context);
        initData();
    }

    /**
     * attr构造函数
     */
    public BirthdaySpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        initData();
    }

    /**
     * 初始化View
     */
    private void initViews(Context context) {
        // Inflated without a parent, then added as a child below.
        contentView = View.inflate(context, R.layout.view_select_birthday, null);

        yearPicker = (PhiWheelPicker) contentView.findViewById(R.id.birthday_year_view);
        monthPicker = (PhiWheelPicker) contentView.findViewById(R.id.birthday_month_view);
        dayPicker = (PhiWheelPicker) contentView.findViewById(R.id.birthday_day_view);

        // The day wheel gets no listener, since changing the day never alters the other lists.
        yearPicker.setOnItemSelectedListener(this);
        monthPicker.setOnItemSelectedListener(this);

        addView(contentView);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        defaultYears = getDefaultYears();
        defaultMonths = getDefaultMonths();
        defaultDays = getDefaultDays();

        yearPicker.setData(defaultYears);
        monthPicker.setData(defaultMonths);
        dayPicker.setData(defaultDays);

        yearPicker.setSelectedItemPosition(getDefaultPosition(Type.YEAR));
        monthPicker.setSelectedItemPosition(getDefaultPosition(Type.MONTH));
        dayPicker.setSelectedItemPosition(getDefaultPosition(Type.DAY));
    }

    /**
     * set current value, format yyyy-MM-dd
     */
    @Override
    public void setCurrentValue(String value) {
        if (!TextUtils.isEmpty(value)) {

            // Expects three dash-separated integers; fewer parts or non-numeric parts throw,
            // because only ParseException is caught below.
            String[] array = value.split("-");
            // Joda-Time throws on impossible fields such as month 13 or February 30, before any
            // wheel moves.
            DateTime dateTime = new DateTime(Integer.parseInt(array[0]),
                    Integer.parseInt(array[1]), Integer.parseInt(array[2]), 0, 0, 0, 0);
            // The round trip through text and Calendar yields the plain fields, so "1985-3-9"
            // becomes 1985, 3 and 9.
            String str = dateTime.toString("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date date = null;

            try {
                date = sdf.parse(str);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);

                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH) + 1; // Calendar months start 0
                int day = cal.get(Calendar.DAY_OF_MONTH);

                // A year outside the list gives index -1 from indexOfValue.
                yearPicker.setSelectedItemPosition(indexOfValue(Type.YEAR, year));
                monthPicker.setSelectedItemPosition(indexOfValue(Type.MONTH, month));

                // Resizes the shared day list to the chosen month first, so a day beyond the
                // previous month's length can still be selected by its returned index.
                dayPicker.setSelectedItemPosition(updateDays(year, month, day));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * get current value as yyyy-MM-dd
     */
    @Override
    public String getCurrentValue() {
        // to date
        int year = valueAt(Type.YEAR, yearPicker.getCurrentItemPosition());
        int month = valueAt(Type.MONTH, monthPicker.getCurrentItemPosition());
        int day = valueAt(Type.DAY, dayPicker.getCurrentItemPosition());

        // A negative wheel position reads as 0, so the result can contain "0000" or "00" fields.
        return String.format("%04d-%02d-%02d", year, month, day);
    }

    /**
     * PhiWheelPicker.OnItemSelectedListener interface
     * auto update days when date changed
     */
    @Override
    public void onItemSelected(PhiWheelPicker picker, Object data, int position) {

        int id = picker.getId();
        // All three values are read before resizing, so updateDays gets the day chosen under the
        // old month length.
        int year = valueAt(Type.YEAR, yearPicker.getCurrentItemPosition());
        int month = valueAt(Type.MONTH, monthPicker.getCurrentItemPosition());
        int day = valueAt(Type.DAY, dayPicker.getCurrentItemPosition());

        int updatedDay = -1;

        // A year change resizes only in February, where leap years differ; a month change always
        // resizes.
        if (id == R.id.birthday_year_view) {
            if (month == 2) { // FEB
                updatedDay = updateDays(year, month, day);
            }
        } else if (id == R.id.birthday_month_view) {
            updatedDay = updateDays(year, month, day);
        }

        if (updatedDay != -1) {
            dayPicker.setSelectedItemPosition(updatedDay);
        }
    }
}
