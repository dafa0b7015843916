/*
 * BusinessAd.login calls onLoginSuccess at once and never calls onLoginFailed.
 */
package com.oo.sdk.proxy.listener;

public interface ILoginProxyListener {
    void onLoginSuccess();

    void onLoginFailed(int errorCode, String errorMsg);
}
