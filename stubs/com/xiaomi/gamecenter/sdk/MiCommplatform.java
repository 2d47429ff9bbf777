// Stand-in for the Xiaomi game centre SDK: sign-in and the exit prompt answer on the main thread.
// Sign-in always succeeds with a fresh account and the exit prompt is always confirmed (10001),
// unless a test sets the code of the next answer.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform
{
    public static int nextLoginCode = 0;
    public static int nextExitCode = 10001;
    private static final MiCommplatform instance = new MiCommplatform();

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        int code = nextLoginCode;
        nextLoginCode = 0;
        MiAccountInfo account = code == 0 ? new MiAccountInfo(String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE), UUID.randomUUID().toString()) : null;
        new Handler(Looper.getMainLooper()).post(() -> listener.finishLoginProcess(code, account));
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        int code = nextExitCode;
        nextExitCode = 10001;
        new Handler(Looper.getMainLooper()).post(() -> listener.onExit(code));
    }
}
