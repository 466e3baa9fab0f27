package com.syvinor.vpn.utils;

import java.util.Locale;

/**
 * Byte figures as a person reads them, and the listener for a chosen region.
 */
public class Converter {

    public interface RegionChooserListener {
        void onRegionSelected(String region);
    }

    /**
     * For example 1536 gives "1.5 KB" (si false: units of 1024) and 1500 gives "1.5 kB" (si true:
     * units of 1000). Below one unit the figure is in bytes, "999 B".
     */
    public static String humanReadableByteCountOld(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + "";
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * Whole megabytes (units of 1024 * 1024), rounded down.
     */
    public static int megabyteCount(long bytes) {
        return (int) (bytes / (1024 * 1024));
    }
}
