// Stand-in for Mobile Ads' RewardedVideoAdListener under the name the code calls. Plain
// interface with the seven callbacks the code implements, no more; d.b calls them.
package com.google.android.gms.ads.d;

public interface c {
    /** onRewardedVideoAdLoaded */
    void a();

    /** onRewardedVideoAdFailedToLoad */
    void a(int errorCode);

    /** onRewardedVideoAdOpened */
    void b();

    /** onRewardedVideoStarted */
    void c();

    /** onRewardedVideoAdClosed */
    void d();

    /** onRewarded */
    void a(a_2 reward);

    /** onRewardedVideoAdLeftApplication */
    void e();
}
