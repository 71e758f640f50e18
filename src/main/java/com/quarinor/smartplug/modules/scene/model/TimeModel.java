package com.quarinor.smartplug.modules.scene.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A time of day (hour, minute) with the week days it repeats on, 1 (Monday) to 7 (Sunday) in
 * ascending order. Also used for a task's delay, then without repeat days.
 * <p>
 * The time stream is "HH:mm" followed by ";" and the repeat days joined by ",", e.g.
 * "07:30;1,3,5", or "07:30;" when it never repeats.
 */
public class TimeModel implements Serializable {
    private int hour;
    private int minute;
    private List<Integer> repeatDays = new ArrayList<>();

    public TimeModel() {
    }

    public TimeModel(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    /**
     * Reads a time stream written by getTimeStream. A null or empty stream (a manual scene's)
     * leaves this model as it is.
     */
    public void parseTimeStream(String timeStream) {
        if (timeStream == null || timeStream.isEmpty()) {
            return;
        }
        String[] parts = timeStream.split(";", -1);
        String[] time = parts[0].split(":");
        hour = Integer.parseInt(time[0]);
        minute = Integer.parseInt(time[1]);
        if (parts.length > 1) {
            for (String day : parts[1].split(",")) {
                if (!day.isEmpty()) {
                    repeatDays.add(Integer.parseInt(day));
                }
            }
        }
    }

    public String getTimeStream() {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("%02d:%02d;", hour, minute));
        for (int i = 0; i < repeatDays.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(repeatDays.get(i));
        }
        return sb.toString();
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public List<Integer> getRepeatDays() {
        return repeatDays;
    }

    public void setRepeatDays(List<Integer> repeatDays) {
        this.repeatDays = repeatDays;
    }
}
