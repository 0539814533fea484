package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit, which is not served: crash reporting does nothing here.
 */
public class Crashlytics {
}
