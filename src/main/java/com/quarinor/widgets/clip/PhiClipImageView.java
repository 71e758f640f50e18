/*
 * Stacks a zoomable image view under a circular outline view, both filling this layout, and gives
 * them the same horizontal padding so the outline matches the region that gets cropped. Callers
 * set the bitmap, let the user position it, then call getClippedBitmap for the circular crop.
 */
package com.quarinor.widgets.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * PhiClipImageView
 */
public class PhiClipImageView extends RelativeLayout {
    /**
     * ZoomImageView
     */
    private ClipZoomImageView zoomImageView;
    /**
     * BorderView
     */
    private ClipImageBorderView borderView;

    /**
     * 水平边框空隙单位dp
     */
    private int horizontalPadding = 50;

    /**
     * 构造
     *
     * @param context
     * @param attrs
     */
    public PhiClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomImageView = new ClipZoomImageView(context);
        borderView = new ClipImageBorderView(context);

        // Both children are match_parent, so their widths and centres agree, which the shared
        // padding relies on.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(zoomImageView, params);
        // Added second, so the outline draws over the image.
        this.addView(borderView, params);
        // 计算padding的px
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                horizontalPadding, getResources().getDisplayMetrics());
        zoomImageView.setHorizontalPadding(horizontalPadding);
        borderView.setHorizontalPadding(horizontalPadding);
    }

    public void setClipImage(Bitmap bitmap){
        zoomImageView.setImageBitmap(bitmap);
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public void setHorizontalPadding(int padding) {
        // Passed on to both children as at construction; it must come before the first layout.
        this.horizontalPadding = padding;
        zoomImageView.setHorizontalPadding(padding);
        borderView.setHorizontalPadding(padding);
    }

    public Bitmap getClippedBitmap() {
        return zoomImageView.getClippedBitmap();
    }
}
