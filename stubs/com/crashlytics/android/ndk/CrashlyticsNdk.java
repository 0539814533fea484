package com.crashlytics.android.ndk;

/**
 * Stand-in for the Crashlytics NDK kit, which is not served: native crash reporting does nothing
 * here.
 */
public class CrashlyticsNdk {
}
