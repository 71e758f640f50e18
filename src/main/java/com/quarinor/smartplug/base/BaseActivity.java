/*
 * Gives every screen shared setup and teardown. onCreate adds the screen to BaseApplication's
 * activity list, and registers it with EventBus only when its own class chain declares a
 * @Subscribe method. setContentView(int) runs the ButterKnife binding, and onDestroy undoes all
 * three. Only the int overload is overridden, so another setContentView overload binds nothing and
 * leaves unbinder null. The helpers open another screen with optional extras and show a short
 * toast.
 */
package com.quarinor.smartplug.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: binds the view fields after setContentView, keeps the screen in
 * BaseApplication's activity list and registers it with EventBus when it subscribes to events.
 */
public class BaseActivity extends RxAppCompatActivity {

    protected final String TAG = getClass().getSimpleName();
    protected BaseActivity activity;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so window flags a subclass sets are in place before the
        // window is set up.
        setFullScreen();
        super.onCreate(savedInstanceState);
        activity = this;
        BaseApplication.getInstance().addActivity(this);
        // The isRegistered check keeps a second register call from throwing. Screens without any
        // @Subscribe method are skipped, because EventBus refuses a subscriber that has none.
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Screens without a title bar override this; it runs before the window is set up.
     */
    protected void setFullScreen() {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        unbinder = ButterKnife.bind(this);
    }

    public void openActivity(Bundle bundle, Class<?> target) {
        Intent intent = new Intent(this, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void removeActivity(Activity activity) {
        BaseApplication.getInstance().removeActivity(activity);
    }

    public void showMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters whenever the screen is registered, whoever registered it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        removeActivity(this);
    }

    private boolean hasSubscriber() {
        // Walks from the concrete class up to, but not including, BaseActivity, so only methods
        // declared in subclasses count, private ones included. A plain BaseActivity instance skips
        // the loop and gets false.
        for (Class<?> type = getClass(); type != BaseActivity.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
