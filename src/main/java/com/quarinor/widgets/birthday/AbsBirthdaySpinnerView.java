/*
 * Keeps the year, month and day values behind a three-wheel birthday picker. Each kind is an
 * Integer list paired index by index with a String label list that subclasses hand to their
 * wheels. The constructors build 120 years ending with the year before the current one, months 1
 * to 12, and the days of the default month, then fill the labels through the current
 * ValueFormatter. Subclasses map wheel positions to values with valueAt and indexOfValue, and call
 * updateDays when year or month changes so both day lists grow or shrink together. Swapping the
 * formatter rewrites the labels in place.
 */
package com.quarinor.widgets.birthday;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Base class of birthday selection view
 */
public abstract class AbsBirthdaySpinnerView extends FrameLayout {

    /**
     * Value lists; each is matched index by index by the label list of the same kind, so any
     * change to one must also be made to the other.
     */
    private List<Integer> years;
    private List<Integer> months;
    private List<Integer> days;
    /**
     * The getters return these very list objects, so in-place edits by updateDays and updateLabels
     * reach whoever holds them.
     */
    private List<String> defaultYears;
    private List<String> defaultMonths;
    private List<String> defaultDays;
    /**
     * The default formatter gives plain numbers, such as "7", until a subclass sets its own.
     */
    private ValueFormatter valueFormatter = new ValueFormatter() {
        @Override
        public String format(Type type, int value) {
            return String.valueOf(value);
        }
    };

    public AbsBirthdaySpinnerView(Context context) {
        super(context);
        initData();
    }

    public AbsBirthdaySpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public AbsBirthdaySpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    public abstract String getCurrentValue();

    public abstract void setCurrentValue(String value);

    /**
     * get default year list
     */
    protected final List<String> getDefaultYears() {
        return defaultYears;
    }

    /**
     * get default month list
     */
    protected final List<String> getDefaultMonths() {
        return defaultMonths;
    }

    /**
     * get default day list
     */
    protected final List<String> getDefaultDays() {
        return defaultDays;
    }

    /**
     * get default position of wheel
     */
    protected int getDefaultPosition(Type type) {
        int position = 0;
        switch (type) {
            case YEAR:
                // With 120 years this is index 96, the year 24 years before the current one; month
                // index 6 is July and day index 14 is the 15th.
                position = years.size() - 24;
                break;
            case MONTH:
                position = 6;
                break;
            case DAY:
                position = 14;
                break;
            default:
                break;
        }
        return position;
    }

    /**
     * get index of specific date
     */
    protected int indexOfValue(Type type, Integer value) {
        int index = 0;
        switch (type) {
            case YEAR:
                // List.indexOf gives -1 when the value is absent, such as a year outside the
                // 120-year span.
                index = years.indexOf(value);
                break;
            case MONTH:
                index = months.indexOf(value);
                break;
            case DAY:
                index = days.indexOf(value);
                break;
            default:
                break;
        }
        return index;
    }

    /**
     * get date at specific index
     */
    protected Integer valueAt(Type type, int index) {
        // A negative position, for example from an unfound index, maps to 0 rather than throwing.
        if (index < 0) {
            return 0;
        }
        switch (type) {
            case YEAR:
                if (index < years.size()) {
                    return years.get(index);
                }
            case MONTH:
                if (index < months.size()) {
                    return months.get(index);
                }
            case DAY:
                if (index < days.size()) {
                    return days.get(index);
                }
                break;
            default:
                break;
        }
        return 0;
    }

    /**
     * set value formatter
     */
    public void setValueFormatter(ValueFormatter valueFormatter) {
        // A null or identical formatter is ignored; otherwise labels are rewritten with set, so
        // list sizes stay equal to the value lists.
        if (valueFormatter != null && this.valueFormatter != valueFormatter) {
            this.valueFormatter = valueFormatter;
            updateLabels();
        }
    }

