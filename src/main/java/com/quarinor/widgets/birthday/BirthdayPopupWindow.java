/*
 * Shows a birthday spinner in a full-width popup at the bottom of an activity and dims the
 * activity window while it is open. The activity is held weakly, and show and onDismiss check that
 * it is still alive; the layout and the OK and Cancel handlers are wired once in the constructor.
 * Callers chain withValue and setConfirmListener, then call show. OK hands the spinner's
 * yyyy-MM-dd text to the listener and dismisses, Cancel only dismisses, and each dismissal
 * restores full opacity.
 */
package com.quarinor.widgets.birthday;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.quarinor.widgets.R;

import java.lang.ref.WeakReference;

/**
 * BirthdaySpinnerView PopupWindow
 * setters can be chained
 */
public class BirthdayPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    /**
     * Weak, so an open popup does not keep a finished activity in memory; it may read null at any
     * later call.
     */
    private WeakReference<Activity> activityRef;
    private OnConfirmListener confirmListener;

    public BirthdayPopupWindow(Activity activity) {
        super(activity);
        activityRef = new WeakReference<>(activity);
        initView();
    }

    /**
     * init window view
     */
    private void initView() {
        if (activityRef.get() != null) {
            View contentView = LayoutInflater.from(activityRef.get()).inflate(R.layout.popup_window_select_birthday, null);
            setContentView(contentView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // An empty ColorDrawable background together with outside touch and focus lets taps
            // outside the window and the back key dismiss it.
            setBackgroundDrawable(new ColorDrawable());
            setOutsideTouchable(true);
            setFocusable(true);
            setAnimationStyle(R.style.anim_popup_bottombar);
            setOnDismissListener(this);

            contentView.findViewById(R.id.ok_action).setOnClickListener(this);
            contentView.findViewById(R.id.cancel_action).setOnClickListener(this);
        }
    }

    public BirthdayPopupWindow withValue(String value) {
        View contentView = getContentView();
        // Needs the content view set by initView, so the activity must have been alive at
        // construction.
        BirthdaySpinnerView spinnerView = (BirthdaySpinnerView) contentView.findViewById(R.id.birthday_spinner);
        spinnerView.setCurrentValue(value);
        return this;
    }

    public BirthdayPopupWindow setConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public void show() {
        if (activityRef.get() != null) {
            showAtLocation(activityRef.get().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            // Dims the whole activity window to 40% until onDismiss restores it.
            setAlpha(0.4f);
        }
    }

    @Override
    public void onDismiss() {
        if (activityRef.get() != null) {
            setAlpha(1.0f);
        }
    }

    /**
     * set activity alpha when pop window
     */
    private void setAlpha(float alpha) {
        // Dereferences without a check; both callers test the reference first.
        Activity activity = activityRef.get();
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    /**
     * click listener
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ok_action) {
            View contentView = getContentView();
            BirthdaySpinnerView spinnerView = (BirthdaySpinnerView) contentView.findViewById(R.id.birthday_spinner);

            String value = spinnerView.getCurrentValue();

            // The listener is optional; without it, OK just closes the window.
            if (confirmListener != null) {
                confirmListener.onConfirm(value);
            }
            dismiss();
        } else if (id == R.id.cancel_action) {
            dismiss();
        }
    }

    /**
     * confirm listener
     */
    public interface OnConfirmListener {
        void onConfirm(String value);
    }
}
