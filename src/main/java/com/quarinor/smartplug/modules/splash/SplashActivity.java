/*
 * Full-screen launch screen that asks for camera and read-storage permission as soon as it is
 * created. If both are granted, it waits 1.5 seconds on its handler and then opens the next
 * screen. That is the main screen when both the cloud login flag is set and the token status is 1;
 * otherwise it is register/login. If permission is denied, a non-cancelable dialog sends the user
 * to this app's system settings page. onDestroy clears the handler so the delayed navigation
 * cannot run after the activity is gone.
 */
package com.quarinor.smartplug.modules.splash;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.base.BaseActivity;
import com.quarinor.smartplug.base.BaseApplication;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.analytics.AnalyticsHelper;
import com.quarinor.smartplug.modules.loginregister.registerloginmain.RegisterLoginActivity;
import com.quarinor.smartplug.modules.mainpage.MainActivity;
import com.quarinor.smartplug.modules.token.TokenManager;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * <p>Splash screen: requests permissions, then opens the next screen.</p>
 */
public class SplashActivity extends BaseActivity {

    private RxPermissions permissionRequester;
    /**
     * Holds the delayed navigation post; onDestroy nulls it after clearing its queue.
     */
    private Handler handler = new Handler();

    @Override
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_layout);
        requestPermissions();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending callback and message, including the 1.5-second
            // navigation, so it cannot start a screen from a destroyed activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        removeActivity(activity);
    }

    private void requestPermissions() {
        permissionRequester = new RxPermissions(this);
        // RxPermissions emits one combined result, true only if both permissions are granted; a
        // single denial routes to the settings dialog.
        permissionRequester.request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE).
                subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isGranted) {
                        onPermissionResult(isGranted);
                    }
                });
    }

    private void onPermissionResult(Boolean granted) {
        if (granted) {
            scheduleNavigation();
        } else {
            showPermissionDeniedDialog();
        }
    }

    private void showPermissionDeniedDialog() {
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                // The settings page is started from a screen that finishes right after, so it runs
                // as a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Log.d(TAG, "getPackageName(): " + BaseApplication.getContext().getPackageName());
                // The "package" URI with this app's package name makes the settings page open on
                // this app's details.
                Uri uri = Uri.fromParts("package", BaseApplication.getContext().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                // The splash closes after sending the user away, so permissions are asked again
                // only on the next launch.
                finish();
            }
        };
        // Being non-cancelable, the dialog can only be left through OK, which leads to settings.
        new PhiAlertDialog.Builder(this).message(R.string.please_grant_app_permission)
                .positiveButton(R.string.ok, clickListener)
                .cancelable(false)
                .buildDialog()
                .show();
    }

    private void navigateToNextScreen() {
        // The guide flag decides nothing here: the app has no guide screen, so every launch goes
        // on to login or the main screen.
        if (DataManager.getExistingInstance().isCloudLoggedIn()) {
            if (isLoggedIn()) {
                activity.openActivity(null, MainActivity.class);
                AnalyticsHelper.onEventWithValue(activity, "event_loginlogout", "type", "login");
            } else {
                activity.openActivity(null, RegisterLoginActivity.class);
            }
        } else {
            activity.openActivity(null, RegisterLoginActivity.class);
        }
        // The fade applies to the screen just opened above, so it must come after openActivity and
        // before finish.
        overridePendingTransition(R.anim.alpha_anim_in, R.anim.alpha_anim_out);
        finish();
    }

    public boolean isLoggedIn() {
        // Only token status 1 counts as logged in; any other status sends the user to
        // register/login.
        return TokenManager.checkTokenStatus() == 1;
    }


    private void scheduleNavigation() {
        // Navigation runs 1500 ms after the permission grant on the main thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateToNextScreen();
            }
        }, 1500);
    }
}
