/*
 * Hosts the Unity player and bridges the game to an ad SDK (BusinessAd) and several trackers.
 * onCreate initializes TalkingData, BusinessAd and YDEventTracker in that order and starts login,
 * so the ad and event methods assume it has run. Unity reaches ad actions through callJava, which
 * queues work on the main looper via mHandler, and readiness checks through CallJavaDirect, which
 * answers on the calling thread. Ad outcomes go back to Unity as strings through
 * handShowRewardResult, and each event call funnels into SendDataEvent, which stamps device id and
 * channel before fanning out to Umeng, TalkingData and YDEventTracker.
 */
package com.app;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.oo.sdk.BusinessAd;
import com.oo.sdk.data.Bugly;
import com.oo.sdk.data.Umeng;
import com.oo.sdk.data.YDEventTracker;
import com.oo.sdk.proxy.listener.IExitProxyListener;
import com.oo.sdk.proxy.listener.ILoginProxyListener;
import com.oo.sdk.proxy.listener.IRewardProxyListener;
import com.oo.sdk.utils.DeviceIdUtils;
import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {


    private static final int SHOW_BANNER_MESSAGE = 0x10;

    /**
     * Maps the "channel" placement name to a numeric channel id for GetChannelId; it is filled in
     * onCreate before anything reads it.
     */
    private Map<String, String> mChannelIdMap = new HashMap<>();

    private boolean mEnableGMTool = false;


    /**
     * Bound to the main looper, so posted work runs on the UI thread. Posted Runnables run
     * directly and never reach this callback, which only consumes plain messages.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return true;
        }
    });

    /**
     * A channel name not listed here makes GetChannelId return null.
     */
    private void InitChannelIdMap() {
        mChannelIdMap.put("mi", "50000");
        mChannelIdMap.put("m4399", "50001");
        mChannelIdMap.put("m233", "50002");
        mChannelIdMap.put("haiwaihuawei", "50003");
        mChannelIdMap.put("kaixinhezi", "50004");
        mChannelIdMap.put("vivo", "50005");
        mChannelIdMap.put("momoyu", "50006");
        mChannelIdMap.put("oppo", "50007");
        mChannelIdMap.put("huawei", "50008");
        mChannelIdMap.put("taptap", "50009");
        mChannelIdMap.put("haoyoukuaibao", "50010");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this comes ahead of
        // super.onCreate, which sets up the player view.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        InitChannelIdMap();

        Map<String, Object> otherPlacements = PlacementIdUtil.getOtherPlacements(this);
        // The same channel name is later looked up in mChannelIdMap and sent as ChannelId with
        // each event.
        String channel = (String) otherPlacements.get("channel");


        Map<String, String> talkingdataPlacements = PlacementIdUtil.getPlacements(this, "talkingdata");

        TalkingDataSDK.init(this, talkingdataPlacements.get("app_key"), channel, talkingdataPlacements.get("userdata"));

        // init comes before login; the login listener only acts on failure.
        BusinessAd.getInstance().init(this);
        BusinessAd.getInstance().login(this, new ILoginProxyListener() {
            @Override
            public void onLoginSuccess() {

            }

            @Override
            public void onLoginFailed(int errorCode, String errorMsg) {
                // Retries ten seconds later with the same listener, so a lasting failure (no
                // network) neither recurses nor keeps the main thread busy.
                mHandler.postDelayed(() -> BusinessAd.getInstance().login(MainActivity.this, this), 10000);
            }
        });

        YDEventTracker.getInstance().init(this);
        // Step 10001 is sent at once, step 10005 ten seconds later.
        SendGameStep(10001);
        mHandler.postDelayed(() -> SendGameStep(10005), 10000);

    }

    /**
     * Sends an ad outcome string to the GameSDK object in Unity from the UI thread. The receiving
     * method is spelled HandleShowReawrdResult and must match the Unity side exactly.
     */
    public void handShowRewardResult(final String result){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnityPlayer.UnitySendMessage("GameSDK", "HandleShowReawrdResult", result);
            }
        });
    }


    public void showBanner() {
        // The banner appears ten seconds after the request. A hideBanner issued within that window
        // runs first, because it is posted with no delay.
        mHandler.postDelayed(() -> BusinessAd.getInstance().showBanner(), 10000L);
    }

    private void hideBanner() {
        mHandler.post(() -> BusinessAd.getInstance().hideBanner());
    }

    @Override
    protected void onPause()
    {
        Umeng.getInstance().onPause();
        super.onPause();

    }

    @Override
    protected void onResume()
    {
        Umeng.getInstance().onResume();
        super.onResume();

    }

    /**
     * Unity receives "AdShow", "AdClick", "AdSuccess" (for both skip and reward) or
     * "AdFail|code|msg", for example "AdFail|3|timeout". Closing the ad sends nothing.
     */
    public void ShowRewardVideoAd(String jsonStr){
        BusinessAd.getInstance().showReward(new IRewardProxyListener() {
            @Override
            public void onAdShow() {
                handShowRewardResult("AdShow");
            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdClick() {
                handShowRewardResult("AdClick");
            }

            @Override
            public void onAdClickSkip() {
                handShowRewardResult("AdSuccess");
            }

            @Override
            public void onAdReward() {
                handShowRewardResult("AdSuccess");
            }

            @Override
            public void onAdShowFailed(int errCode, String errMsg) {
                LogUtils.d("onAdShowFailed, errCode = " + errCode + ", errMsg = " + errMsg);
                handShowRewardResult("AdFail|" + errCode + "|" + errMsg);

            }


        });
    }

    public void ShowFullScreenAd(String str){
        BusinessAd.getInstance().showFullVideo(null);
    }

    public void ShowInsertAd(String str){
        LogUtils.d("ydgame显示插屏：");
        BusinessAd.getInstance().showInsert(null);
    }

    /**
     * Parses the JSON on the main thread and forwards every key with its value as a string. For
     * example, {"eventId":"a","n":1} gives eventId "a" and n "1". A missing eventId or malformed
     * JSON throws JSONException, which is logged, and no event is sent.
     */
    public void SendAdEvent(final String json) {
        mHandler.post(() -> {
            LogUtils.d("ydgame打点日志：" + json.toString());
            try {
                JSONObject jsonObject = new JSONObject(json);
                String eventId = jsonObject.getString("eventId");

                Iterator<String> keys = jsonObject.keys();
                Map<String, Object> map = new HashMap<>();
                while (keys.hasNext()) {

                    String key = keys.next();
                    Object obj = jsonObject.get(key);
                    if (obj == null) {
                        LogUtils.d("key:====" + key);
                    }
                    // String.valueOf turns numbers, booleans and nested objects into text, so the
                    // trackers only receive strings.
                    String value = String.valueOf(obj);
                    map.put(key, value);
                }
                SendDataEvent(eventId, map);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.d("数据上报异常:" + json);
            }

        });

    }

    private String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

    }

    /**
     * Adds UID, ChannelId and eventId to the caller's map in place, replacing any keys with the
     * same names. It then passes that one map to all three trackers.
     */
    public void SendDataEvent(String eventId, Map<String, Object> map) {
        map.put("UID", DeviceIdUtils.getDeviceId(this));

        Map<String, Object> otherPlacements = PlacementIdUtil.getOtherPlacements(this);
        Object channel = otherPlacements.get("channel");
        map.put("ChannelId",  channel);



        map.put("eventId",  eventId);

        Umeng.getInstance().onEventObject(eventId, map);
        TalkingDataSDK.onEvent(this, eventId, 0, map);

        YDEventTracker.getInstance().SendEvent(eventId, map);


    }


    /**
     * Both Bugly methods post to the main thread and pass the level and the JSON through
     * unchanged.
     */
    public void SendBuglyLog(String logLevel, final String json){
        mHandler.post(() -> {
            LogUtils.d("ydgameBugly日志上报：" + json.toString());
            Bugly.getInstance().onBuglyLog(logLevel, json);

        });
    }

    public void SendBuglyExceptionLog(final String json){
        mHandler.post(() -> {
            LogUtils.d("ydgameBugly错误日志上报：" + json.toString());
            Bugly.getInstance().onBuglyException(json);

        });
    }

    /**
     * Records a ShowBanner event with a fixed sceneId "10001" and bannerId "1" right away, while
     * the banner itself shows ten seconds later.
     */
    private void DoShowBanner(final String json){
        showBanner();
        Map<String, Object> map = new HashMap<>();
        map.put("sceneId", "10001");
        map.put("bannerId", "1");

        SendDataEvent("ShowBanner", map);
    }

    /**
     * Steps are sent as the CookGameStep event with the step as text. For example, 10005 becomes
     * {"step":"10005"}, plus UID, ChannelId and eventId.
     */
    public void SendGameStep(int step) {
        Map<String, Object> map = new HashMap<>();
        map.put("step", String.valueOf(step));
        SendDataEvent( "CookGameStep", map);
        LogUtils.d("ydgame打点日志：" + map.toString());
    }

    /**
     * Entry point called from Unity; the method is resolved by name on the main thread, and names
     * with no branch do nothing.
     */
    public void callJava(final String methodName, final String jsonStr){

        // Posting keeps SDK calls on the main thread whatever thread Unity calls from. Control
        // returns to Unity before the action runs.
        mHandler.post(() -> {
            if(methodName.equals("showBanner")){
                DoShowBanner(jsonStr);
            }
            else if(methodName.equals("ShowRewardVideoAd"))
            {
                ShowRewardVideoAd(jsonStr);
            }
            else if(methodName.equals("HideBanner"))
            {
                hideBanner();
            }
            else if(methodName.equals("ShowFullScreen"))
            {
                ShowFullScreenAd(jsonStr);
            }
            else if(methodName.equals("ShowInsert"))
            {
                ShowInsertAd(jsonStr);

            }
            else if(methodName.equals("LoadRewardAd"))
            {
                LoadRewardAd();

            }
            else if(methodName.equals("LoadFullScreenAd"))
            {
                LoadFullScreenAd();

            }
        });
    }

    /**
     * Runs synchronously on the caller's thread, so Unity gets the answer directly; any other name
     * returns false.
     */
    public boolean CallJavaDirect(final String methodName) {
        if(methodName.equals("IsAdRewardReady")) {
            return IsAdRewardReady();
        }else if(methodName.equals("IsFullScreenReady")){
            return IsFullScreenReady();
        }
        return false;
    }

    public void LoadRewardAd() {
        BusinessAd.getInstance().loadReward();
    }

    public void LoadFullScreenAd(){
        BusinessAd.getInstance().loadFullVideo();
    }

    public boolean IsAdRewardReady()
    {
        return BusinessAd.getInstance().isReadyReward();
    }

    public boolean IsFullScreenReady()
    {
        return BusinessAd.getInstance().isReadyFullVideo();
    }

    public String GetChannelId() {
        // A channel missing from mChannelIdMap gives null, which is logged and returned.
        String channelId = mChannelIdMap.get(PlacementIdUtil.getOtherPlacements(this).get("channel").toString());
        LogUtils.d("ChannelId:" + channelId);
        return channelId;
    }

    public int GetVersionCode() {
        int versionCode = 0;
        try {
            // When the package lookup throws, the result stays 0.
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public boolean IsEnableGMTool() {
        return mEnableGMTool;
    }



    /**
     * Only shuts down Umeng, on the main thread; the activity and process keep running.
     */
    public void GameQuit() {
        LogUtils.d("GameQuitxxxx");
        mHandler.post(() -> {
            Umeng.getInstance().onDestroy();
        });
    }

    @Override
    protected void onDestroy() {
        LogUtils.d("onDestroy");
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        Log.d("UMLog", "onBackPressed");

        // Umeng is shut down before the default back handling runs.
        Umeng.getInstance().onDestroy();

        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("ydgame", "onKeyDown: " + keyCode);
        // Back opens the SDK's exit flow. Confirming kills the process outright without passing
        // through onDestroy, while cancelling leaves the game running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //退出游戏
            BusinessAd.getInstance().exit(this, new IExitProxyListener() {
                @Override
                public void onExitSuccess() {
                    Process.killProcess(Process.myPid());

                }

                @Override
                public void onExitCancel() {

                }
            });
        }
        // Every key, back included, still goes on to super.onKeyDown.
        return super.onKeyDown(keyCode, event);
    }
}
