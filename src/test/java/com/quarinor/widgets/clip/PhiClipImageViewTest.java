/*
 * Robolectric tests of PhiClipImageView with native graphics. The clipped bitmap is a square whose
 * side is the view width minus both horizontal paddings, cut to a circle. A drag moves the image
 * only once it leaves the touch slop. showInActivity attaches the view with its image and runs
 * layout. touch sends single MotionEvents to it.
 */
package com.quarinor.widgets.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhiClipImageViewTest {

    @Test
    public void clippedBitmapIsARoundCutOfTheCropSquare() {
        Bitmap image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        PhiClipImageView clipView = showInActivity(image);

        Bitmap clipped = clipView.getClippedBitmap();

        // The crop square's side: the view width minus the padding on both sides.
        int side = clipView.getWidth() - 2 * clipView.getHorizontalPadding();
        assertEquals(side, clipped.getWidth());
        assertEquals(side, clipped.getHeight());
        // Inside the circle the image shows; the corners outside it are transparent.
        assertEquals(Color.RED, clipped.getPixel(side / 2, side / 2));
        // The top-left and bottom-right corners lie outside the circle, so their alpha is 0.
        assertEquals(0, Color.alpha(clipped.getPixel(0, 0)));
        assertEquals(0, Color.alpha(clipped.getPixel(side - 1, side - 1)));
    }

    @Test
    public void slowDragMovesTheImageAndAWobbleWithinTheSlopDoesNot() {
        // Left half blue, right half yellow: the crop centre sits on the border.
        Bitmap image = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.YELLOW);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // Left half, x 0 to 300, blue; the rest stays yellow.
        new Canvas(image).drawRect(0, 0, 300, 400, blue);
        PhiClipImageView clipView = showInActivity(image);
        Bitmap before = clipView.getClippedBitmap();
        int centre = before.getWidth() / 2;
        // Before any drag, the pixel just right of the centre is yellow.
        assertEquals(Color.YELLOW, before.getPixel(centre + 1, centre));

        // Half the touch slop, at least 1 px; with a slop of 16 the step is 8, so the wobble never
        // strays more than 8 px from the down point.
        int step = Math.max(1, ViewConfiguration.get(clipView.getContext()).getScaledTouchSlop() / 2);
        float x = clipView.getWidth() / 2f;
        float y = clipView.getHeight() / 2f;
        touch(clipView, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 0; i < 10; i++) {
            // Even rounds go right by one step, odd rounds left, around the down point.
            touch(clipView, MotionEvent.ACTION_MOVE, x + (i % 2 == 0 ? step : -step), y);
        }
        touch(clipView, MotionEvent.ACTION_UP, x, y);
        // Moves within the slop leave the crop unchanged.
        assertTrue(before.sameAs(clipView.getClippedBitmap()));

        touch(clipView, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            // Ten steps take the finger five slops to the right, well past the slop.
            touch(clipView, MotionEvent.ACTION_MOVE, x + i * step, y);
        }
        touch(clipView, MotionEvent.ACTION_UP, x + 10 * step, y);
        // Dragging right moved the image right, so blue now lies just right of the centre.
        assertEquals(Color.BLUE, clipView.getClippedBitmap().getPixel(centre + 1, centre));
    }

    private static PhiClipImageView showInActivity(Bitmap image) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PhiClipImageView clipView = new PhiClipImageView(activity, null);
        // The image is set before the view is attached; idling then runs the layout pass, so
        // getWidth is no longer zero.
        clipView.setClipImage(image);
        activity.setContentView(clipView);
        ShadowLooper.idleMainLooper();
        return clipView;
    }

    private static void touch(PhiClipImageView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same; metaState is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // recycle hands the event back to the pool once it has been dispatched.
        event.recycle();
    }
}
