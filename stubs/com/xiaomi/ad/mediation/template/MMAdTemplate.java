// Stand-in for the Xiaomi mediation ad SDK's template (native) loader: answers each load with one ad.
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate
{
    public MMAdTemplate(Context context, String tagId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        StandIn.answer(() -> listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config.templateContainer))), listener::onTemplateAdLoadError);
    }

    public interface TemplateAdListener
    {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }
}
