package com.quarinor.widgets.clip;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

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
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PhiClipImageView clipView = new PhiClipImageView(activity, null);
        Bitmap image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        clipView.setClipImage(image);
        activity.setContentView(clipView);
        ShadowLooper.idleMainLooper();

        Bitmap clipped = clipView.getClippedBitmap();

        int side = clipView.getWidth() - 2 * clipView.getHorizontalPadding();
        assertEquals(side, clipped.getWidth());
        assertEquals(side, clipped.getHeight());
        // Inside the circle the image shows; the corners outside it are transparent.
        assertEquals(Color.RED, clipped.getPixel(side / 2, side / 2));
        assertEquals(0, Color.alpha(clipped.getPixel(0, 0)));
        assertEquals(0, Color.alpha(clipped.getPixel(side - 1, side - 1)));
    }
}
