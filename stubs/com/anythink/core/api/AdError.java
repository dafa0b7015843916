/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: a plain ad service for
 * running the app, not a rebuild. Only what the app calls.
 */
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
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
