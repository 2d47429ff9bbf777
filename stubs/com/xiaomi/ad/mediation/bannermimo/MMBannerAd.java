// Stand-in for a loaded Xiaomi banner ad: showing it puts a placeholder into the banner container.
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.StandIn;

public class MMBannerAd
{
    private final ViewGroup container;
    private View view;

    MMBannerAd(ViewGroup container) {
        this.container = container;
    }

    public void show(AdBannerActionListener listener) {
        view = StandIn.placeholder(container, Color.rgb(0, 120, 60));
        listener.onAdShow();
    }

    public void destroy() {
        StandIn.remove(view);
    }

    public interface AdBannerActionListener
    {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }
}
