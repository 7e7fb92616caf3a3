// Stand-in for the Facebook Audience Network SDK, which no reachable registry serves: only what this app calls.
package com.facebook.ads;

public final class AdSettings {
    /** Test devices matter only to the ad network's server, which the stand-in has none of. */
    public static void addTestDevice(String deviceIdHash) {
    }
}
