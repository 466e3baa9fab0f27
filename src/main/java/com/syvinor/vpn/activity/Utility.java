package com.syvinor.vpn.activity;

/**
 * State shared by the activities.
 */
public class Utility {
    /**
     * True once a purchase of the "premium" subscription has been seen.
     */
    public static boolean PREMIUM_PURCHASE = false;
}
