package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric, which is not served: starting it with its kits reports nothing anywhere.
 */
public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
