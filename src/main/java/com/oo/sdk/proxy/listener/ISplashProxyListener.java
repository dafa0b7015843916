package com.oo.sdk.proxy.listener;

/**
 * Nothing of the splash is reported to the host yet; ProxySplash only keeps the listener.
 */
public interface ISplashProxyListener {
}
