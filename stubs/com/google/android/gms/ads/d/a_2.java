// Stand-in for Mobile Ads' RewardItem under the name the code calls. Plain class; d.b passes one
// to the listener on every show.
package com.google.android.gms.ads.d;

/**
 * RewardItem in Mobile Ads is an interface with getType and getAmount; this empty class has
 * neither.
 */
public class a_2 {
}
