// Stand-in for the old AdMob SDK's AdSize (com.google.ads), which Play services ads used to bring
// (it is no longer on the class path: stubs/com/google/android/gms/ads stands in for it): the
// banner sizes the older versions ask for.
package com.google.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
