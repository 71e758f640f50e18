/*
 * Shows a bitmap that the user can pinch-zoom, drag and double-tap to zoom, all by editing one
 * Matrix that is applied as the image matrix. On the first global layout that has a drawable, the
 * image is centred and scaled to cover the square region inset by horizontalPadding on each side.
 * That scale becomes minScale, with midScale and maxScale at twice and four times it. After every
 * scale or move, fitToBounds shifts the image so no edge sits inside that square. getClippedBitmap
 * renders the view, crops that square and masks it to a circle.
 */
package com.quarinor.widgets.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * ClipZoomImageView
 * 可以缩放:最小为初始缩放比例，最大为其4倍
 * 可以拖动，通过matrix的postTranslate(dx, dy)
 */
public class ClipZoomImageView extends ImageView implements
        ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    private static final String TAG = ClipZoomImageView.class.getSimpleName();

    /**
     * True while an AutoScaleRunnable is running; double taps are ignored until it finishes.
     */
    private boolean isAnimating;

    /**
     * Defaults only; onGlobalLayout replaces all three limits based on the fitted scale.
     */
    private float maxScale = 4.0f;
    private float midScale = 2.0f;
    private float minScale = 1.0f;

    /**
     * The layout fit runs once; later layouts leave the matrix alone.
     */
    private boolean isFirstLayout = true;

    /**
     * 水平方向与View的边距
     */
    private int horizontalPadding;

    /**
     * 垂直方向与View的边距
     */
    private int verticalPadding;

    /**
     * Centroid of the pointers at the last drag step, used as the base for the next move delta.
     */
    private float lastTouchX;
    private float lastTouchY;

    /**
     * Scratch buffer for getScale, reused on every call.
     */
    private final float[] matrixValues = new float[9];

    private ScaleGestureDetector scaleDetector = null;

    private GestureDetector gestureDetector;

    /**
     * Holds the image's placement. Every gesture post-multiplies it and then passes it to
     * setImageMatrix.
     */
    private final Matrix drawMatrix = new Matrix();

    /**
     * 是否处于拖动状态
     */
    private boolean isDragging;

    /**
     * Pointer count from the previous event. A change restarts drag tracking, so adding or lifting
     * a finger doesn't make the image jump.
     */
    private int lastPointerCount;

    private int mTouchSlop;

    public ClipZoomImageView(Context context) {
        this(context, null);

    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {

                if (isAnimating) return true;

                float x = e.getX();
                float y = e.getY();

                // Below midScale the tap zooms to midScale around the tap point; otherwise it
                // zooms back out to minScale, stepping every 16 ms.
                if (getScale() < midScale) {
                    postDelayed(new AutoScaleRunnable(midScale, x, y), 16);
                    isAnimating = true;
                } else {
                    postDelayed(new AutoScaleRunnable(minScale, x, y), 16);
                    isAnimating = true;
                }

                return true;
            }
        });


        scaleDetector = new ScaleGestureDetector(context, this);
        // The view is its own touch listener, so onTouch sees every event first.
        this.setOnTouchListener(this);
    }


// ======================OnScaleGestureListener=======================

    @Override
    public boolean onScale(ScaleGestureDetector detector) {

        // Reads the x scale term, which equals the y scale because every postScale here is
        // uniform.
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();

        if (getDrawable() == null) return true;
        /**
         * 缩放的范围控制
         */
        if ((scale < maxScale && scaleFactor > 1.0f) || (scale > minScale && scaleFactor < 1.0f)) {
            if (scaleFactor * scale < minScale) {
                scaleFactor = minScale / scale;
            }
            if (scaleFactor * scale > maxScale) {
                scaleFactor = maxScale / scale;
            }
            drawMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(),
                    detector.getFocusY());
            // Scaling about the focus point can open a gap at an edge, so the image is pinned back
            // to the square.
            fitToBounds();
            setImageMatrix(drawMatrix);

        }

        return true;
    }

    /**
     * Maps the drawable's intrinsic bounds through the matrix to get the image's current rect in
     * view coordinates; the rect is empty when there is no drawable.
     */
    private RectF getMatrixRectF() {
        RectF rect = new RectF();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
        }
        return rect;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }


