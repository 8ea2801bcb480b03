/*
 * Wraps Resources.getIdentifier for the drawable, id, layout and style types, always looking in
 * the running app's own package. This lets SDK code find views and layouts shipped in the host app
 * by name rather than by generated R constants.
 */
package com.cyvalio.plug.core.resource;

import android.content.Context;

/**
 * Looks resources up by name in the app's package; 0 when there is none of that name.
 */
public class ResourceUtil {

    public static int getDrawable(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayout(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getStyle(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