    /**
     * update day when date changed, return day index when wheel changing
     */
    protected int updateDays(int year, int month, int day) {
        int days_in_month = daysInMonth(year, month);
        int current_days = days.size();
        // Trims from the end or appends at the end, so days stays the sequence 1..n; for example,
        // day list 31 moving to February of a common year removes indices 30, 29 and 28.
        if (days_in_month < current_days) {
            for (int i = current_days - 1; i >= days_in_month; i--) {
                days.remove(i);
                defaultDays.remove(i);
            }
        } else if (days_in_month > current_days) {
            for (int i = current_days; i < days_in_month; i++) {
                days.add(i + 1);
                defaultDays.add(valueFormatter.format(Type.DAY, i + 1));
            }
        }
        // Clamps the chosen day to the new month and turns it into an index: day 31 in a 28-day
        // month gives 27 (the 28th), day 5 gives 4, and a day of 0 gives -1.
        return day >= days_in_month ? days_in_month - 1 : day - 1;
    }

    /**
     * create sequence from 1 to count
     */
    private List<Integer> createSequence(int count) {
        List<Integer> result = new ArrayList<Integer>();
        for (int i = 1; i <= count; i++) {
            result.add(i);
        }
        return result;
    }

    /**
     * create yearCount years ending with last year
     */
    private List<Integer> createYearList(int yearCount) {
        // Uses the device clock through Joda-Time, so the list ends at last year and never holds
        // the current one; with yearCount 120 and current year Y it runs from Y-120 to Y-1.
        int lastYear = DateTime.now().getYear() - 1;
        List<Integer> result = new ArrayList<Integer>();
        for (int i = lastYear - yearCount + 1; i <= lastYear; i++) {
            result.add(i);
        }
        return result;
    }

    /**
     * create days from 1 to days in specific month
     */
    private List<Integer> createDayList(int year, int month) {
        int days = daysInMonth(year, month);
        return createSequence(days);
    }

    /**
     * get days in specific month
     */
    private int daysInMonth(int year, int month) {
        int days = 0;
        switch (month) {
            case 1: //jan
            case 3: //mar
            case 5: //may
            case 7: //jul
            case 8: //aug
            case 10://oct
            case 12://dec
                days = 31;
                break;
            case 2: //feb
                // && binds tighter than ||, giving the Gregorian rule: 1900 gets 28 days and 2000
                // gets 29.
                if ((year % 4 == 0) && (year % 100 != 0) || year % 400 == 0) {
                    days = 29;
                } else {
                    days = 28;
                }
                break;
            // Months 4, 6, 9 and 11, and any out-of-range month number, get 30.
            default:
                days = 30;
                break;
        }
        return days;
    }

    /**
     * update labels
     */
    private void updateLabels() {
        // Assumes each label list already has as many entries as its value list, which initLabels
        // and updateDays keep true.
        for (int i = 0; i < years.size(); i++) {
            defaultYears.set(i, valueFormatter.format(Type.YEAR, years.get(i)));
        }
        for (int i = 0; i < months.size(); i++) {
            defaultMonths.set(i, valueFormatter.format(Type.MONTH, months.get(i)));
        }
        for (int i = 0; i < days.size(); i++) {
            defaultDays.set(i, valueFormatter.format(Type.DAY, days.get(i)));
        }
    }

    /**
     * init labels
     */
    private void initLabels() {
        // Appends, so this is only right on the empty lists just created in initData.
        for (int i = 0; i < years.size(); i++) {
            defaultYears.add(valueFormatter.format(Type.YEAR, years.get(i)));
        }
        for (int i = 0; i < months.size(); i++) {
            defaultMonths.add(valueFormatter.format(Type.MONTH, months.get(i)));
        }
        for (int i = 0; i < days.size(); i++) {
            defaultDays.add(valueFormatter.format(Type.DAY, days.get(i)));
        }
    }

    /**
     * init data when initializing
     */
    private void initData() {
        years = createYearList(120);
        months = createSequence(12);
        // The first day list follows the default year and month, so it has 31 entries for July.
        days = createDayList(years.get(getDefaultPosition(Type.YEAR)), months.get(getDefaultPosition(Type.MONTH)));

        defaultYears = new ArrayList<>();
        defaultMonths = new ArrayList<>();
        defaultDays = new ArrayList<>();

        initLabels();
    }

    /**
     * value formatter
     */
    public interface ValueFormatter {
        String format(Type type, int value);
    }

    /**
     * 使用枚举代表类型
     */
    public enum Type {
        YEAR, MONTH, DAY
    }
}
