/*
 * A loop carries the app from screen to screen. Each pass draws the current activity, acts on it
 * if it is one of the two sign-in screens, then builds whatever activity it started. The loop ends
 * at the main screen, or when nothing new starts in time. show and next share the output directory
 * and the running count that numbers the image files.
 */
package com.quarinor.smartplug;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.quarinor.smartplug.modules.loginregister.login.LoginActivity;
import com.quarinor.smartplug.modules.loginregister.registerloginmain.RegisterLoginActivity;
import com.quarinor.smartplug.modules.mainpage.MainActivity;
import com.quarinor.smartplug.modules.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubs.cloud.CloudStandIn;
import stubs.plug.PlugStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app from its launcher activity under Robolectric against the
 * cloud and plug stand-ins, with the permissions granted, signs in with a demo account, prints each
 * screen reached and writes a PNG of it to target/screens. Left out of the test run; started by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Both demo credentials can be overridden with system properties. The same values are typed
     * into the login screen, so they must match the account the cloud holds.
     */
    private static final String PHONE = System.getProperty("smartplug.demo.phone", "13800000000");
    private static final String PASSWORD = System.getProperty("smartplug.demo.password", "demo1234");

    private final File screens = new File(System.getProperty("smartplug.screens", "target/screens"));
    private int count;

    @Test
    public void start() throws Exception {
        CloudStandIn cloud = CloudStandIn.shared();
        PlugStandIn.shared();
        // The account is added only when the shared cloud has no password for this phone, so an
        // existing account keeps its password.
        if (cloud.passwordOf(PHONE) == null) {
            cloud.addAccount(PHONE, PASSWORD);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        screens.mkdirs();

        // Screens other than the three handled below get no input; the loop only waits for them to
        // start their successor. A null from next means nothing started within the wait, and it
        // also ends the loop.
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (screen != null) {
            show(screen);
            if (screen instanceof MainActivity) {
                break;
            } else if (screen instanceof RegisterLoginActivity) {
                screen.findViewById(R.id.login_btn).performClick();
            } else if (screen instanceof LoginActivity) {
                ((EditText) screen.findViewById(R.id.phonenumber)).setText(PHONE);
                ((EditText) screen.findViewById(R.id.password)).setText(PASSWORD);
                screen.findViewById(R.id.bt_login).performClick();
            }
            screen = next(app);
        }
        System.out.println("Screens written to " + screens.getAbsolutePath());
    }

    /** Waits up to 10 s (main looper time and real time for the cloud) for the next started screen. */
    private Activity next(Application app) throws Exception {
        // Each of the 100 rounds advances the main looper's clock by 100 ms, then takes the next
        // started intent. When there is one, the class it names is built with that same intent, so
        // its extras reach the new screen.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                return Robolectric.buildActivity(type, intent).setup().get();
            }
            // Real time passes as well, so work done off the main looper can finish before the
            // next round.
            Thread.sleep(100);
        }
        return null;
    }

    private void show(Activity screen) throws Exception {
        // Pending main-looper work runs first so the drawing shows its result.
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        // A decor view not yet laid out has zero size; a 480 by 800 bitmap is used in that case.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The pre-incremented count gives names such as 01-SplashActivity.png for the first
        // screen, so the files sort in the order the screens were visited.
        File file = new File(screens, String.format("%02d-%s.png", ++count, screen.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + count + ": " + screen.getClass().getSimpleName() + " -> " + file);
    }
}
