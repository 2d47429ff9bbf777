// Stand-in for the Xiaomi game centre SDK's exit prompt callback.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner
{
    void onExit(int code);
}
