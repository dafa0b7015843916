/*
 * Interstitial events passed to showInsert, with a code and message on failure.
 */
package com.oo.sdk.proxy.listener;

public interface IInsertProxyListener {
    void onInsertShow();

    void onInsertClose();

    void onInsertClick();

    void onInsertShowFailed(int errCode, String errMsg);
}
