/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: a plain ad service for
 * running the app, not a rebuild. Only what the app calls.
 */
package com.anythink.core.api;

import android.text.TextUtils;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * The error of a load that has no placement id to ask for, or null when the id is set.
     */
    public static AdError forPlacement(String placementId) {
        return TextUtils.isEmpty(placementId) ? new AdError("3001", "placement id is null or empty") : null;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlatformCode() {
        return code;
    }

    public String getPlatformMSG() {
        return desc;
    }

    public String getFullErrorInfo() {
        return "code[" + code + "], desc[" + desc + "]";
    }
}
