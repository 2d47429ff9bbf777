// Stand-in for the Unity engine's player view: a plain solid surface where the game would draw.
// It logs the messages sent to the game and the input events handed to it.
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout
{
    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(24, 40, 64));
    }

    public static void UnitySendMessage(String gameObject, String method, String value) {
        Log.i("UnityPlayer", "UnitySendMessage(" + gameObject + ", " + method + ", " + value + ")");
    }

    public boolean injectEvent(InputEvent event) {
        Log.i("UnityPlayer", "injectEvent " + event);
        return true;
    }
}
