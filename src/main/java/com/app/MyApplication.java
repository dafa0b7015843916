/*
 * Initializes the Umeng wrapper once per process in Application.onCreate, which runs before any
 * activity such as MainActivity calls its hooks.
 */
package com.app;

import android.app.Application;
import android.content.Context;

import com.oo.sdk.data.Umeng;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Umeng.getInstance().init(this);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
