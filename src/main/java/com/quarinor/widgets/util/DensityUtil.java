package com.quarinor.widgets.util;

import android.content.Context;

/**
 * Converts between dp and px with the display density of a context.
 */
public class DensityUtil {

    private DensityUtil() {
    }

    /**
     * Converts dp to px, rounded to the nearest pixel. For example, 20dp at density 2 gives 40px.
     */
    public static int dpToPx(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
