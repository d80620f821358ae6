package com.ralvatix.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts activities through a small builder, and keeps the list of running activities so a
 * start can also finish the running instances of a given class.
 */
public class ActivityNavigator {

    private static final List<Activity> RUNNING = new ArrayList<>();

    /**
     * Records every activity of the app from its creation to its destruction; call once from the
     * Application's onCreate so that finishRunning sees the activities created from then on.
     */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                RUNNING.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                RUNNING.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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

    public static class ActivityIntentBuilder {

        private final Activity activity;
        private Class<? extends Activity> target;
        private Bundle extras;
        private boolean finishCurrent;
        private final List<Class<? extends Activity>> finishRunning = new ArrayList<>();

        public ActivityIntentBuilder(Activity activity) {
            this.activity = activity;
        }

        public ActivityIntentBuilder setTarget(Class<? extends Activity> target) {
            this.target = target;
            return this;
        }

        public ActivityIntentBuilder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        /**
         * true finishes the calling activity after the start.
         */
        public ActivityIntentBuilder setFinishCurrent(boolean finishCurrent) {
            this.finishCurrent = finishCurrent;
            return this;
        }

        /**
         * Also finishes the running instances of cls after the start.
         */
        public ActivityIntentBuilder finishRunning(Class<? extends Activity> cls) {
            finishRunning.add(cls);
            return this;
        }

        public void start() {
            Intent intent = new Intent(activity, target);
            if (extras != null) {
                intent.putExtras(extras);
            }
            activity.startActivity(intent);
            for (Activity running : new ArrayList<>(RUNNING)) {
                if (finishRunning.contains(running.getClass())) {
                    running.finish();
                }
            }
            if (finishCurrent) {
                activity.finish();
            }
        }
    }
}
