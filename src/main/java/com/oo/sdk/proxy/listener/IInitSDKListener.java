/*
 * IFormProxy calls this once the channel SDK has started.
 */
package com.oo.sdk.proxy.listener;

public interface IInitSDKListener {
    void onInitSuccess();
}
