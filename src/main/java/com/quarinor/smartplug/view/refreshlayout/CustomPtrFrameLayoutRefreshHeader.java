/*
 * Builds its header in code and registers it both as header view and as UI handler, so the frame's
 * pull states drive the header's text and spinner. The library calls the reset, prepare, begin and
 * complete callbacks as a refresh moves on, and onUIPositionChange on each move in between.
 * refreshComplete from the owner ends the refreshing state.
 */
package com.quarinor.smartplug.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarinor.smartplug.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh frame with its own header: a line of text that follows the pull (pull down,
 * release, refreshing, done) and a progress indicator while refreshing. The layout's one child is
 * the content.
 */
public class CustomPtrFrameLayoutRefreshHeader extends PtrFrameLayout {

    public CustomPtrFrameLayoutRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        RefreshHeader header = new RefreshHeader(context);
        setHeaderView(header);
        // Without this registration the header would get no state callbacks and its text would
        // never change.
        addPtrUIHandler(header);
        // The refreshing state lasts at least 500 ms even when loading finishes sooner, and the
        // header then closes over 500 ms.
        setLoadingMinTime(500);
        setDurationToCloseHeader(500);
    }

    private static class RefreshHeader extends LinearLayout implements PtrUIHandler {

        private final ProgressBar progressBar;
        private final TextView textView;

        RefreshHeader(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            // Converts 12 dp to pixels for the current density, e.g. 24 px at density 2.0; the int
            // cast drops any fraction.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    getResources().getDisplayMetrics());
            setPadding(0, padding, 0, padding);
            // A 20 dp square for the spinner, e.g. 40 px at density 2.0.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    getResources().getDisplayMetrics());
            progressBar = new ProgressBar(context);
            // Hidden until onUIRefreshBegin, so an idle header shows text only.
            progressBar.setVisibility(GONE);
            addView(progressBar, new LayoutParams(size, size));
            textView = new TextView(context);
            // Left padding only, as the gap between spinner and text.
            textView.setPadding(padding, 0, 0, 0);
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            progressBar.setVisibility(GONE);
            // Reset and prepare both go back to the pull hint, so a new pull never starts with the
            // done text.
            textView.setText(R.string.cube_ptr_pull_down_to_refresh);
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            progressBar.setVisibility(GONE);
            textView.setText(R.string.cube_ptr_pull_down_to_refresh);
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            progressBar.setVisibility(View.VISIBLE);
            textView.setText(R.string.cube_ptr_refreshing);
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            progressBar.setVisibility(GONE);
            textView.setText(R.string.cube_ptr_refresh_complete);
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                                       PtrIndicator indicator) {
            // Only a pull still under the finger, before a refresh starts, updates the text; the
            // other states set their text in the callbacks above.
            if (status != PtrFrameLayout.PTR_STATUS_PREPARE || !isUnderTouch) {
                return;
            }
            // While pulling, the text says whether letting go now starts a refresh.
            if (indicator.getCurrentPosY() < frame.getOffsetToRefresh()) {
                // For example, with an offset to refresh of 100 px, a pull of 80 keeps this text
                // and 120 switches to the release text.
                textView.setText(R.string.cube_ptr_pull_down_to_refresh);
            } else {
                textView.setText(R.string.cube_ptr_release_to_refresh);
            }
        }
    }
}
