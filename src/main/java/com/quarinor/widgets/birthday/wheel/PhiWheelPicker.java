/*
 * Draws a list of values as a vertical wheel and turns touch gestures into a pixel offset,
 * scrollOffset, from which the middle row is derived. A drag moves the offset directly; on release
 * a landing point is computed and handed to a Scroller, and computeScroll, driven by redraws,
 * follows it and, once it ends, fixes selectedPosition and calls the listener.
 * setSelectedItemPosition jumps without animation and without a callback.
 */
package com.quarinor.widgets.birthday.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items. The selected item sits in the middle row; dragging or flinging
 * turns the wheel, which then snaps to the nearest item and reports it to the listener.
 * The data list is kept as given, so changes made to it later show on the next draw.
 */
public class PhiWheelPicker extends View {

    /**
     * Number of rows the measured height holds; onDraw draws one extra row on each side.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int ITEM_COLOR = Color.parseColor("#999999");

    private List<?> data = new ArrayList<>();
    /**
     * Kept within 0 to size minus 1 by clamp, or 0 for empty data.
     */
    private int selectedPosition;
    /** Wheel offset in px: item i is in the middle row when scrollOffset is i * itemHeight. */
    private int scrollOffset;
    private int itemHeight;
    /**
     * Marks that a user release started the running scroll, so computeScroll reports a selection
     * only after a gesture.
     */
    private boolean settling;
    private float lastTouchY;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private OnItemSelectedListener listener;

    public PhiWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        // Row height follows text size; for example 18sp at a scale of 2 gives 36px text and an
        // 86px row, 86.4 truncated.
        itemHeight = (int) (textPaint.getTextSize() * 2.4f);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Re-clamps the position to the new size and re-measures, because the width depends on the
     * longest item.
     */
    public void setData(List<?> data) {
        this.data = data;
        setSelectedItemPosition(selectedPosition);
        requestLayout();
    }

    /**
     * Moves the wheel to the item at once, without telling the listener. A position outside the
     * data is clamped to the first or last item.
     */
    public void setSelectedItemPosition(int position) {
        selectedPosition = clamp(position);
        // Stopping the scroller and clearing the flag keeps this jump from being reported when a
        // settle would have finished.
        scroller.forceFinished(true);
        settling = false;
        scrollOffset = selectedPosition * itemHeight;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * For empty data the inner min gives -1 and max lifts it to 0.
     */
    private int clamp(int position) {
        return Math.max(0, Math.min(position, data.size() - 1));
    }

    private int maxOffset() {
        // Offset that puts the last item in the middle; 0 for one item or none.
        return Math.max(0, (data.size() - 1) * itemHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (Object item : data) {
            textWidth = Math.max(textWidth, textPaint.measureText(String.valueOf(item)));
        }
        // itemHeight is added as side room beside the widest text; resolveSize keeps the result
        // within the parent's spec.
        int width = (int) textWidth + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Shifts from a row's center to the text baseline, so the text is centered vertically on
        // y.
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        // Item nearest the middle row, drawn in the darker color.
        int middle = Math.round(scrollOffset / (float) itemHeight);
        // 5 / 2 + 1 gives 3 rows on each side, so 7 rows are drawn and partly shown edge rows
        // appear while the wheel turns.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = middle - half; i <= middle + half; i++) {
            if (i < 0 || i >= data.size()) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollOffset;
            // Rows fade with their distance from the middle row.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (half + 0.5f)));
            textPaint.setColor(i == middle ? SELECTED_COLOR : ITEM_COLOR);
            textPaint.setAlpha((int) (255 * (1 - distance)));
            canvas.drawText(String.valueOf(data.get(i)), centerX, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on empty data keeps any gesture, and so any settle that would call
        // data.get, from starting.
        if (data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                scroller.forceFinished(true);
                settling = false;
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive difference, so the offset grows and later
                // items move into the middle row.
                scrollOffset += (int) (lastTouchY - event.getY());
                scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset()));
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                int target = scrollOffset;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // The velocity is negated because the offset runs opposite to the finger; the
                    // fling only computes where it would land within 0 to maxOffset and is then
                    // stopped.
                    scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, 0, maxOffset());
                    target = scroller.getFinalY();
                    scroller.forceFinished(true);
                }
                // The wheel always comes to rest with an item exactly in the middle row.
                target = clamp(Math.round(target / (float) itemHeight)) * itemHeight;
                // With itemHeight 86 and a landing point of 300, round(3.49) = 3 gives target 258,
                // so the distance is 42 and the duration 242 ms; long moves are capped at 600 ms.
                scroller.startScroll(0, scrollOffset, 0, target - scrollOffset,
                        Math.min(600, 200 + Math.abs(target - scrollOffset)));
                settling = true;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while the animation runs; each step moves the offset and
        // asks for another frame.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            postInvalidateOnAnimation();
        } else if (settling) {
            settling = false;
            // Recomputes the position from the final offset, snaps the offset onto it, then
            // reports the item.
            selectedPosition = clamp(Math.round(scrollOffset / (float) itemHeight));
            scrollOffset = selectedPosition * itemHeight;
            invalidate();
            if (listener != null) {
                listener.onItemSelected(this, data.get(selectedPosition), selectedPosition);
            }
        }
    }

    /**
     * Told the item the wheel comes to rest on after the user turned it.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(PhiWheelPicker picker, Object data, int position);
    }
}
