/*
 * Holds a shared list of activity simple names, filled by init with MainActivity and
 * PowerStatisticsActivity.
 */
package com.quarinor.smartplug.modules.data.analytics;

import com.quarinor.smartplug.modules.device.devicedetails.PowerStatisticsActivity;
import com.quarinor.smartplug.modules.mainpage.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class PageFilter {
    public static List<String> pageNames = new ArrayList<>();

    public static void init() {
        if(pageNames != null) {
            // Clearing first means repeated init calls still leave exactly two names. Renaming
            // either activity changes its entry.
            pageNames.clear();
            pageNames.add(MainActivity.class.getSimpleName());
            pageNames.add(PowerStatisticsActivity.class.getSimpleName());
        }
    }

    /**
     * Returns the shared list itself, so any change a caller makes is seen by every reader.
     */
    public static List<String> getPageNames() {
        return pageNames;
    }

}
