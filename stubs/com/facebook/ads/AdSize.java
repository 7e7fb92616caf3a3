// Stand-in for the Facebook Audience Network SDK, which no reachable registry serves: only what this app calls.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(250);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
