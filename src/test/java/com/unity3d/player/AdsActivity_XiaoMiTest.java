/*
 * Drives UnityPlayerActivity under Robolectric through its inherited sign-in, ad, exit, key and
 * message behaviour. Results are read from what the SDK classes and UnityPlayer write to the log,
 * the containers added to the content view, toasts and dialogs. Each test starts the activity with
 * start, then moves the paused main looper on with idle, because SDK answers, delayed start-up
 * work and cool-downs are all posted to it. Static fields outlive a test, so resetStatics puts the
 * shared ones back before every test.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.StandIn;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsActivity_XiaoMiTest
{
    /**
     * Kept so that a test can drive later lifecycle steps, such as pause and resume, on the same
     * activity.
     */
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void resetStatics() {
        // ADtag, ClickNum and loadErrorCode are static, so a value left by one test would
        // otherwise leak into the next. MiCommplatform's next codes need no reset here, because
        // each miLogin or miAppExit call uses its code once and then sets it back.
        AdsActivity_XiaoMi.ADtag = true;
        AdsActivity_XiaoMi.ClickNum = 0;
        StandIn.loadErrorCode = 0;
    }

    private UnityPlayerActivity start(boolean granted) {
        // Permissions have to be granted before setup, because creation already decides between
        // showing the permission panel and signing in straight away.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.PERMISSIONS);
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        // Runs whatever start-up posted with no delay, such as the sign-in answer, so callers see
        // the state right after start-up.
        idle(0);
        return activity;
    }

    private static void idle(int seconds) {
        // idleFor moves the looper clock forward and runs every task due by then; idle(0) runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Every container with this id in the content view, in the order they were added. */
    private List<ViewGroup> containers(int id) {
        List<ViewGroup> found = new ArrayList<>();
        // Each child of the content view is searched on its own, and findViewById returns only the
        // first match under that child. A stale container left under another child therefore shows
        // up as an extra entry.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            ViewGroup container = content.getChildAt(i).findViewById(id);
            if (container != null) found.add(container);
        }
        return found;
    }

    private static ViewGroup last(List<ViewGroup> list) {
        // Throws IndexOutOfBoundsException on an empty list, so it is used only where a container
        // must already exist.
        return list.get(list.size() - 1);
    }

    private static int logs(String tag, String text) {
        int n = 0;
        // Counts the matching entries rather than just checking that one exists. Entries pile up
        // during a test, so expected counts grow as the test goes on, for example 3 and then 4 in
        // the banner retry test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (item.msg.contains(text)) n++;
        return n;
    }

    private static int sent(String gameObject, String method, String value) {
        // Builds exactly the text UnityPlayer.UnitySendMessage logs; for example, sent("Obj",
        // "Method", "") looks for "UnitySendMessage(Obj, Method, )".
        return logs("UnityPlayer", "UnitySendMessage(" + gameObject + ", " + method + ", " + value + ")");
    }

    private static void click(int button) {
        // Presses a button on the newest dialog, then runs what the press posted so that its
        // effects can be checked at once.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(0);
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void startShowsThePlayerReadsSettingsAndStartsAnalytics20sLater() {
        start(false);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertTrue(activity.widthPixels > 0 && activity.heightPixels > 0);
        assertEquals(activity.getResources().getInteger(R.integer.ClickTimes), AdsActivity_XiaoMi.ClickTimes);
        assertEquals(activity.getResources().getInteger(R.integer.UniversalDelayTime), AdsActivity_XiaoMi.UniversalDelayTime);
        assertEquals(activity.getString(R.string.UmKey), AdsActivity_XiaoMi.UmKey);
        // The resource-backed fields are compared with the resources rather than with fixed
        // numbers, so changing a resource does not break the test.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, AdsActivity_XiaoMi.Banner_Gravity);
        assertEquals("testx9dtjwj8hp", AdsActivity_XiaoMi.Rewarded_ID);

        // Analytics start exactly 20 seconds after start-up: there is no init at 19 s and one init
        // at 20 s, with channel xiaomi.
        idle(19);
        assertEquals(0, logs("UMConfigure", "init"));
        idle(1);
        assertEquals(1, logs("UMConfigure", "init " + activity.getString(R.string.UmKey) + " xiaomi"));
    }

    @Test
    public void permissionPanelAsksForTheDeniedPermissionsThenSignsIn() {
        start(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The panel cannot be dismissed with back or an outside touch, so the user has to answer
        // it with one of its buttons.
        assertFalse(shadowOf(dialog).isCancelable());

        click(AlertDialog.BUTTON_POSITIVE);//同意
        // Both permissions are still denied at this point, so the request, made with request code
        // 0, carries all of PERMISSIONS in their order.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertEquals(Arrays.asList(PermissionUtil.PERMISSIONS), Arrays.asList(request.requestedPermissions));

        // still denied: the panel shows again
        activity.onRequestPermissionsResult(0, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A denied result has to bring up a new dialog object rather than leave the old one in
        // place.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog);

        // The grant is made in the shadow as well as in the result array, so the activity's own
        // permission check agrees with the result it is given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.PERMISSIONS);
        activity.onRequestPermissionsResult(0, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The sign-in answer is posted, so its toast appears only after the looper runs.
        idle(0);
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusingPermissionsClosesTheActivity() {
        start(false);
        click(AlertDialog.BUTTON_NEGATIVE);//拒绝
        // Refusing finishes the activity instead of asking again.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInPreloadsARewardedVideoAndStartsTheBanner() {
        start(true);
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        // A banner appears after sign-in without any ShowBanner call, with one ad view in the
        // newest banner container.
        assertEquals(1, last(containers(R.id.view_ad_container)).getChildCount());
        // the preloaded ad shows at once, with no load to wait for
        activity.ShowRewardAD("Obj", "Method");
        // With only two arguments, ShowRewardAD sends an empty value to the game.
        assertEquals(1, sent("Obj", "Method", ""));
    }

    @Test
    public void signInErrorsShowTheirLoginDialog() {
        // -18006 leads to a toast saying sign-in is already under way, and no login dialog is
        // shown.
        MiCommplatform.nextLoginCode = -18006;
        start(true);
        assertEquals("正在登录中，请勿频繁操作。", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        int[] codes = {-12, -102, -1};
        String[] messages = {"用户取消登陆，请重新登录小米帐号。", "登陆失败，请重新登录。", "请登录小米账号"};
        // -12, -102 and -1 each bring up the login dialog with their own message; each start
        // consumes one code.
        for (int i = 0; i < codes.length; i++) {
            MiCommplatform.nextLoginCode = codes[i];
            start(true);
            assertEquals(messages[i], dialogMessage());
        }

        // With nextLoginCode back at 0 after the last start, pressing the dialog's sign-in button
        // signs in successfully.
        AdsActivity_XiaoMi.ADtag = true;
        click(AlertDialog.BUTTON_POSITIVE);//登录
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());

        MiCommplatform.nextLoginCode = -1;
        start(true);
        // The dialog's negative button finishes the activity.
        click(AlertDialog.BUTTON_NEGATIVE);//退出
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerShowsAtTheBottomAndReloadsEvery30s() {
        start(false);
        activity.ShowBanner();
        // Banner loads are answered through the looper, so nothing is in the container until idle
        // runs.
        idle(0);
        ViewGroup first = last(containers(R.id.view_ad_container));
        assertEquals(1, first.getChildCount());
        // Only the vertical bits are compared, because Banner_Gravity also carries CENTER.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) first.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);

        // At 29 s the first banner is still the only one. At 30 s a reload puts a new container in
        // its place, and the count staying at 1 shows that the old one was removed.
        idle(29);
        assertEquals(1, containers(R.id.view_ad_container).size());
        idle(1);// the old banner view is removed, not left behind
        List<ViewGroup> all = containers(R.id.view_ad_container);
        assertEquals(1, all.size());
        assertTrue(all.get(0) != first);
        assertEquals(1, all.get(0).getChildCount());
    }

    @Test
    public void bannerLoadErrorsRetryOnceAfter5s() {
        start(false);
        // With a non-zero loadErrorCode every load fails. Two ShowBanner calls and key B make
        // three failed loads at once, and across the next 5 s only one more load runs, at exactly
        // 5 s.
        StandIn.loadErrorCode = -300;
        activity.ShowBanner();
        activity.ShowBanner();
        activity.onKeyDown(KeyEvent.KEYCODE_B, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B));
        idle(0);
        assertEquals(3, logs(AdsActivity_XiaoMi.TAG, "横幅广告加载失败"));
        idle(4);
        assertEquals(3, logs(AdsActivity_XiaoMi.TAG, "横幅广告加载失败"));
        idle(1);
        assertEquals(4, logs(AdsActivity_XiaoMi.TAG, "横幅广告加载失败"));
    }

    @Test
    public void nativeShowsSizedByTheRatioThenCoolsDown() {
        start(false);
        StandIn.loadErrorCode = -300;// failed loads leave no view behind either
        activity.ShowNative();
        activity.ShowNative();
        idle(0);
        // The two failed ShowNative calls leave a single container between them, not one each.
        assertEquals(1, containers(R.id.template_container).size());
        StandIn.loadErrorCode = 0;
        activity.ShowNative();
        idle(0);
        List<ViewGroup> all = containers(R.id.template_container);
        assertEquals(1, all.size());
        assertEquals(1, all.get(0).getChildCount());
        int ratio = activity.getResources().getInteger(R.integer.Native_Screen_Ratio);
        ViewGroup.LayoutParams size = ((View) all.get(0).getParent()).getLayoutParams();
        // The native view's parent is Native_Screen_Ratio percent of each screen side, with
        // integer division; for example, width 1080 and ratio 80 give 864.
        assertEquals(activity.widthPixels * ratio / 100, size.width);
        assertEquals(activity.heightPixels * ratio / 100, size.height);

        activity.ShowNative();// in the cool-down: nothing new
        idle(0);
        assertEquals(1, containers(R.id.template_container).size());

        activity.ShowNative(true);// the old one is replaced
        idle(0);
        // all still refers to the old container, which is now empty, while a single new container
        // holds the new ad.
        assertEquals(0, all.get(0).getChildCount());
        all = containers(R.id.template_container);
        assertEquals(1, all.size());
        assertEquals(1, all.get(0).getChildCount());

        // Once UniversalDelayTime seconds have passed, the cool-down is over and ShowADOnAnyWhere
        // shows a native ad in a fresh container.
        idle(AdsActivity_XiaoMi.UniversalDelayTime);
        activity.ShowADOnAnyWhere();
        idle(0);
        assertTrue(containers(R.id.template_container).get(0) != all.get(0));
    }

    @Test
    public void keySMovesToTheNextTestTemplate() {
        start(false);
        AdsActivity_XiaoMi.ShowTip = true;
        // Key S moves ShowTestNative on to the second test template id.
        activity.onKeyDown(KeyEvent.KEYCODE_S, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_S));
        activity.ShowTestNative();
        assertEquals(1, logs(AdsActivity_XiaoMi.TAG, "广告ID：YOUR_TEMPLATE_TAG_ID_2"));
    }

    @Test
    public void showADOnPlayShowsANativeAdOnlyPastClickTimes() {
        start(false);
        // ClickTimes calls, with or without an argument, show nothing; the next call shows a
        // native ad, so the count has to pass ClickTimes. The count starts at 0 only because
        // resetStatics clears ClickNum.
        for (int i = 0; i < AdsActivity_XiaoMi.ClickTimes; i++) activity.ShowADOnPlay("play");
        idle(0);
        assertTrue(containers(R.id.template_container).isEmpty());
        activity.ShowADOnPlay();
        idle(0);
        assertEquals(1, last(containers(R.id.template_container)).getChildCount());
    }

    @Test
    public void interstitialLoadsAndShowsInTheTestPackage() {
        start(false);
        AdsActivity_XiaoMi.ShowTip = true;
        // MMFullScreenInterstitialAd.showAd reports shown and then closed in the same call, so one
        // idle after the load produces both logs.
        activity.ShowTestChaPing();
        idle(0);
        assertEquals(1, logs(AdsActivity_XiaoMi.TAG, "插屏广告展示成功"));
        assertEquals(1, logs(AdsActivity_XiaoMi.TAG, "插屏广告被关闭"));
    }

    @Test
    public void rewardedVideoRewardsTheGameAndKeepsTheNextOneReady() {
        start(false);
        activity.ShowVideo("Obj", "Method", "Value");
        // Nothing is sent until the posted load answer runs; the message then goes to the game
        // once the video is shown.
        assertEquals(0, sent("Obj", "Method", "Value"));
        idle(0);
        assertEquals(1, sent("Obj", "Method", "Value"));

        idle(0);// the next one is loaded on close
        activity.ShowVideo("Obj", "Method", "Again");
        // The ad loaded on close is already there, so the second ShowVideo sends at once without
        // idling.
        assertEquals(1, sent("Obj", "Method", "Again"));

        idle(0);
        int before = ShadowLog.getLogsForTag("UnityPlayer").size();
        // ShowVideo with no arguments sends nothing to the game at all.
        activity.ShowVideo();
        assertEquals(before, ShadowLog.getLogsForTag("UnityPlayer").size());
    }

    @Test
    public void rewardedVideoLoadErrorShowsItsCodes() {
        start(false);
        StandIn.loadErrorCode = -300;
        activity.ShowRewardAD("Obj", "Method", "Value");
        idle(0);
        // The toast carries the category error code, here -300, and the reward message is never
        // sent.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("类别错误码：-300"));
        assertEquals(0, sent("Obj", "Method", "Value"));
    }

    @Test
    public void exitEndsTheProcessOnlyOn10001() {
        start(false);
        // Back is consumed and starts the exit prompt; MiCommplatform answers 10001 by default,
        // which kills the process.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle(0);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        ShadowProcess.clearKilledProcesses();
        // Any other code, here 10002, leaves the process alive; the code applies to this one call
        // only.
        MiCommplatform.nextExitCode = 10002;
        activity.Exit();
        idle(0);
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void gameSettingsAnswerMinusOne() {
        start(false);
        activity.SetEmail("Obj", "Email", "");
        activity.SetPolicy("Obj", "Policy", "");
        activity.SetMoreGame("Obj", "MoreGame", "");
        // Each setting call answers its game object and method with -1 at once, whatever value is
        // passed.
        assertEquals(1, sent("Obj", "Email", "-1"));
        assertEquals(1, sent("Obj", "Policy", "-1"));
        assertEquals(1, sent("Obj", "MoreGame", "-1"));
    }

    @Test
    public void keyLTurnsLoggingOnAndOtherKeysGoToThePlayer() {
        start(false);
        assertFalse(AdsActivity_XiaoMi.ShowTip);
        // Key L switches logging on by setting ShowTip.
        activity.onKeyDown(KeyEvent.KEYCODE_L, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_L));
        assertTrue(AdsActivity_XiaoMi.ShowTip);

        KeyEvent a = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        // Other keys go to UnityPlayer.injectEvent, and onKeyDown reports them as handled.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, a));
        assertEquals(1, logs("UnityPlayer", "injectEvent " + a));
    }

    @Test
    public void resumeRemovesTheNativeAndBannerAds() {
        start(true);
        activity.ShowNative();
        idle(0);
        assertEquals(1, last(containers(R.id.template_container)).getChildCount());
        // After pause and resume, the native and banner containers are gone from the content view,
        // not just their ads.
        controller.pause().resume();
        assertTrue(containers(R.id.template_container).isEmpty());
        assertTrue(containers(R.id.view_ad_container).isEmpty());
    }

    @Test
    public void popoutInfoKeepsA10sQuietPeriodThatForcedPopoutInfoOpens() {
        start(false);
        // After a toast, PopoutInfo stays quiet for 10 s: "b" straight after "a" is dropped, and
        // "d" at 9 s is dropped, while ForcedPopoutInfo shows "c" inside that period. By 10 s the
        // period is over and "d" shows.
        AdsActivity_XiaoMi.PopoutInfo("a");
        AdsActivity_XiaoMi.PopoutInfo("b");
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("a", ShadowToast.getTextOfLatestToast());
        AdsActivity_XiaoMi.ForcedPopoutInfo("c");
        assertEquals("c", ShadowToast.getTextOfLatestToast());
        idle(9);
        AdsActivity_XiaoMi.PopoutInfo("d");
        assertEquals("c", ShadowToast.getTextOfLatestToast());
        idle(1);
        AdsActivity_XiaoMi.PopoutInfo("d");
        assertEquals("d", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dontShowADFollowsThePlannedDateOutsideTestAndLogging() {
        start(false);
        // In the test package DontShowAD is false, and outside it ShowTip being on also makes it
        // false. Otherwise it is true until the planned time, which is built from the year, month,
        // day and hour resources at minute 0.
        assertFalse(activity.DontShowAD());// test package
        AdsActivity_XiaoMi.TestPackage = false;
        AdsActivity_XiaoMi.ShowTip = true;
        assertFalse(activity.DontShowAD());
        AdsActivity_XiaoMi.ShowTip = false;
        LocalDateTime plan = LocalDateTime.of(activity.getResources().getInteger(R.integer.year), activity.getResources().getInteger(R.integer.month),
                activity.getResources().getInteger(R.integer.day), activity.getResources().getInteger(R.integer.hour), 0);
        assertEquals(LocalDateTime.now().isBefore(plan), activity.DontShowAD());

        activity._dontShowAD = true;// before the date: no banner, native or rewarded ad
        // With the field set directly, banner, native and rewarded ads are all held back without
        // waiting for the planned date.
        activity.ShowBanner();
        activity.ShowNative();
        activity.ShowRewardAD("Obj", "Method", "Value");
        idle(0);
        assertTrue(containers(R.id.view_ad_container).isEmpty());
        assertTrue(containers(R.id.template_container).isEmpty());
        assertEquals(0, sent("Obj", "Method", "Value"));
    }
}
