/*
 * Points ActivitySwitchHelper.context at each activity when it is created and again when it
 * resumes, after registering this application for every activity's lifecycle callbacks at
 * start-up. The other callbacks are empty, so pausing, stopping or destroying an activity never
 * clears the field. It keeps the last created or resumed activity until another one replaces it.
 */
package kids.com.naniteremorni;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kids.com.naniteremorni.Utilities.ActivitySwitchHelper;

/**
 * Keeps ActivitySwitchHelper.context on the activity in front: each activity sets it when created
 * and when resumed.
 */
public class AnalyticsApplication extends Application implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onCreate() {
        super.onCreate();
        // Without this registration none of the callbacks below would run, and nothing in this
        // class would ever set ActivitySwitchHelper.context.
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivitySwitchHelper.context = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Set again on resume, so that coming back to an earlier activity from a later one moves
        // context back to it.
        ActivitySwitchHelper.context = activity;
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

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
