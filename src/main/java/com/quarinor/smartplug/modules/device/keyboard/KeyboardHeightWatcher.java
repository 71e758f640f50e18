/*
 * Detects the soft keyboard opening and closing by watching the window's visible height, and
 * reports the size of the change to a listener. The constructor registers a global-layout callback
 * on the activity's decor view. That callback compares each new visible-frame height with
 * visibleHeight, the last height it recorded. attach creates a watcher and sets its listener.
 */
package com.quarinor.smartplug.modules.device.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightWatcher {
    private View decorView;
    /**
     * Zero means nothing has been measured yet, so the first callback only records the height.
     */
    int visibleHeight;
    private KeyboardListener listener;

    public KeyboardHeightWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int displayHeight = rect.height();
                if (visibleHeight == 0) {
                    visibleHeight = displayHeight;
                } else if (visibleHeight == displayHeight) {
                    return;
                } else {
                    // Only changes larger than 200px count as the keyboard appearing or disappearing
                    if ((visibleHeight - displayHeight) > 200) {
                        if (listener != null) {
                            listener.onKeyboardShown(visibleHeight - displayHeight);
                        }
                        // The baseline moves only after a jump of more than 200px: from 1800, a
                        // drop to 1700 is ignored, and a later 1000 then reports 800.
                        visibleHeight = displayHeight;
                        return;
                    }
                    if ((displayHeight - visibleHeight) > 200) {
                        if (listener != null) {
                            listener.onKeyboardHidden(displayHeight - visibleHeight);
                        }
                        visibleHeight = displayHeight;
                        return;
                    }
                }
            }
        });
    }

    /**
     * Private, so a listener can arrive only through attach; until then the null checks drop every
     * event.
     */
    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public static void attach(Activity activity, KeyboardListener listener) {
        KeyboardHeightWatcher watcher = new KeyboardHeightWatcher(activity);
        watcher.setListener(listener);
    }

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }
}
