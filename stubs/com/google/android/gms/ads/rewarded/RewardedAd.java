/* Stand-in for Google Mobile Ads' RewardedAd: only used as a field type, so it has no members. */
package com.google.android.gms.ads.rewarded;

public class RewardedAd {
}
