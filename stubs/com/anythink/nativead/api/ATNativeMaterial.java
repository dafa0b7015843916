/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: a plain ad service for
 * running the app, not a rebuild. Only what the app calls.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * The material of a self-rendered ad, made from its placement id.
 */
public class ATNativeMaterial {
    private final Context context;
    private final String placementId;

    ATNativeMaterial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public String getTitle() {
        return "native ad " + placementId;
    }

    public String getDescriptionText() {
        return "placeholder of placement " + placementId;
    }

    public String getCallToActionText() {
        return "open";
    }

    /**
     * The ad's image: a plain placeholder block.
     */
    public View getAdMediaView(Object... objects) {
        View media = new View(context);
        media.setBackgroundColor(Color.rgb(255, 179, 0));
        return media;
    }
}
