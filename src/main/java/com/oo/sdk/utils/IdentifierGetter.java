package com.oo.sdk.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's package, so that the SDK needs no R class of the app.
 */
public class IdentifierGetter {
    public static int getLayoutIndentifier(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getIDIndentifier(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableIdentifier(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStringIdentifier(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    /**
     * Returns 0 when no resource of that name and type is in the app's package. Nothing throws
     * here, so a 0 fails only where it is later used.
     */
    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
