// Stand-in for Fabric Crashlytics (crash-reporting service): a kit object handed to Fabric.with; reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
