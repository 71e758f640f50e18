/*
 * Draws a white circular outline centred in the view, with its radius inset from half the width by
 * a padding the owner sets. When it is given the same size and padding as ClipZoomImageView, the
 * circle matches the one that view cuts out in getClippedBitmap.
 */
package com.quarinor.widgets.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * ClipImageBorderView
 *
 */
public class ClipImageBorderView extends View {
    /**
     * 水平方向与View的边距
     */
    private int horizontalPadding;

    /**
     * 边框的宽度 单位dp
     */
    private int borderWidth = 2;

    private Paint borderPaint;

    public ClipImageBorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Converted from 2dp to px once here; the field holds px from then on.
        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                borderWidth, getResources().getDisplayMetrics());

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
    }


    public ClipImageBorderView(Context context) {
        this(context, null);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        borderPaint.setColor(Color.parseColor("#FFFFFF"));
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Integer division gives whole-pixel centre and radius: a width of 400 with padding 50
        // gives radius 150.
        canvas.drawCircle(getWidth()/2,getHeight()/2,getWidth()/2-horizontalPadding,borderPaint);
    }

    /**
     * Takes px. It doesn't invalidate the view, so the change shows at the next redraw.
     */
    public void setHorizontalPadding(int padding) {
        horizontalPadding = padding;
    }

}
