/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: a plain ad service for
 * running the app, not a rebuild. Only what the app calls.
 */
package com.anythink.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The views of a self-rendered ad that NativeAd.prepare wires: those that take clicks and the one
 * that closes the ad.
 */
public class ATNativePrepareInfo {
    private List<View> clickViewList = new ArrayList<>();
    private View closeView;

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }

    List<View> getClickViewList() {
        return clickViewList;
    }

    View getCloseView() {
        return closeView;
    }
}