// ======================OnTouchListener=======================

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // When the gesture detector reports the event handled, as on a double tap, neither the
        // scale detector nor the drag code sees that event.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        scaleDetector.onTouchEvent(event);

        // Tracks the centroid of all pointers, so a two-finger drag moves by their average:
        // fingers at x 100 and 300 give x 200.
        float x = 0, y = 0;
        final int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }

        x = x / pointerCount;
        y = y / pointerCount;
        // Resets the drag base when the finger count changes, so the next move is measured from
        // the new centroid.
        if (pointerCount != lastPointerCount) {
            isDragging = false;
            lastTouchX = x;
            lastTouchY = y;
        }

        lastPointerCount = pointerCount;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                float dx = x - lastTouchX;
                float dy = y - lastTouchY;


                // A drag starts only once the centroid has moved at least the touch slop from its
                // base. Until then the base stays put, so small moves add up toward the slop.
                if (!isDragging) {
                    isDragging = exceedsTouchSlop(dx, dy);
                }

                if (isDragging) {
                    if (getDrawable() != null) {
                        RectF matrixRectF = getMatrixRectF();
                        // An image no wider than the square can't move sideways, and one no taller
                        // can't move vertically.
                        if (matrixRectF.width() <= getWidth() - 2 * horizontalPadding) {
                            dx = 0;
                        }
                        if (matrixRectF.height() <= getHeight() - 2 * verticalPadding) {
                            dy = 0;
                        }

                        drawMatrix.postTranslate(dx, dy);
                        fitToBounds();
                        setImageMatrix(drawMatrix);
                    }
                    // 记录上一次触摸时的xy
                    lastTouchX = x;
                    lastTouchY = y;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting the count makes the next touch restart drag tracking.
                lastPointerCount = 0;
                break;
        }

        return true;
    }

    /**
     * The x scale term works as the zoom level because the matrix only receives uniform scales and
     * translations.
     */
    public final float getScale() {
        drawMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

// =========================== View and ViewTreeObserver method ===========================

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listens for layouts only while attached, so the first-layout fit waits for a real size;
        // the listener is removed on detach.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Needs both a drawable and a size. Without a drawable it returns and tries again on the
        // next layout.
        if (isFirstLayout) {
            final Drawable drawable = getDrawable();
            if (drawable == null) return;
            // Makes the clip region a square whose side is the width minus twice the horizontal
            // padding. A 400x600 view with padding 50 gives a 300x300 square and vertical padding
            // 150.
            verticalPadding = (getHeight() - (getWidth() - 2 * horizontalPadding)) / 2;
            final int width = getWidth();
            final int height = getHeight();
            final int dw = drawable.getIntrinsicWidth();
            final int dh = drawable.getIntrinsicHeight();
            float scale = 1.0f;
            // Picks a scale that makes the image cover the square. When one side fits inside the
            // square and the other doesn't, the inside side is stretched to the square's side.
            // When both fit inside, the larger ratio is used, and when both exceed the square the
            // scale stays 1. A 150x600 image on a 300 square gets 2.0.
            if (dw <= getWidth() - 2 * horizontalPadding && dh >= getHeight() - 2 * verticalPadding) {
                scale = (getWidth() * 1.0f - 2 * horizontalPadding) / dw;
            }
            if (dh <= getHeight() - 2 * verticalPadding && dw >= getWidth() - 2 * horizontalPadding) {
                scale = (getHeight() * 1.0f - 2 * verticalPadding) / dh;
            }
            if (dw <= getWidth() - 2 * horizontalPadding && dh <= getHeight() - 2 * verticalPadding) {
                float scaleW = (getWidth() * 1.0f - 2 * horizontalPadding) / dw;
                float scaleH = (getHeight() * 1.0f - 2 * verticalPadding) / dh;
                scale = Math.max(scaleW, scaleH);
            }

			/*
             * 设置缩放级别
			 */
            minScale = scale;
            midScale = scale * 2;
            maxScale = scale * 4;
            // Centres the intrinsic image in the view first, then scales about the view centre so
            // it stays centred.
            final int dx = (width - dw) / 2;
            final int dy = (height - dh) / 2;
            // 移动到屏幕中间
            drawMatrix.postTranslate(dx, dy);
            drawMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
            setImageMatrix(drawMatrix);
            isFirstLayout = false;
        }
    }

    /**
     * Draws this view alone into a bitmap, so the separate outline view isn't included. It then
     * crops the square that starts at the paddings, with side equal to the width minus twice the
     * horizontal padding, and masks it to a circle. The view must already be laid out.
     */
    public Bitmap getClippedBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        this.draw(canvas);
        bitmap = Bitmap.createBitmap(bitmap, horizontalPadding, verticalPadding, getWidth() - 2 * horizontalPadding, getWidth() - 2 * horizontalPadding);
        return toCircle(bitmap);
    }

    /**
     * 该方法用来将图片显示在View的内切框中，填满内切框
     */
    private void fitToBounds() {
        // On each axis where the image spans at least the square, the image is moved so no edge
        // sits inside the square; the 0.01 absorbs float rounding. Axes narrower than the square
        // aren't adjusted. With the square spanning 50..350 and the image's left edge at 60,
        // deltaX is -10.
        float deltaX = 0;
        float deltaY = 0;
        RectF rectF = getMatrixRectF();
        int width = getWidth();
        int height = getHeight();
        if (rectF.width() + 0.01 >= width - 2 * horizontalPadding) {
            if (rectF.left > horizontalPadding) {
                deltaX = -rectF.left + horizontalPadding;
            }
            if (rectF.right < width - horizontalPadding) {
                deltaX = width - horizontalPadding - rectF.right;
            }
        }
        if (rectF.height() + 0.01 >= height - 2 * verticalPadding) {
            if (rectF.top > verticalPadding) {
                deltaY = -rectF.top + verticalPadding;
            }

            if (rectF.bottom < height - verticalPadding) {
                deltaY = height - verticalPadding - rectF.bottom;
            }
        }

        drawMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 当移动的距离大于touch事件的最小距离，返回为真
     *
     * @param dx
     * @param dy
     * @return
     */
    private boolean exceedsTouchSlop(float dx, float dy) {
        // Compares the Euclidean length of the move, in px, with the platform touch slop.
        double distance = Math.sqrt(dx * dx + dy * dy);
        return distance >= mTouchSlop;
    }


    /**
     * Takes px and must be set before the first layout, which derives the vertical padding and the
     * scales from it.
     */
    public void setHorizontalPadding(int padding) {
        this.horizontalPadding = padding;
    }

    /**
     * 获得圆形图片的方法
     *
     * @param bitmap
     * @return
     */
    private Bitmap toCircle(Bitmap bitmap) {
        // Draws an opaque circle, then draws the bitmap with SRC_IN so only the pixels inside the
        // circle remain and the rest stay transparent. The centre and radius come from the width
        // alone, so the input is expected to be square, as getClippedBitmap supplies.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        int size = bitmap.getWidth();

        canvas.drawCircle(size / 2, size / 2, size / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }


    /**
     * Animates a double-tap zoom by multiplying the scale by a fixed step every 16 ms until it
     * passes the target, then corrects by the exact remaining ratio. From 1.0 to 2.0 with step
     * 1.07 it takes 11 steps, since 1.07^11 is about 2.105, and then scales by about 0.95.
     */
    private class AutoScaleRunnable implements Runnable {

        //要放大|缩小的目标值
        private float targetScale;
        //缩放中心
        private float x;
        private float y;
        private float stepScale;

        public AutoScaleRunnable(float targetScale, float x, float y) {
            this.targetScale = targetScale;
            this.x = x;
            this.y = y;
            // The direction is fixed at creation: a step of 1.07 zooms in and 0.93 zooms out.
            if (getScale() < targetScale)
                stepScale = 1.07f;
            else
                stepScale = 0.93f;
        }

        @Override
        public void run() {
            drawMatrix.postScale(stepScale, stepScale, x, y);
            fitToBounds();
            setImageMatrix(drawMatrix);

            final float currentScale = getScale();
            if ((stepScale > 1f && currentScale < targetScale) || (stepScale < 1f && targetScale < currentScale)) {
                postDelayed(this, 16);
            } else {
                // The final correction lands the scale exactly on the target, and clearing
                // isAnimating lets double taps work again.
                final float deltaScale = targetScale / currentScale;
                drawMatrix.postScale(deltaScale, deltaScale, x, y);
                fitToBounds();
                setImageMatrix(drawMatrix);
                isAnimating = false;
            }
        }
    }


}
