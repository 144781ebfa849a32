/*
 * Keeps one rewarded video ad per process loaded and shows it on request. The singleton is created
 * by the first getInstance call, registers itself with the ad object it gets and starts a load.
 * showRewarded either shows at once or sets showPending, which the callback logging the loaded
 * event uses; the callback logging the closed event starts a new load. showPending and loadFailed
 * are the shared state, and every load resets both.
 */
package ru.dorveto.dandelionslwp.pro;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.d.b;
import com.google.android.gms.ads.d.c;
import com.google.android.gms.ads.e_2;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class RewardAdManager implements c {
    /**
     * Keeps the context from the first getInstance call; later calls ignore their context
     * argument.
     */
    private static RewardAdManager instance;
    private b rewardedAd;
    private Context context;
    private FirebaseAnalytics analytics;
    /**
     * Set when a show is requested before an ad is ready; a() reads it and the next load clears
     * it.
     */
    private boolean showPending = false;
    /**
     * Set by a(int) and cleared by each load; showRewarded checks it to start a new load before
     * trying to show.
     */
    private boolean loadFailed = false;

    private RewardAdManager(Context context) {
        this.context = context;
        String adId = context.getString(R.string.pub_ad_id);
        com.google.android.gms.ads.internal.client.p.a().a(context, adId);
        analytics = FirebaseAnalytics.getInstance(context);
        this.rewardedAd = com.google.android.gms.ads.internal.client.p.a().a(context);
        this.rewardedAd.a(this);
        loadRewardAd();
    }

    public static void init(Context context) {
        getInstance(context);
    }

    public static RewardAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new RewardAdManager(context);
        }
        return instance;
    }

    private void loadRewardAd() {
        Log.d("Reward", "loadRewardAd");
        showPending = false;
        loadFailed = false;
        this.rewardedAd.a(context.getString(R.string.reward_ad_id), new e_2().a());
    }

    @Override
    public final void a() {
        // A postponed show happens here, and a new load starts right after so another ad is ready
        // for the next press.
        if (showPending) {
            Log.d("Reward", "show on loaded");
            this.rewardedAd.b();
            loadRewardAd();
        }
        Log.d("Reward", "onRewardedVideoAdLoaded");
    }

    @Override
    public final void a(int code) {
        Log.d("Reward", "onRewardedVideoAdFailedToLoad " + code);
        loadFailed = true;
    }

    @Override
    public final void b() {
        Log.d("Reward", "onRewardedVideoAdOpened");
    }

    @Override
    public final void c() {
        Log.d("Reward", "onRewardedVideoStarted");
    }

    @Override
    public final void d() {
        Log.d("Reward", "onRewardedVideoAdClosed");
        // The new load also clears showPending and loadFailed.
        loadRewardAd();
    }

    @Override
    public final void a(com.google.android.gms.ads.d.a_2 item) {
        Log.d("Reward", "onRewarded");
        Bundle args = new Bundle();
        args.putString("method", "launcher");
        // The reward item passed in is not read; only the event is logged.
        analytics.logEvent("onRewarded", args);
    }

    @Override
    public final void e() {
        Log.d("Reward", "onRewardedVideoAdLeftApplication");
    }

    /**
     * If rewardedAd.a() is true the ad is shown and a reload starts at once. Otherwise the show
     * waits for the callback logged as loaded. After a failed load, a press first starts a new
     * load, and the show waits for it.
     */
    public final void showRewarded(boolean reward) {
        if (loadFailed) {
            loadRewardAd();
        }

        if (this.rewardedAd.a()) {
            this.rewardedAd.b();
            loadRewardAd();
        } else {
            showPending = true;
        }

        // The press is logged whether or not an ad was shown; the reward argument is not read.
        Bundle params = new Bundle();
        params.putString("method", "launcher");
        analytics.logEvent("show_ad_button_press", params);
        Log.d("Reward", "showRewarded");
    }
}
