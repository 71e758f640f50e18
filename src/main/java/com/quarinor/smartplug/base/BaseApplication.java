/*
 * Sets up process-wide state when the app starts and exposes it through static accessors:
 * MultiDex, a greenDAO session over the "smartplug-db" database, the DataManager singleton,
 * analytics and an EventBus subscription. It also keeps a list of open activities and a map of
 * activities by name. These are filled and emptied only through the add, put and remove methods.
 * The finish methods walk them to close screens. When a TokenErrorEvent arrives on the main
 * thread, the list is used to close every screen and start the register/login entry.
 */
package com.quarinor.smartplug.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.quarinor.smartplug.event.TokenErrorEvent;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.analytics.AnalyticsHelper;
import com.quarinor.smartplug.modules.device.model.DeviceDaoMaster;
import com.quarinor.smartplug.modules.device.model.DeviceDaoSession;
import com.quarinor.smartplug.modules.loginregister.login.LoginActivity;
import com.quarinor.smartplug.modules.loginregister.register.RegisterActivity;
import com.quarinor.smartplug.modules.loginregister.registerloginmain.RegisterLoginActivity;
import com.quarinor.smartplug.utils.AppInfoUtils;
import com.squareup.leakcanary.LeakCanary;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.database.Database;

public class BaseApplication extends Application {

    /**
     * Assigned in onCreate, so after startup it is the running application object.
     */
    private static BaseApplication instance = null;
    /**
     * Static, so every caller of getDaoSession shares the one session that initDatabase last
     * built.
     */
    private static DeviceDaoSession daoSession;

    /**
     * Activities are kept in insertion order. Nothing removes them on its own; an entry stays
     * until removeActivity is called with it.
     */
    private List<Activity> activityStack = new LinkedList();
    /**
     * Holds one Activity per name; a later put under the same name replaces the earlier entry.
     */
    private HashMap<String, Activity> namedActivities = new HashMap();
    /**
     * Null until onCreate runs, then the application itself.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    /**
     * After onCreate this returns the application the system created, because onCreate stores it
     * in instance.
     */
    public static BaseApplication getInstance() {
        if (instance == null) {
            instance = new BaseApplication();
        }
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // These are set before the init steps below, so code those steps reach can already use
        // getContext and getInstance; AnalyticsHelper.init receives this context.
        context = this;
        instance = this;
        // MultiDex
        initMultiDex();

        // Database
        initDatabase();

        // Creates the DataManager with the application context; onTokenError later reads it
        // through getExistingInstance.
        DataManager.getInstance(getApplicationContext());

        AnalyticsHelper.init(context);

        // Registering is what lets onTokenError receive posted TokenErrorEvents; onTerminate
        // unregisters.
        EventBus.getDefault().register(this);

        // Only the "qa" channel reaches the LeakCanary calls. install is called only outside the
        // analyzer process.
        if (AppInfoUtils.getChannel() != null && AppInfoUtils.getChannel().length() > 0
                && AppInfoUtils.getChannel().equals("qa")) {
            if (!LeakCanary.isInAnalyzerProcess(this)) {
                LeakCanary.install(this);
            }
        }
    }

    public void initDatabase() {
        // Database
        DeviceDaoMaster.DevUpgradeOpenHelper helper = new DeviceDaoMaster.DevUpgradeOpenHelper(this, "smartplug-db");
        // Opens the database for writing. Calling initDatabase again replaces the shared static
        // session with a new one.
        Database db = helper.getWritableDb();
        daoSession = new DeviceDaoMaster(db).newDefaultSession();
    }

    public DeviceDaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * A token the cloud no longer accepts ends the session: every screen closes and the login
     * entry opens. TokenManager has already shown the message. The session ends once: the login
     * flag cleared here tells a repeat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenError(TokenErrorEvent event) {
        // Once the flag is false, later token errors return here, so screens close and the login
        // entry opens only once.
        if (!DataManager.getExistingInstance().isCloudLoggedIn()) {
            return;
        }
        // The flag is cleared before any screen is finished, so events posted during the shutdown
        // hit the guard above.
        DataManager.getExistingInstance().setCloudLoggedIn(false);
        finishAllActivities();
        Intent intent = new Intent(this, RegisterLoginActivity.class);
        // NEW_TASK is required because startActivity is called from the application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
        // Undoes the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 配置改变时触发这个方法
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        // 低内存的时候执行
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        // 程序在内存清理的时候执行
        super.onTrimMemory(level);
    }

    public void initMultiDex() {
        MultiDex.install(this);
    }

    public void addActivity(Activity activity) {
        try {
            activityStack.add(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putNamedActivity(String name, Activity activity) {
        try {
            // The name ends up mapped to the newest activity. The activity it replaced is not
            // finished.
            if (namedActivities.containsKey(name)) {
                namedActivities.remove(name);
            }
            namedActivities.put(name, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void removeActivity(Activity activity) {
        try {
            activityStack.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeNamedActivity(String name) {
        if (namedActivities.containsKey(name)) {
            namedActivities.remove(name);
        }
    }

    //关闭名字指定的Activity
    public void finishNamedActivity(String name) {
        if (namedActivities.containsKey(name)) {
            // An activity that is already finishing is left alone. Its entry stays in the map
            // until removeNamedActivity is called.
            if (!namedActivities.get(name).isFinishing()) {
                namedActivities.get(name).finish();
            }
        }
    }

    //关闭登录注册相关的Activity
    public void finishLoginActivities() {
        if (activityStack == null) {
            return;
        }
        // Finishes each RegisterLoginActivity, LoginActivity or RegisterActivity in the list. The
        // entries are not removed from the list here.
        for (Activity activity : activityStack) {
            if (activity instanceof RegisterLoginActivity) {
                activity.finish();
            }
            if (activity instanceof LoginActivity) {
                activity.finish();
            }
            if (activity instanceof RegisterActivity) {
                activity.finish();
            }

        }
    }

    public void finishAllActivities() {
        if (activityStack == null) {
            return;
        }
        try {
            // Finishes each non-null activity that is not already finishing, without clearing the
            // list. An exception stops the loop, leaving the remaining activities open, and is
            // only printed.
            for (Activity activity : activityStack) {
                if (activity != null) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
