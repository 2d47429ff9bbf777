// Stand-in for the Xiaomi mediation ad SDK's request settings.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig
{
    public boolean supportDeeplink;
    public int imageWidth, imageHeight, viewWidth, viewHeight;
    public int rewardCount;
    public int interstitialOrientation;
    public ViewGroup bannerContainer, templateContainer;
    public Activity activity;

    public static final class Orientation
    {
        public static final int ORIENTATION_HORIZONTAL = 1;
        public static final int ORIENTATION_VERTICAL = 2;
    }

    public void setBannerContainer(ViewGroup container) {
        bannerContainer = container;
    }

    public void setTemplateContainer(ViewGroup container) {
        templateContainer = container;
    }

    public void setBannerActivity(Activity activity) {
        this.activity = activity;
    }

    public void setInsertActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRewardVideoActivity(Activity activity) {
        this.activity = activity;
    }
}
