/*
 * Application subclass that builds the app-wide dependency component once at startup and exposes
 * it statically to activities. It also counts live activities through its own lifecycle callbacks,
 * so a screen can tell whether it is the only one left.
 */
package com.melratec.dooz12;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;

import ir.tapsell.sdk.Tapsell;

import javax.inject.Inject;

import unnamed.AppComponent;
import unnamed.AppComponentImpl;
import unnamed.AppModule;
import unnamed.TokenStore;

public class DoozApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Counts activities created but not yet destroyed. It rises in onActivityCreated and falls in
     * onActivityDestroyed.
     */
    private int activityCount = 0;
    private static AppComponent appComponent;

    @Inject
    TokenStore tokenStore;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The component is built before inject, so the injected field and every later
        // getAppComponent caller find it set.
        appComponent = AppComponentImpl.builder()
                .module(new AppModule(this))
                .build();
        appComponent.inject(this);
        Tapsell.initialize(this, "YOUR_TAPSELL_APP_KEY");
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityCount++;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityCount--;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * True only when exactly one activity is alive. FirstActivity.onStop relies on this to decide
     * whether to stop the match search.
     */
    public final boolean hasSingleActivity() {
        return activityCount == 1;
    }
}
