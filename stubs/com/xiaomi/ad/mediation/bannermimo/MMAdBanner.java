// Stand-in for the Xiaomi mediation ad SDK's banner loader: answers each load with one banner ad.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

import java.util.Collections;
import java.util.List;

public class MMAdBanner
{
    public MMAdBanner(Context context, String tagId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        StandIn.answer(() -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config.bannerContainer))), listener::onBannerAdLoadError);
    }

    public interface BannerAdListener
    {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }
}
