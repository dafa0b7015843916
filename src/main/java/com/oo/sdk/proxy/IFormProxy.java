package com.oo.sdk.proxy;

import android.app.Activity;
import android.content.Context;

import com.oo.sdk.proxy.listener.IInitSDKListener;

/**
 * Starts the channel's SDKs: once for the application, then once for the game's activity.
 */
public interface IFormProxy {
    void applicationInit(Context application, IInitSDKListener initSDKListener);

    /**
     * BusinessAd starts its ad adapters only from this listener's onInitSuccess.
     */
    void initSDK(Activity activity, IInitSDKListener initSDKListener);
}
