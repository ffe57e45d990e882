package com.melretec.ossdk.agent.util;

import android.content.Context;

import com.melretec.ossdk.agent.ui.OSApplication;

/**
 * Looks up the SDK's resource ids by name in the application's package (OSApplication.sContext),
 * so no generated R class is needed. A name that is not found gives 0.
 */
public final class ResourceLib {

    /** Prefix of a platform style reference, e.g. "@android:style/Theme.Translucent". */
    private static final String ANDROID_STYLE = "@android:style/";

    private ResourceLib() {
    }

    private static int getId(String name, String type) {
        Context context = OSApplication.sContext;
        // getIdentifier returns 0 for an unknown name, so a wrong name shows only when the id is
        // used.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Names are given without a type prefix, e.g. "fyos_activity_upgrade" for a layout.
     */
    public static int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public static int getViewID(String name) {
        return getId(name, "id");
    }

    public static int getStringId(String name) {
        return getId(name, "string");
    }

    public static int getDrawableId(String name) {
        return getId(name, "drawable");
    }

    public static int getColorId(String name) {
        return getId(name, "color");
    }

    public static int getAnimId(String name) {
        return getId(name, "anim");
    }

    /**
     * A platform reference ("@android:style/Theme.Translucent") is looked up among the framework's
     * styles; any other name among the application's.
     */
    public static int getStyleId(String name) {
        // The prefix is stripped: "@android:style/Theme.Translucent" is looked up as
        // "Theme.Translucent" in package "android".
        if (name.startsWith(ANDROID_STYLE)) {
            return OSApplication.sContext.getResources()
                    .getIdentifier(name.substring(ANDROID_STYLE.length()), "style", "android");
        }
        return getId(name, "style");
    }

    /**
     * Returns the text of the named string resource.
     */
    public static String getStringFormResouse(String name) {
        // A missing name gives id 0, for which getString throws Resources.NotFoundException.
        return OSApplication.sContext.getString(getStringId(name));
    }
}
