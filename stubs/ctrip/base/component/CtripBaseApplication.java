// Stand-in for the host app's framework: the host's Application (instance access, current activity, context holder).
package ctrip.base.component;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import ctrip.foundation.FoundationContextHolder;

public class CtripBaseApplication extends Application {

    private static CtripBaseApplication instance;

    private WeakReference<Activity> currentActivity = new WeakReference<Activity>(null);

    public static CtripBaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FoundationContextHolder.context = this;
        registerActivityLifecycleCallbacks(ForegroundCallbacks.get());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = new WeakReference<Activity>(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<Activity>(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity.get() == activity) {
                    currentActivity = new WeakReference<Activity>(null);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** The activity last created or resumed that is not destroyed yet; null when there is none. */
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }
}
