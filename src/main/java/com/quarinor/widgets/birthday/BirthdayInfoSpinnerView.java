/*
 * Shows a birthday picker whose wheel labels carry localized year, month and day suffixes, by
 * acting as its own ValueFormatter over the base class's value lists. The constructor relabels
 * those lists, inflates the three-wheel layout into itself and preselects the base default
 * positions. Only year and month changes are listened to, because only they can change the number
 * of days. Reading back gives zero-padded yyyy-MM-dd text, and setting a value does nothing.
 */
package com.quarinor.widgets.birthday;

import android.content.Context;
import android.view.View;

import com.quarinor.widgets.R;
import com.quarinor.widgets.birthday.wheel.PhiWheelPicker;

/**
 * 使用WheelPicker实现生日选择器
 */
public class BirthdayInfoSpinnerView extends AbsBirthdaySpinnerView implements AbsBirthdaySpinnerView.ValueFormatter, PhiWheelPicker.OnItemSelectedListener {

    private PhiWheelPicker yearPicker;
    private PhiWheelPicker monthPicker;
    private PhiWheelPicker dayPicker;

    /**
     * 无需实现
     */
    @Override
    public void setCurrentValue(String value) {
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

        // Zero-padded, so year 1985, month 3, day 9 gives "1985-03-09"; a negative wheel position
        // yields 0 for its field.
        return String.format("%04d-%02d-%02d", year, month, day);
    }

    /**
     * PhiWheelPicker.OnItemSelectedListener interface
     * auto update days when date changed
     */
    @Override
    public void onItemSelected(PhiWheelPicker picker, Object data, int position) {

        int id = picker.getId();
        int year = valueAt(Type.YEAR, yearPicker.getCurrentItemPosition());
        int month = valueAt(Type.MONTH, monthPicker.getCurrentItemPosition());
        int day = valueAt(Type.DAY, dayPicker.getCurrentItemPosition());

        int updatedDay = -1;

        // A year change matters only in February, where a leap year switches between 28 and 29
        // days; a month change always resizes the day list.
        if (id == R.id.birthday_year_view) {
            if (month == 2) { // FEB
                updatedDay = updateDays(year, month, day);
            }
        } else if (id == R.id.birthday_month_view) {
            updatedDay = updateDays(year, month, day);
        }

        // -1 means no resize ran, so the day wheel keeps its position.
        if (updatedDay != -1) {
            dayPicker.setSelectedItemPosition(updatedDay);
        }
    }

    /**
     * value formatter for year, month or day
     */
    @Override
    public String format(Type type, int value) {
        String symbol = "";
        switch (type) {
            case YEAR:
                symbol = getResources().getString(R.string.birthday_year);
                break;
            case MONTH:
                symbol = getResources().getString(R.string.birthday_month);
                break;
            case DAY:
                symbol = getResources().getString(R.string.birthday_day);
                break;
            default:
                break;
        }
        // The number comes first and the resource text is appended, so month 7 reads as "7"
        // followed by the month suffix.
        return value + symbol;
    }

    protected BirthdayInfoSpinnerView(Context context) {
        super(context);
        // The same three wheels as BirthdaySpinnerView, with labels carrying this formatter's
        // suffixes.
        setValueFormatter(this);
        // Inflating with this as root attaches the layout directly to this view; by now the labels
        // are already suffixed, so the wheels show them from the start.
        View.inflate(context, R.layout.view_select_birthday, this);
        yearPicker = (PhiWheelPicker) findViewById(R.id.birthday_year_view);
        monthPicker = (PhiWheelPicker) findViewById(R.id.birthday_month_view);
        dayPicker = (PhiWheelPicker) findViewById(R.id.birthday_day_view);
        yearPicker.setOnItemSelectedListener(this);
        monthPicker.setOnItemSelectedListener(this);
        // The wheels receive the base class's label lists themselves, which updateDays later
        // resizes for the day wheel.
        yearPicker.setData(getDefaultYears());
        monthPicker.setData(getDefaultMonths());
        dayPicker.setData(getDefaultDays());
        yearPicker.setSelectedItemPosition(getDefaultPosition(Type.YEAR));
        monthPicker.setSelectedItemPosition(getDefaultPosition(Type.MONTH));
        dayPicker.setSelectedItemPosition(getDefaultPosition(Type.DAY));
    }
}
