package com.quarinor.smartplug.utils;

import android.app.Activity;
import android.view.View;

import com.quarinor.smartplug.R;
import com.quarinor.widgets.PhiTitleBar;

/**
 * Sets up the PhiTitleBar of a screen.
 */
public class TitleBarUtils {

    /**
     * Shows the title; the buttons are left to the caller.
     */
    public static void initTitleBar(Activity activity, PhiTitleBar titleBar, int titleId) {
        titleBar.setTitle(titleId);
    }

    /**
     * Sets up the activity's title bar (id title_bar) with the title and a back button that
     * closes the activity.
     */
    public static void initTitleBarWithBack(final Activity activity, int titleId) {
        PhiTitleBar titleBar = (PhiTitleBar) activity.findViewById(R.id.title_bar);
        initTitleBar(activity, titleBar, titleId);
        titleBar.setLeftImageResource(R.drawable.button_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
