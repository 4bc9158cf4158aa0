// Stand-in for Google Analytics v1's EasyTracker (com.google.android.apps.analytics.easytracking),
// which Maven Central doesn't serve: page views and events are taken and recorded nowhere.
package com.google.android.apps.analytics.easytracking;

public class EasyTracker {

    private static final EasyTracker tracker = new EasyTracker();

    public static EasyTracker getTracker() {
        return tracker;
    }

    public void trackPageView(String page) {
    }

    public void trackEvent(String category, String action, String label, int value) {
    }
}
