// Stand-in for the Facebook SDK (com.facebook.FacebookSdk). No Facebook app or service is used here;
// app-event logging is off.
package com.facebook;

public final class FacebookSdk {
    private FacebookSdk() {}

    public static boolean getAutoLogAppEventsEnabled() { return false; }

    /** The Graph API host; a setting (system property facebook.graph.url) whose default is Facebook's. */
    static String graphUrl() { return System.getProperty("facebook.graph.url", "https://graph.facebook.com"); }
}
