package com.zendenex.ballerinadressup;

import android.app.Application;

import com.zendenex.ballerinadressup.openapp.AppOpenManagerResume;

/**
 * The application: creates the app open ad manager, which follows the activities from then on.
 */
public class AppClass extends Application {

    /**
     * Set in onCreate, which Android runs before any activity is created, so activities can read
     * this field without a null check.
     */
    public AppOpenManagerResume appOpenManagerResume;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManagerResume = new AppOpenManagerResume(this);
    }
}
