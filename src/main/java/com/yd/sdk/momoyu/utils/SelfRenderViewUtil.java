/*
 * Binds one ad's material to an inflated self-rendered native view. It sets the view's width and
 * fills the title, description and call-to-action from the material. It puts the SDK's media view
 * into the image frame when there is one. Finally it records in the prepare info which views count
 * for clicks and which one closes the ad.
 */
package com.yd.sdk.momoyu.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.oo.sdk.utils.IdentifierGetter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the self-rendered native layout (new_native_ad_item) from the ad's material.
 */
public class SelfRenderViewUtil {

    public static void bindSelfRenderView(Context context, ATNativeMaterial adMaterial, View selfRenderView,
                                          ATNativePrepareInfo nativePrepareInfo, int layoutWidth) {
        // The caller supplies a fixed width, and the height wraps the content.
        selfRenderView.setLayoutParams(new ViewGroup.LayoutParams(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The ids are found by name through the app's resources, so each of these five must exist
        // in the inflated layout for its lookup to find a view.
        TextView titleView = selfRenderView.findViewById(IdentifierGetter.getIDIndentifier(context, "native_ad_title"));
        TextView descView = selfRenderView.findViewById(IdentifierGetter.getIDIndentifier(context, "native_ad_desc"));
        TextView ctaView = selfRenderView.findViewById(IdentifierGetter.getIDIndentifier(context, "native_ad_cta"));
        FrameLayout imageView = selfRenderView.findViewById(IdentifierGetter.getIDIndentifier(context, "native_ad_image"));
        View closeView = selfRenderView.findViewById(IdentifierGetter.getIDIndentifier(context, "native_ad_close"));

        titleView.setText(adMaterial.getTitle());
        descView.setText(adMaterial.getDescriptionText());
        ctaView.setText(adMaterial.getCallToActionText());

        // The three text views are always in the click list; the image frame is added only when
        // the material gives a media view.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(titleView);
        clickViewList.add(descView);
        clickViewList.add(ctaView);
        // The media view fills the frame. With no media view, the frame stays empty and is left
        // out of the click list.
        View mediaView = adMaterial.getAdMediaView(imageView);
        if (mediaView != null) {
            imageView.addView(mediaView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            clickViewList.add(imageView);
        }

        // The close view is set separately and is not part of the click list.
        nativePrepareInfo.setClickViewList(clickViewList);
        nativePrepareInfo.setCloseView(closeView);
    }
}
