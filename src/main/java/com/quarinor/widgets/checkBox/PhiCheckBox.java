/*
 * Draws an animated square checkbox on a canvas: an unchecked fill that shrinks, a checked fill
 * that grows from the centre, a rounded border and a two-stroke tick. One float,
 * checkMarkerProgress from 0 to 1, drives all of these. setChecked either sets it at once or runs
 * an ObjectAnimator that calls setCheckMarkerProgress on each frame. onMeasure fixes size, and
 * onSizeChanged derives the border rect and tick points from it, so drawing depends on measure
 * having run first. The checked flag survives recreation through a Bundle.
 */
package com.quarinor.widgets.checkBox;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.quarinor.widgets.R;

/**
 * PhiCheckBox
 */
public class PhiCheckBox extends View {

    private Paint uncheckedPaint, checkedPaint, markPaint, boxPaint;
    private RectF uncheckedRect, checkedRect, boxRect;
    private ObjectAnimator checkAnimator;
    private ObjectAnimator uncheckAnimator;

    private float cornerRadius;
    /**
     * Animation position from 0 to 1. It is assigned only in setCheckMarkerProgress, so every
     * change triggers a redraw.
     */
    private float checkMarkerProgress;
    /**
     * Tick endpoints as x,y pairs: indices 0..3 hold the short stroke and 4..7 the long stroke,
     * and the long stroke starts where the short one ends.
     */
    private float[] markPoints;
    private float strokeWidth;

    /**
     * Side of the square drawing area in px, set in onMeasure; it stays zero until then.
     */
    private int size;

    /**
     * Public and writable directly, but only setChecked notifies the listener and updates the
     * drawing.
     */
    public boolean checked;
    private OnCheckedChangeListener listener;

    private int sizeDp;

    public PhiCheckBox(Context context) {
        this(context, null);
    }

    public PhiCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Sets up the paints, rects, mark points and animators the drawing code uses. With
     * wrap_content the box is 24dp.
     */
    private void init() {
        sizeDp = 24;
        // Must be set before createPaint runs, because each paint copies the stroke width when it
        // is created.
        strokeWidth = dpToPx(2);
        cornerRadius = dpToPx(2);

        uncheckedPaint = createPaint(R.color.widgets_checkbox_unchecked, Paint.Style.FILL);
        checkedPaint = createPaint(R.color.widgets_checkbox_checked, Paint.Style.FILL);
        boxPaint = createPaint(R.color.widgets_checkbox_border, Paint.Style.STROKE);
        markPaint = createPaint(R.color.widgets_checkbox_mark, Paint.Style.STROKE);
        // The tick is 1.5 times thicker than the border: at density 2 the border is 4px and the
        // tick 6px.
        markPaint.setStrokeWidth(strokeWidth * 1.5f);
        markPaint.setStrokeCap(Paint.Cap.ROUND);

        uncheckedRect = new RectF();
        checkedRect = new RectF();
        boxRect = new RectF();
        markPoints = new float[8];

        // Both animators drive setCheckMarkerProgress: 0 is unchecked, 1 is fully checked.
        checkAnimator = ObjectAnimator.ofFloat(this, "checkMarkerProgress", 0f, 1f);
        checkAnimator.setDuration(300);
        uncheckAnimator = ObjectAnimator.ofFloat(this, "checkMarkerProgress", 1f, 0f);
        uncheckAnimator.setDuration(300);
    }

