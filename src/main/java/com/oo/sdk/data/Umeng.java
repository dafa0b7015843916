/*
 * Wraps Umeng analytics around the application handed to init. init pre-initialises UMConfigure
 * with the umeng group's app_key and the channel placement. The resume, pause, event and destroy
 * calls pass that same application to MobclickAgent, so init must come before any of them.
 */
package com.oo.sdk.data;

import android.app.Application;

import com.oo.sdk.utils.PlacementIdUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

/**
 * Umeng analytics: pre-initialised with the application, completed by the form proxy's UMConfigure.init.
 */
public class Umeng {
    private static final Umeng INSTANCE = new Umeng();
    private Application application;

    private Umeng() {
    }

    public static Umeng getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
        // channel is a plain top-level member of the placements file, not an entry of the umeng
        // group.
        String channel = (String) PlacementIdUtil.getOtherPlacements(application).get("channel");
        UMConfigure.preInit(application, PlacementIdUtil.getPlacements(application, "umeng").get("app_key"), channel);
    }

    public void onResume() {
        MobclickAgent.onResume(application);
    }

    public void onPause() {
        MobclickAgent.onPause(application);
    }

    public void onEventObject(String eventId, Map<String, Object> map) {
        MobclickAgent.onEventObject(application, eventId, map);
    }

    public void onDestroy() {
        MobclickAgent.onKillProcess(application);
    }
}
