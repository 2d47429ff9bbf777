// Part of the stand-in for the Xiaomi mediation ad SDK: what its ad formats share.
// Loads answer on the main thread, as the SDK does; a shown ad is a solid placeholder view.
package com.xiaomi.ad.mediation;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Consumer;

public final class StandIn
{
    /** Set only by a test: when not 0, every load answers with an MMAdError of this code. */
    public static int loadErrorCode = 0;

    private StandIn() {
    }

    public static void answer(Runnable loaded, Consumer<MMAdError> failed) {
        int code = loadErrorCode;
        new Handler(Looper.getMainLooper()).post(code == 0 ? loaded : () -> failed.accept(new MMAdError(code)));
    }

    /** Shows an ad: a placeholder of one solid colour, added to the container. */
    public static View placeholder(ViewGroup container, int color) {
        TextView view = new TextView(container.getContext());
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        container.addView(view);
        return view;
    }

    /** Destroys a shown ad: its placeholder leaves the container. */
    public static void remove(View view) {
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }
}