    private Paint createPaint(int colorId, Paint.Style style) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(colorId));
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    /**
     * Sets the listener that every setChecked call reports to.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Draws view
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Turns on anti-aliasing and bitmap filtering for every paint drawn on this canvas, on top
        // of each paint's own flags.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Order matters: the unchecked fill goes first, the checked fill over it, then the border
        // and the tick on top.
        drawUncheckedBackground(canvas);
        drawCheckedBackground(canvas);
        canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, boxPaint);
        drawCheckMark(canvas);

    }

    /**
     * Sets checked state
     *
     * @param checked
     * @return this for chaining
     */
    public PhiCheckBox setChecked(boolean checked) {
        // Not animated, so the listener still fires and the drawing jumps straight to the end
        // state.
        return setChecked(checked, false);
    }

    /**
     * Sets checked state and plays animation, if animated is true
     *
     * @param checked
     * @param animated
     * @return this for chaining
     */
    public PhiCheckBox setChecked(final boolean checked, boolean animated) {
        this.checked = checked;
        // Fires on every call, even when the state doesn't change, including the call made when
        // saved state is restored.
        if (listener != null) listener.onCheckedChanged(checked, this);
        invalidate();

        // Without animation the drawing follows the flag at once: fully checked or empty.
        if (animated) {
            // Each animator always runs its full range, 0 to 1 or 1 to 0, whatever the current
            // progress is.
            if (checked) checkAnimator.start();
            else uncheckAnimator.start();
        } else {
            setCheckMarkerProgress(checked ? 1f : 0f);
        }

        return this;
    }

    /**
     * Draws unchecked state background
     *
     * @param canvas
     */
    private void drawUncheckedBackground(Canvas canvas) {
        // As progress goes from 0 to 1, the unchecked fill shrinks toward the centre. With size
        // 100 and stroke 4, progress 0 gives 2..98 and progress 0.5 gives 27..73.
        float offset = strokeWidth * .5f;
        float progress = checkMarkerProgress;
        uncheckedRect.left = offset + size * .5f * progress;
        uncheckedRect.right = size * (1 - .5f * progress) - offset;
        uncheckedRect.top = offset + size * .5f * progress;
        uncheckedRect.bottom = size * (1 - .5f * progress) - offset;
        canvas.drawRoundRect(uncheckedRect, cornerRadius, cornerRadius, uncheckedPaint);
    }

    /**
     * Draws checked state background
     *
     * @param canvas
     */
    private void drawCheckedBackground(Canvas canvas) {
        float offset = strokeWidth * .5f;
        float progress = checkMarkerProgress;
        if (checked) progress = checked ? progress : 1 - progress;
        // Clamps progress so the checked fill never grows past the box.
        if (progress >= 1) progress = 1;
        // Mirror of the unchecked fill, growing outward from the centre. With size 100 and stroke
        // 4, progress 1 gives 2..98 and 0.25 gives 39.5..60.5, while the unchecked fill at 0.25 is
        // 14.5..85.5.
        checkedRect.left = offset + size * .5f * (1 - progress);
        checkedRect.right = size * .5f * (1 + progress) - offset;
        checkedRect.top = offset + size * .5f * (1 - progress);
        checkedRect.bottom = size * .5f * (1 + progress) - offset;
        canvas.drawRoundRect(checkedRect, cornerRadius, cornerRadius, checkedPaint);

    }

    /**
     * Draws path of CheckMarker
     *
     * @param canvas
     */
    private void drawCheckMark(Canvas canvas) {
        float progress = checkMarkerProgress;

        // The first half of progress draws the short stroke growing from its start. The second
        // half keeps the short stroke whole and grows the long one. Progress 0.25 reaches halfway
        // along the short stroke, and 0.75 halfway along the long one.
        if (progress < 0.5f) {
            float endX = markPoints[0] + (markPoints[2] - markPoints[0]) * progress * 2;
            float endY = markPoints[1] + (markPoints[3] - markPoints[1]) * progress * 2;
            canvas.drawLine(markPoints[0], markPoints[1], endX, endY, markPaint);
        } else {
            float endX = markPoints[4] + (markPoints[6] - markPoints[4]) * (progress - .5f) * 2;
            float endY = markPoints[5] + (markPoints[7] - markPoints[5]) * (progress - .5f) * 2;
            canvas.drawLine(markPoints[0], markPoints[1], markPoints[2], markPoints[3], markPaint);
            canvas.drawLine(markPoints[4], markPoints[5], endX, endY, markPaint);
        }
    }

    /**
     * Sets check marker progress
     *
     * @param progress
     */
    public void setCheckMarkerProgress(float progress) {
        // The ObjectAnimators call this on each frame through the property name
        // checkMarkerProgress, so this public setter must keep that name.
        this.checkMarkerProgress = progress;
        invalidate();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER_STATE", super.onSaveInstanceState());
        // Only the checked flag is saved; progress is rebuilt from it when state is restored.
        bundle.putBoolean("IS_CHECKED", checked);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Restores without animation, so the listener fires and progress jumps to 0 or 1.
            setChecked(bundle.getBoolean("IS_CHECKED"));
            super.onRestoreInstanceState(bundle.getParcelable("SUPER_STATE"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // The 24dp default is used only when both dimensions are AT_MOST, minus the margins on
        // each axis. The layout params must be MarginLayoutParams here or the cast throws. At
        // density 2 with 4px left and right margins, the width becomes 48 - 8 = 40.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST &&
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
            width = height = (int) Math.min(dpToPx(sizeDp) - marginParams.leftMargin - marginParams.rightMargin,
                    dpToPx(sizeDp) - marginParams.bottomMargin - marginParams.topMargin);
        }

        // The side is the smaller dimension after padding, so the view is always square. A 100x80
        // spec with padding 10 on every side gives 60x60.
        int desiredWidth = Math.min(width - getPaddingLeft() - getPaddingRight(),
                height - getPaddingBottom() - getPaddingTop());

        setMeasuredDimension(desiredWidth, desiredWidth);

        size = desiredWidth;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Inset by half the stroke so the whole border stroke stays inside the view.
        float offset = strokeWidth * .5f;
        boxRect.left = 0 + offset;
        boxRect.right = size - offset;
        boxRect.top = 0 + offset;
        boxRect.bottom = size - offset;

        // Tick points are fractions of size. With size 100 the short stroke runs from (12, 52.5)
        // to (37, 72.5), and the long stroke from there to about (80.8, 25.7).
        markPoints[0] = size * .12f;
        markPoints[1] = size * .525f;
        markPoints[2] = size * .37f;
        markPoints[3] = size * .725f;
        markPoints[4] = size * .37f;
        markPoints[5] = size * .725f;
        markPoints[6] = size * .80833334f;
        markPoints[7] = size * .25666666f;
    }

    private float dpToPx(float dp) {
        // Scales by the display density: 2dp at density 3 is 6px.
        return dp * getContext().getResources().getDisplayMetrics().density;
    }
}
