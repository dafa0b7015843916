/*
 * Launcher activity. onCreate runs the channel's application init and then the splash's init, load
 * and show, in that order. It keeps the splash proxy so that resume, pause, destroy and permission
 * results can be forwarded to it afterwards.
 */
package com.oo.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.oo.sdk.proxy.ISplashAd;
import com.oo.sdk.utils.LogUtils;
import com.yd.sdk.momoyu.ProxyAd;

/**
 * The launcher: starts the channel's SDKs for the application, then runs the channel's splash,
 * which starts the game's activity when it ends.
 */
public class SplashActivity extends Activity {
    private ISplashAd splashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The splash does not wait for this callback, which only logs. The splash calls follow as
        // soon as applicationInit returns.
        ProxyAd.getInstance().getFormProxy().applicationInit(getApplication(),
                () -> LogUtils.d("SplashActivity application init success"));
        splashAd = ProxyAd.getInstance().getSplashProxyAd();
        splashAd.initSplash(this);
        splashAd.loadSplash();
        splashAd.showSplash();
    }

    @Override
    protected void onResume() {
        super.onResume();
        splashAd.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        splashAd.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashAd.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        splashAd.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
