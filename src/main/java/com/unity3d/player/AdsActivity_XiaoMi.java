/*
 * Hosts the Unity player and runs the app's Android-side services: permission prompting,
 * game-center login, exit, toasts and four ad formats (banner, template native, full-screen
 * interstitial and rewarded video). Passing the UnityPlayer to setContentView stores the activity
 * in the static mActivity, reads screen size and resource configuration, schedules analytics
 * start-up, then opens the permission panel. Granted permissions lead to login, and a successful
 * login preloads a rewarded ad and starts a self-repeating banner cycle. Unity then calls the
 * public Show* methods, which go through DontShowAD, a native-ad cooldown flag and a reward
 * handshake (NeedShowReward/RewardIsReady) before an SDK loader is created, loaded and shown.
 * Static helpers such as getBoolean and PopoutInfo dereference mActivity, so they work only after
 * setContentView has run.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Unity calls the public methods by name, while SDK listeners call back into the private
 * Load/DisPlay methods. Configuration lives in static fields filled by initConstants, and per-ad
 * state lives in instance fields.
 */
class AdsActivity_XiaoMi extends Activity
{

    /**
     * XiaoMi_and_YouMeng_Init skips the login flow only when this is true; since it is final and
     * false, login runs on every init.
     */
    public static final boolean DemoTest = false;
    public static final String TriggerID = null;

    //渠道开关
    public static final String ChannelID = "2028";
    public static final boolean ShowLoginPanel = true;//默认有登录框
    /**
     * Overwritten from R.bool.MustLogIn in initConstants.
     */
    public static boolean MustLogIn = true;//是否必须登陆才能使用

    //表现开关
    private static boolean isLandScape = true;
    public static final boolean Banner_Loop_Play = true;//横幅循环展示开关
    public static final int Banner_LunBo = 60;//横屏条设定循环时常
    public static final boolean Banner_Switch = true;//横屏条开关
    public static final boolean Destory_Old_Banner = true;//是否每次展示销毁旧视图
    public static final boolean Interstitial_Switch = true;//插屏开关
    public static final boolean Rewarded_Switch = true;//激励开关
    public static final int Native_Size = 60;


    //游戏盈利部分参数
    public static final String Channel = "xiaomi";//渠道
    /**
     * Print(String) logs only while this is true. initConstants loads it from resources,
     * SwitchMode forces it on, and while it is on DontShowAD returns false.
     */
    public static boolean ShowTip = false;//日志展示开关
    /**
     * While true, DontShowAD ignores the date gate and initConstants puts fixed test IDs into the
     * *_ID fields. The ad loaders below check R.bool.TestPackage directly instead of this field.
     */
    public static boolean TestPackage = true;//测试包标志，默认处于测试包状态
    /**
     * initConstants sets this and LunBo_Gravity together, to top or bottom depending on
     * R.bool.BannerOnTheTop.
     */
    public static int Banner_Gravity = Gravity.BOTTOM | Gravity.CENTER;//横幅位置
    public static int LunBo_Gravity = Gravity.BOTTOM | Gravity.CENTER;//轮播位置，置顶或置底
    public static final float LunBo_Waith = 0.75f;//轮播宽度
    public static final float LunBo_Heigh = 0.2f;//轮播高度
    public static final int LunBo_Delay = 60;//轮播延时
    public static final int Banner_Portrait_Size = 100;//横屏条飘着竖着的高度大小
    public static final int Banner_LandScape_Size = 125;//横屏条躺着横着的高度大小
    public static boolean Click_With_Download = false;//是否文本点击链接下载
    /**
     * ShowADOnPlay starts a native ad once ClickNum exceeds this value. initConstants picks
     * R.integer.ClickTimes or ClickTimesInLunBo depending on LunBo_Trigger.
     */
    public static int ClickTimes = 5;//点击次数超过该值后触发原生广告
    public static final int Automatic_click_rate = -1;
    /**
     * Only ShowADOnPlay changes this value, by incrementing it, and nothing in this class resets
     * it.
     */
    public static int ClickNum = 0;
    /**
     * Loaded in initConstants. Native_AdDisPlaySuccess and ShowNative read
     * R.integer.UniversalDelayTime from resources, not this field.
     */
    public static int UniversalDelayTime;//游戏引擎端设定通用互动次数间隔:单位秒
    public static int PlayButtonDelay;//游戏引擎端设定游戏按钮互动次数间隔
    public static String UmKey = null;
    /**
     * These IDs are filled by initConstants, but RewardID, InitBannerAD, initAdTemplate and
     * InitInterstitial read their IDs from resources or the tag constants instead.
     */
    public static String Rewarded_ID = null;
    public static String Banner_ID = null;
    public static String Native_ID = null;
    public static String Interstitial_ID = null;
    /**
     * Chooses between the plain and the "InLunBo" resource sets for ClickTimes, PlayButtonDelay
     * and UniversalDelayTime.
     */
    public static boolean LunBo_Trigger = false;//轮播开关，由xml配置
    public static boolean Trigger_Trigger = false;
    //系统静态参数
    public static AlertDialog alerdialog;

    /**
     * Assigned in setContentView(UnityPlayer). Every static helper that shows a toast or reads
     * resources goes through this reference.
     */
    public static AdsActivity_XiaoMi mActivity;
    public static String TAG = "xxx";
    protected UnityPlayer mUnityPlayer;
    /**
     * Toast gate: PopoutInfo clears it after showing, and a handler sets it back 10 s later, so
     * toasts in between are dropped.
     */
    public static boolean ADtag = true;
    /**
     * Set once from BeforeTheDate in initConstants; DontShowAD returns it only when neither
     * TestPackage nor ShowTip is on.
     */
    public boolean _dontShowAD = false;// 是否不显示广告
    private boolean AD_SDK_IsInited = false;// 是否初始化
    private static int TestKeyDownNum = 0;
    private static int TestNum;
    /**
     * True while a native-ad cooldown runs. NativeInCD sets it and a delayed handler clears it;
     * ShowNative refuses to load while it is true.
     */
    private boolean NativeInCD = false;
    /**
     * Filled by GetTheScreenSize; widthPixels and heightPixels are copied from it.
     */
    public DisplayMetrics displayMetrics = new DisplayMetrics();
    public boolean isPlayButton = false;//是否为按钮
    /**
     * Captured once during init. The banner layout uses them at full size, and the native layout
     * scales them by R.integer.Native_Screen_Ratio percent.
     */
    public int heightPixels, widthPixels;
    /**
     * Root views inflated and added to the content view, kept so DestroyBanner and DestroyNative
     * can detach them again.
     */
    private View NativeView, BannerView;
    public Calendar calendar;
    public int AlerdialogLayoutParams = 2002 + 9;
    ///////////////////////////////////////////////////////////////////////////////////////////
    //小米代码部分
    ///////////////////////////////////////////////////////////////////////////////////////////
    private final String AD_TAG_ID = "YOUR_BANNER_TAG_ID";
    /**
     * Set while a 5-second banner retry is pending, so repeated load errors schedule at most one
     * retry at a time.
     */
    private boolean BannerInLunBo = false;

    /////////////////////////////////////Interstitial///////////////////////////////////////////
    private static String AD_HORIZONTAL_TAG_ID = "YOUR_HORIZONTAL_REWARD_TAG_ID"; //横屏激励
    private static String AD_VER_TAG_ID = "YOUR_VERTICAL_REWARD_TAG_ID"; //竖屏激励

    /**
     * Recreated by InitInterstitial on every LoadInterstitial call.
     */
    private MMAdFullScreenInterstitial FullScreenInterstitialAd;

    /**
     * Test-mode interstitial tags, chosen by R.bool.isLandScape in InitInterstitial.
     */
    private static String HRO_AD_TAG_ID = "YOUR_HORIZONTAL_INTERSTITIAL_TAG_ID"; //横插
    private static String VER_AD_TAG_ID = "YOUR_VERTICAL_INTERSTITIAL_TAG_ID"; //竖插
    /////////////////////////////////////Interstitial///////////////////////////////////////////

    /////////////////////////////////////Reward/////////////////////////////////////////////////
    private MMAdRewardVideo mAdRewardVideo;
    /////////////////////////////////////Reward/////////////////////////////////////////////////

    /////////////////////////////////////NativeAd///////////////////////////////////////////////
     private static String TEMPLATE_AD_1 = "YOUR_TEMPLATE_TAG_ID_1"; //原生
     /**
      * In test mode, initAdTemplate picks one of the six template tags through templateIdList and
      * Index.
      */
     private static String TEMPLATE_AD_2 = "YOUR_TEMPLATE_TAG_ID_2"; //原生

    private static String TEMPLATE_AD_3 = "YOUR_TEMPLATE_TAG_ID_3"; //原生

    private static String TEMPLATE_AD_4 = "YOUR_TEMPLATE_TAG_ID_4"; //原生
    private static String TEMPLATE_AD_5 = "YOUR_TEMPLATE_TAG_ID_5"; //原生

    private static String TEMPLATE_AD_6 = "YOUR_TEMPLATE_TAG_ID_6"; //原生

    /**
     * Recreated by initAdTemplate on every LoadNative call.
     */
    private MMAdTemplate mAdTemplate;
    /**
     * Container inside NativeView that the template ad renders into; DestroyNative empties it.
     */
    private ViewGroup mNativeContainer;

    /////////////////////////////////////NativeAd///////////////////////////////////////////////

    /////////////////////////////////////BannerAD//////////////////////////////////////////////
    private MMAdBanner mAdBanner;
    /**
     * Container inside BannerView that the banner SDK renders into.
     */
    private ViewGroup mBannerContainer;
    /////////////////////////////////////BannerAD//////////////////////////////////////////////
    /////////////////////////////////////广告服务方参数/////////////////////////////////////////////////////////////////////////////////
    private int AD_PADDING_SIZE_BIG = 0;
    private int AD_PADDING_SIZE_MIDDLE = 50;
    private int AD_PADDING_SIZE_SMALL = 100;

    private List<String> templateIdList = Arrays.asList(TEMPLATE_AD_1, TEMPLATE_AD_2, TEMPLATE_AD_3, TEMPLATE_AD_4, TEMPLATE_AD_5, TEMPLATE_AD_6);
    private List<Integer> adSizeList = Arrays.asList(AD_PADDING_SIZE_BIG, AD_PADDING_SIZE_MIDDLE, AD_PADDING_SIZE_SMALL);
    /**
     * LoadNative applies this value directly as padding on all four sides of the native container;
     * at 0 there is no padding.
     */
    private int mSize = 0; // adSize base index

    /**
     * Holds the last loaded template ad separately from mNativeAdData, because onAdShow clears
     * mNativeAdData while DestroyNative still needs this reference to destroy the ad.
     */
    private MMTemplateAd mNativeAd;
    /**
     * Holds a template ad between load and show. MutableLiveData.setValue asserts the main thread,
     * so each setValue in this class depends on being called from it.
     */
    private MutableLiveData<MMTemplateAd> mNativeAdData = new MutableLiveData<>();
    /**
     * Holds the loaded interstitial until DisPlayInterstitial shows it; onAdShown sets it back to
     * null.
     */
    private MutableLiveData<MMFullScreenInterstitialAd> mInterstitialAd = new MutableLiveData<>();

    /**
     * Shared load listener for every LoadInterstitial call: a non-null ad is shown immediately.
     * mAdError is declared further down, but the listener reads it only when a callback fires,
     * after construction has assigned it.
     */
    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
            // A success callback with no ad is recorded as an error with code -100 instead of
            // being shown.
            if (ad == null) {
                mAdError.setValue(new MMAdError(-100));
                Print("，插屏广告加载成功，但是返回广告为空。");
            } else {
                // The ad must be stored first because DisPlayInterstitial reads it back from
                // mInterstitialAd.
                mInterstitialAd.setValue(ad);
                Print("插屏广告加载成功，准备展示。");
                DisPlayInterstitial();
            }
        }

        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
            mAdError.setValue(mmAdError);
            Print("插屏广告加载失败" + "\n错误码：" + mmAdError.errorCode + "\n错误信息：" + mmAdError.errorMessage + "\n额外错误码：" + mmAdError.externalErrorCode, true);
        }
    };

    /**
     * Holds the most recently loaded reward ad; DisPlayRewardAD calls getValue on it, so it must
     * be filled before a show.
     */
    private MutableLiveData<MMRewardVideoAd> mRewardAd = new MutableLiveData<>();
    /**
     * Receives the last load error from each ad format, including the synthetic -100 for empty
     * results.
     */
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();

    /**
     * Load listener for rewarded video, holding the two-flag handshake with ShowRewardAD.
     * Preloading at login leaves NeedShowReward false, so success sets RewardIsReady. A
     * ShowRewardAD call made while nothing is ready sets NeedShowReward, and the next success
     * shows the ad at once.
     */
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
            String Mes="激励广告加载成功。";
            if (ad != null) {
                mRewardAd.setValue(ad);
                Mes += "请求广告不为空，准备播放。";
            } else {
                mAdError.setValue(new MMAdError(-100));
                Mes += "请求广告为空，请重试。";
            }
            Print(Mes, true);


            // Example: ShowRewardAD runs with RewardIsReady false, sets NeedShowReward and starts
            // a load; this callback then clears NeedShowReward and shows. For a plain preload it
            // only marks the ad as ready.
            if (ad != null) {
                if (NeedShowReward) {
                    NeedShowReward = false;
                    DisPlayRewardAD();
                } else {
                    RewardIsReady = true;
                }
            }

        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError mmAdError) {
            // NeedShowReward is left unchanged, so a pending request is still honoured by the next
            // successful load. The toast is subject to the ADtag 10-second gate.
            String Mes = "激励广告加载失败。\n类别错误码：" + mmAdError.errorCode + "\n详细错误码：" + mmAdError.externalErrorCode + "\n错误信息:" + mmAdError.errorMessage;
            mAdError.setValue(mmAdError);
            Print(Mes, true);
            PopoutInfo(Mes);
        }
    };

    /**
     * Set by ShowRewardAD when it must wait for a load; the load listener clears it once it shows
     * the ad.
     */
    private boolean NeedShowReward = false;
    /**
     * Set when a load succeeds without a pending request; ShowRewardAD clears it and shows the
     * stored ad.
     */
    private boolean RewardIsReady = false;
    /**
     * Unity target for UnitySendMessage when a reward is granted. ShowRewardAD sets it, and
     * CleanData resets it to empty strings.
     */
    private String GameObjectName = "", MethodName = "", ValueName = "";
    /**
     * Test template index in the range 0..5, cycled by SwitchNum and used by initAdTemplate.
     */
    private int Index = 0;
    /**
     * Requires mRewardAd to hold an ad. It attaches a fresh interaction listener before showAd, so
     * reward and close events go to RewardCallBack and LoadRewardAD.
     */
    private void DisPlayRewardAD() {
        Print("展示激励广告。");
        mRewardAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                Print("激励广告展示成功。", true);
            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                Print("激励广告被点击。");
            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                Print("激励广告展示失败。\n类别错误码：" + mmAdError.errorCode + "\n详细错误码：" + mmAdError.externalErrorCode + "\n错误信息:" + mmAdError.errorMessage, true);
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                Print("激励广告播放完毕，准备发放奖励。");
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                Print("激励广告被关闭。");
                // Reloading on close preloads the next ad; with NeedShowReward false, a successful
                // load then sets RewardIsReady.
                LoadRewardAD();
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                Print("激励广告发放奖励。", true);
                // The reward callback sends the Unity message, not the close or complete
                // callbacks.
                RewardCallBack();
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                Print("激励广告被跳过。");
            }
        });
        mRewardAd.getValue().showAd(mActivity);
    }
    /**
     * ShowRewardAD() without arguments passes a null GameObjectName, so no message is sent; the
     * target is cleared after each reward.
     */
    private void RewardCallBack() {
        Print("发放奖励");
        if (GameObjectName != null) UnityPlayer.UnitySendMessage(GameObjectName, MethodName, ValueName);
        CleanData();
    }

    private void CleanData() {
        GameObjectName = "";
        MethodName = "";
        ValueName = "";
    }

    /**
     * The subclass hook runs before the framework's onPause.
     */
    protected void onPause()
    {
        AppOnPause();
        super.onPause();

    }


    /**
     * AppOnResume runs before super.onResume, so ad views are removed first.
     */
    protected void onResume()
    {
        AppOnResume();
        super.onResume();

    }

    public void AppOnPause(){}

    /**
     * Removes the native and banner views on every resume. A banner comes back only through a
     * later ShowBanner call, such as the 30-second reload scheduled in LoadBannerAD's listener.
     */
    public void AppOnResume()
    {
        DestroyNative();
        DestroyBanner();
    }


    /**
     * Example: with TestPackage false and ShowTip false, this returns the value BeforeTheDate gave
     * during initConstants. Turning on either flag, for instance through SwitchMode, makes it
     * return false.
     */
    public boolean DontShowAD() {
        if (TestPackage) return false;
        if (ShowTip) return false;
        return _dontShowAD;
    }

    /**
     * Compares the current local time with the planned year, month, day and hour from resources,
     * field by field from the largest unit down. The first unequal field decides the result; when
     * all match, the hour decides.
     */
    private boolean BeforeTheDate() {
        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding one compares against a 1-based month in
        // R.integer.month.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        int yearplan = getResources().getInteger(R.integer.year);
        int monthplan = getResources().getInteger(R.integer.month);
        int dayplan = getResources().getInteger(R.integer.day);
        int hourplan = getResources().getInteger(R.integer.hour);

        Print("现在是：\n" + year + "年" + month + "月" + day + "日" + hour + "时");

        if (year < yearplan) return true;
        if (year > yearplan) return false;
        if (month < monthplan) return true;
        if (month > monthplan) return false;
        if (day < dayplan) return true;
        if (day > dayplan) return false;
        // Same year, month and day: true only while the current hour is below the planned hour,
        // and already false at the planned hour itself.
        return hour < hourplan;
    }

    /**
     * Logs only when ShowTip is on.
     */
    public static void Print(String text) {
        Print(text, ShowTip);
    }

    /**
     * Logs at error level whenever the flag is true, regardless of ShowTip; callers pass true for
     * messages that must always appear.
     */
    public static void Print(String text, boolean Override) {
        if (Override) Log.e(TAG, text);
    }

    /**
     * Requires mActivity, which is set in setContentView.
     */
    public static boolean getBoolean(int resId) {
        return mActivity.getResources().getBoolean(resId);
    }

    public static int getInteger(int resId) {
        return mActivity.getResources().getInteger(resId);
    }


    /**
     * Resets the toast gate first, so the toast appears even inside another toast's 10-second
     * window, and then opens a new window.
     */
    public static void ForcedPopoutInfo(String text) {
        ADtag = true;
        PopoutInfo(text);
    }

    /**
     * Shows at most one toast per 10-second window. new Handler() binds to the calling thread's
     * Looper, so this must be called from a thread that has one, such as the main thread.
     */
    public static void PopoutInfo(String text) {
        if (ADtag) {
            Toast.makeText(mActivity, text, Toast.LENGTH_LONG).show();

            ADtag = false;
            // 10秒后才允许再次弹出
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ADtag = true;
                    System.out.println(ADtag);
                }
            }, 10000);
        }
    }


    /**
     * After a native ad is shown, further native ads are blocked for R.integer.UniversalDelayTime
     * seconds.
     */
    public void Native_AdDisPlaySuccess() {
        NativeInCD(getInteger(R.integer.UniversalDelayTime));
    }

    /**
     * Calls the int overload with 1, giving a one-second cooldown.
     */
    public void Native_AdDisPlayFaild() {
        NativeInCD(1);
    }

    public void Banner_AdDisPlaySuccess() {
    }

    public void Banner_AdDisPlayFaild() {
    }

    public void Native_LunBoDisPlaySuccess() {
    }

    public void Native_LunBoDisPlayFaild() {
    }

    public void Interstitial_AdDisPlaySuccess() {
    }

    /**
     * The toast goes through the 10-second ADtag gate.
     */
    public void Interstitial_AdDisPlayFaild() {
        PopoutInfo("暂无插屏");
    }


    /**
     * The back key opens the SDK exit dialog.
     */
    public void AppOnKeyDown() {
        miAppExit();
    }


    /**
     * The message reads the delay from resources; a request made during the cooldown is dropped,
     * not queued.
     */
    public void ShowNative() {
        if (NativeInCD)
            Print("原生广告处于 " + getInteger(R.integer.UniversalDelayTime) + " 秒最短展示间隔中");
        else LoadNative();
    }

    /**
     * With IgnoreCD true the cooldown is skipped; DontShowAD still applies inside LoadNative.
     */
    public void ShowNative(boolean IgnoreCD){
        if (IgnoreCD){
            LoadNative();
        }
        else {
            ShowNative();
        }
    }

    public void ShowBanner() {
        LoadBannerAD();
    }


    //激励广告
    public void ShowRewardAD() {
        // Null target and method mean RewardCallBack sends no Unity message.
        ShowRewardAD(null,null);
    }
    public void ShowRewardAD(String GameObjectName, String MethodName) {
        // The value sent to Unity defaults to an empty string.
        ShowRewardAD(GameObjectName,MethodName,"");
    }
    /**
     * Before the planned date (DontShowAD) nothing happens. Otherwise the callback target is
     * stored first, then either a preloaded ad is shown or NeedShowReward is set so the load
     * listener shows the ad as soon as it arrives. RewardIsReady and NeedShowReward are never
     * both acted on for the same ad.
     */
    public void ShowRewardAD(String GameObjectName, String MethodName,String ValueName) {
        Print("调用激励广告。");
        if (DontShowAD()) return;//在时间没到之前忽略广告展示
        this.GameObjectName = GameObjectName;
        this.MethodName = MethodName;
        this.ValueName = ValueName;
        if (RewardIsReady) {
            RewardIsReady=false;
            DisPlayRewardAD();
        }else {
            NeedShowReward = true;
            // LoadRewardAD builds a new loader on each call, so a call made while a load is in
            // flight starts another load.
            LoadRewardAD();
        }
    }

    //原生广告进入最短展示间隔，单位秒
    private void NativeInCD(int UniversalDelayTime) {
        // A running cooldown cannot be replaced. Example: during a 30-second cooldown, a 1-second
        // request from Native_AdDisPlayFaild is ignored.
        if (NativeInCD) {
            Print("原生广告正处于一个最短展示间隔中，不接受新的展示间隔设定。");
            return;
        }
        NativeInCD = true;
        Print("原生广告进入 " + UniversalDelayTime + " 秒最短展示间隔。", true);
        // Posted on the calling thread's Looper; seconds become milliseconds, for example 30
        // becomes 30000.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NativeInCD = false;
            }
        }, UniversalDelayTime * 1000);
    }

    /**
     * Float variant for fractional seconds: the product is cast to int after multiplying, so 0.5 s
     * becomes 500 ms and 0.0004 s becomes 0.
     */
    private void NativeInCD(float UniversalDelayTime) {
        if (NativeInCD) {
            Print("原生广告正处于一个最短展示间隔中，不接受新的展示间隔设定。");
            return;
        }
        NativeInCD = true;
        Print("原生广告进入 " + UniversalDelayTime + " 秒最短展示间隔。", true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NativeInCD = false;
            }
        }, (int) (UniversalDelayTime * 1000));
    }


    //点击触发展示广告
    public void ShowADOnPlay(String message) {
        Print(message);
        ShowADOnPlay();
    }

    public void ShowADOnPlay(String message, Boolean print) {
        Print(message, print);
        ShowADOnPlay();
    }

    /**
     * Example with ClickTimes 5: calls one to five only count, and from the sixth call on each
     * call attempts a native ad, still limited by the cooldown.
     */
    public void ShowADOnPlay() {
        Print("ShowADOnPlay");
        ClickNum++;
        Print(ClickNum + "/" + ClickTimes);
        if (ClickNum > ClickTimes) {
            isPlayButton = true;
            ShowNative();
        }
    }


    public void ShowADOnAnyWhere(String message) {
        Print(message);
        ShowADOnAnyWhere();
    }

    public void ShowADOnAnyWhere(String message, Boolean print) {
        Print(message, print);
        ShowADOnAnyWhere();
    }

    /**
     * No click counting here; only the native cooldown and DontShowAD can stop the ad.
     */
    public void ShowADOnAnyWhere() {
        Print("ShowADOnAnyWhere");
        ShowNative();
    }

    /**
     * Same path as ShowADOnAnyWhere.
     */
    public void ShowADOnFinish() {
        Print("ShowADOnFinish");
        ShowADOnAnyWhere();
    }

    /**
     * Rewarded video with no Unity callback target.
     */
    public void ShowVideo() {
        Print("ShowVideo,no Reward");
        ShowRewardAD();
    }

    /**
     * Passes the Unity callback target straight to ShowRewardAD.
     */
    public void ShowVideo(String GameObjectName, String MethodName, String ValueName) {
        Print("ShowVideo");
        ShowRewardAD(GameObjectName, MethodName, ValueName);
    }

    /**
     * The SDK's exit dialog reports its result in onExit; only the checked code ends the process,
     * and any other code leaves the app running.
     */
    public void miAppExit() {
        Print("UnityExit");
        MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
            @Override
            public void onExit(int resultcode) {
                //10001：确认退出
                if (resultcode == 10001) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    /**
     * Logs unconditionally, then follows the same exit path as the back key.
     */
    public void Exit() {
        Print("Exit", true);
        miAppExit();
    }

    public void LoginSuccess() {
    }


    public void SignOut() {
    }

    /**
     * Answers Unity at once with "-1" on the given object and method; ParamName is not used.
     * SetPolicy and SetMoreGame do the same.
     */
    public void SetEmail(String GameObjectName, String MethodName, String ParamName) {
        Log.e(TAG, "配置客服邮箱");
        UnityPlayer.UnitySendMessage(GameObjectName, MethodName, "-1");
    }

    public void SetPolicy(String GameObjectName, String MethodName, String ParamName) {
        Log.e(TAG, "配置隐私政策");
        UnityPlayer.UnitySendMessage(GameObjectName, MethodName, "-1");
    }

    public void SetMoreGame(String GameObjectName, String MethodName, String ParamName) {
        Log.e(TAG, "配置更多精彩");
        UnityPlayer.UnitySendMessage(GameObjectName, MethodName, "-1");
    }

    /**
     * Only logs; no policy page is opened.
     */
    public void Policy() {
        Log.e(TAG, "打开隐私政策");
    }

    /**
     * Delegates to SignOut, which is empty.
     */
    public void MoreGame() {
        SignOut();
    }


    /**
     * Loads and then auto-shows an interstitial only when the resource marks a test package.
     */
    public void ShowTestChaPing() {
        Print("ShowTestChaPing");
        if (getBoolean(R.bool.TestPackage)) LoadInterstitial();
    }

    public void ShowTestTable() {
        Print("ShowTestTable");
        if (getBoolean(R.bool.TestPackage)) LoadInterstitial();
    }

    /**
     * No test-package check here, but LoadNative still applies DontShowAD.
     */
    public void ShowTestNative() {
        Print("ShowTestNative");
        LoadNative();
    }


    /**
     * Copies resource configuration into the static fields. It must run after mActivity is set,
     * because getBoolean goes through it.
     */
    public void initConstants() {
        //日志
        ShowTip = getBoolean(R.bool.ShowTip);//展示日志
        if (getBoolean(R.bool.BannerOnTheTop)) {
            LunBo_Gravity = Banner_Gravity = Gravity.TOP | Gravity.CENTER;//置顶
        } else {
            LunBo_Gravity = Banner_Gravity = Gravity.BOTTOM | Gravity.CENTER;//置底
        }
        // Evaluated only here, so passing the planned hour while the app runs does not change
        // _dontShowAD until initConstants runs again.
        _dontShowAD = BeforeTheDate();//在时间没到之前忽略一切广告展示操作
        TestPackage = getBoolean(R.bool.TestPackage);//测试包标志
        isLandScape = getBoolean(R.bool.isLandScape);

        Click_With_Download = getBoolean(R.bool.Click_With_Download);
        MustLogIn = getBoolean(R.bool.MustLogIn);
        LunBo_Trigger = getBoolean(R.bool.LunBo_Trigger);
        // Each of these three values comes from the "InLunBo" resource when LunBo_Trigger is on,
        // otherwise from the plain resource.
        ClickTimes = !LunBo_Trigger ? getResources().getInteger(R.integer.ClickTimes) : getResources().getInteger(R.integer.ClickTimesInLunBo);
        PlayButtonDelay = !LunBo_Trigger ? getResources().getInteger(R.integer.PlayButtonDelay) : getResources().getInteger(R.integer.PlayButtonDelayInLunBo);
        UniversalDelayTime = !LunBo_Trigger ? getResources().getInteger(R.integer.UniversalDelayTime) : getResources().getInteger(R.integer.UniversalDelayTimeInLunBo);
        UmKey = getString(R.string.UmKey);
        // In test-package mode fixed test IDs replace the resource strings.
        Rewarded_ID = !TestPackage ? getString(R.string.Rewarded_ID) : "testx9dtjwj8hp";
        Banner_ID = !TestPackage ? getString(R.string.Banner_ID) : "testw6vs28auh3";
        Native_ID = !TestPackage ? getString(R.string.Native_ID) : "testu7m3hc4gvm";
        Interstitial_ID = !TestPackage ? getString(R.string.Interstitial_ID) : "testb4znbuh3n2";
    }

    /**
     * super.setContentView attaches the player, and mActivity is assigned before the init sequence
     * because its helpers dereference it.
     */
    public void setContentView(UnityPlayer mUnityPlayer) {
        super.setContentView(mUnityPlayer);
        this.mUnityPlayer = mUnityPlayer;
        mActivity = this;
        XiaoMi_and_YouMeng_Init();
    }

    /**
     * Reads the default display's metrics once; later rotation does not update widthPixels or
     * heightPixels.
     */
    public void GetTheScreenSize() {
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);//获取当前屏幕的大小
        this.widthPixels = displayMetrics.widthPixels;
        this.heightPixels = displayMetrics.heightPixels;
    }

    /**
     * Order matters: screen size is needed by the ad layouts, initConstants must finish before the
     * UmKey check, and login comes last.
     */
    public void XiaoMi_and_YouMeng_Init() {
        Print("跳转到游戏页面，开始进行各项功能初始化活动", true);
        GetTheScreenSize();
        new PermissionUtil(this);
        initConstants();//初始化参数（需要放在初始化前）
        //延迟初始化友盟统计
        if (UmKey != null) {
            // Analytics init is posted 20000 ms (20 s) after start on the main Looper, using the
            // static mActivity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UMConfigure.init(mActivity, UmKey, Channel, UMConfigure.DEVICE_TYPE_PHONE, null);
                    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
                    UMConfigure.setProcessEvent(true);//支持多进程打点
                }
            }, 20000);
        }
        // Login starts with the permission panel.
        if (!DemoTest) XiaoMi_Login();
    }


    //小米登陆
    public void XiaoMi_Login() {
        // Every login attempt, retries included, passes through the permission check first.
        ShowPermissionPanel();
    }


    /**
     * If every permission in PermissionUtil.PERMISSIONS is granted, login starts directly.
     * Otherwise a non-cancelable dialog appears: agreeing requests permissions, refusing finishes
     * the activity, and the search key is consumed so it cannot dismiss the dialog.
     */
    public void ShowPermissionPanel() {
        Print("检查敏感权限申请状态。");
        if (PermissionUtil.verifyPermissions(mActivity, PermissionUtil.PERMISSIONS)) {
            Print("所有敏感权限均已获得许可，直接调用登陆。");
            XiaoMi_Login_2();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setCancelable(false).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keycode, KeyEvent keyEvent) {
                //屏蔽搜索键（84）
                if (keycode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }
        }).setMessage("根据国家相关政策规定，用户需要在进行实名认证和防沉迷检测后方可继续游玩。为了使即将调用的小米账号服务和防沉迷检测功能正常工作，请务必同意接下来的几项权限申请。").setPositiveButton("同意", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialoginterface, int i) {
                handleRuntimePermission();
            }
        }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialoginterface, int i) {
                finish();
            }
        });
        // The static alerdialog is overwritten by each new permission or login dialog.
        alerdialog = builder.create();
        Print("展示弹窗");
        alerdialog.show();
    }

    private void XiaoMi_Login_2() {
        Print("同意敏感权限后拉起小米登陆", true);
        XiaoMi_Login_3();
    }

    /**
     * Result code 0 takes the success path, which toasts and starts ads. Two other codes reopen
     * the login dialog with a specific message, one code shows only a toast without reopening it,
     * and every other code opens the default login dialog.
     */
    private void XiaoMi_Login_3() {
        Print("拉起小米登陆", true);
        MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int resultcode, MiAccountInfo miAccountInfo) {
                Print("登陆返回结果，信息码：" + resultcode + "\n信息：" + miAccountInfo, true);
                switch (resultcode) {
                    case 0:
                        String uid = miAccountInfo.getUid();
                        String sessionId = miAccountInfo.getSessionId();
                        Print("登陆成功", true);
                        PopoutInfo("登陆成功");
                        InitXiaoMiAds();
                        break;
                    case -102:
                        DisplayLoginPanel("登陆失败，请重新登录。");
                        break;
                    case -12:
                        DisplayLoginPanel("用户取消登陆，请重新登录小米帐号。");
                        break;
                    case -18006:
                        PopoutInfo("正在登录中，请勿频繁操作。");
                        break;
                    default:
                        DisplayLoginPanel();
                        break;

                }
            }
        });
    }

    /**
     * Requests only the permissions still denied, with request code 0. onRequestPermissionsResult
     * then reruns ShowPermissionPanel, which either logs in or shows the dialog again.
     */
    private void handleRuntimePermission() {

        //先看看所有权限是否都已经获得许可
        if (PermissionUtil.verifyPermissions(mActivity, PermissionUtil.PERMISSIONS)) {
            Print("所有敏感权限均已获得许可");
            //所有的严格权限均被允许 拉起登陆
            XiaoMi_Login_2();
        } else {
            Print("存在没有被许可的敏感权限");
            String[] ar = PermissionUtil.getDenyPermissions(mActivity, PermissionUtil.PERMISSIONS);
            if (ar != null && ar.length != 0) {
                Print("申请未被许可的敏感权限");
                // Activity.requestPermissions exists only from API 23, hence the guard.
                if (greaterThanM()) {
                    //只申请没有被同意的权限
                    mActivity.requestPermissions(ar, 0);
                }
            } else {
                // If the check fails but no denied permission is found, login proceeds anyway
                // instead of leaving the user stuck.
                Print("存在没有被许可的敏感权限，但获取的未被许可的敏感权限数量又是0，这怎么走到这里的？？？");
                XiaoMi_Login_2();
            }
        }
    }

    /**
     * 判断android是否不低于api23（android6)
     */

    private static boolean greaterThanM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Request code 0 matches the requestPermissions call in handleRuntimePermission. The grant
     * results are not read: the panel is simply rechecked, so a denial shows the dialog again
     * until everything is granted or the user refuses and the activity finishes.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                ShowPermissionPanel();
                break;
            default:
                break;
        }
    }

    public void DisplayLoginPanel() {
        DisplayLoginPanel(null);
    }

    /**
     * Non-cancelable: "登录" retries through XiaoMi_Login, and therefore the permission check, while
     * "退出" finishes the activity. A null message falls back to the default prompt.
     */
    public void DisplayLoginPanel(String message) {
        Print("弹出小米登陆对话框", true);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setCancelable(false).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keycode, KeyEvent keyEvent) {
                //屏蔽搜索键（84）
                if (keycode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }
        }).setMessage(message == null ? "请登录小米账号" : message).setPositiveButton("登录", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialoginterface, int i) {
                XiaoMi_Login();
            }
        }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialoginterface, int i) {
                finish();
            }
        });
        alerdialog = builder.create();
        Print("展示弹窗");
        alerdialog.show();
    }


    /**
     * Runs after a successful login. The preload normally ends with RewardIsReady true, and
     * ShowBanner starts the 30-second banner cycle.
     */
    private void InitXiaoMiAds() {
        Print("预加载激励广告");
        LoadRewardAD();
        Print("开始轮播横幅广告");
        ShowBanner();
    }


    ////////////////////////////////////BannerAD////////////////////////////////////

    private void InitBannerAD() {
        String adId;
        // Test builds use the placeholder tag, other builds the resource ID.
        if (getBoolean(R.bool.TestPackage)) adId = AD_TAG_ID;
        else adId = getString(R.string.Banner_ID);
        Print("横幅广告初始化，广告ID：" + adId);
        // A new banner loader is created for each load and onCreate is called on it before use.
        mAdBanner = new MMAdBanner(getApplication(), adId);
        mAdBanner.onCreate();
    }

    /**
     * The null checks let this run before any banner exists. It destroys the last ad, empties the
     * container and detaches the inflated BannerView.
     */
    private void DestroyBanner() {
        if (mBannerAd != null) mBannerAd.destroy();
        if (mBannerContainer != null) {
            Print("销毁横幅广告视图");
            mBannerContainer.removeAllViews();
            ((ViewGroup) findViewById(android.R.id.content)).removeView(BannerView);// 移除旧的横幅展示布局
        }
    }

    /**
     * The first ad of the last successful load; DisPlayBannerAD shows it and DestroyBanner
     * destroys it.
     */
    private MMBannerAd mBannerAd;

    /**
     * Each call inflates and attaches a new BannerView; DestroyBanner first destroys the last ad
     * and removes the previous BannerView.
     */
    private void LoadBannerAD() {
        // Returning here also ends the reload cycle, because no listener is registered and so no
        // further ShowBanner is scheduled.
        if (DontShowAD()) return;//在时间没到之前忽略广告展示
        DestroyBanner();//先销毁原来的视图

        InitBannerAD();//初始化横幅广告ID
        Print("横幅广告加载");
        BannerView = this.getLayoutInflater().inflate(getBoolean(R.bool.BannerOnTheTop) ? R.layout.fragment_banner_top_ad : R.layout.fragment_banner_bottom_ad, null, false);  // 横幅展示布局
        mBannerContainer = BannerView.findViewById(R.id.view_ad_container);  // 广告内容容器
        // The layout spans the full screen size with top gravity; the inflated top or bottom
        // layout decides where the banner sits inside it.
        FrameLayout.LayoutParams m = new FrameLayout.LayoutParams(widthPixels, heightPixels);
        m.gravity = Gravity.TOP;
        this.addContentView(BannerView, m);

        mBannerContainer.removeAllViews();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        adConfig.setBannerContainer(mBannerContainer);
        adConfig.setBannerActivity(mActivity);
        // A successful load, even an empty one, schedules the next ShowBanner 30 s later. Because
        // each ShowBanner destroys the previous banner first, banners rotate every 30 s. Load
        // errors retry after 5 s instead.
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                if (ads != null && ads.size() > 0) {
                    Print("横幅广告加载成功，准备展示。");
                    mBannerAd = ads.get(0);
                    DisPlayBannerAD();
                } else {
                    Print("横幅广告加载成功，但没有返回广告素材，所以其实是加载失败了。", true);
                }

                //30秒后重新拉取横幅
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShowBanner();
                    }
                }, 30 * 1000);
            }

            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                Print("横幅广告加载失败。" + "\n错误码：" + mmAdError.errorCode + "\n错误信息：" + mmAdError.errorMessage + "\n额外错误码：" + mmAdError.externalErrorCode, true);


                // Example: two load errors within 5 s schedule only one retry; the retry clears
                // the flag before calling ShowBanner again.
                if (BannerInLunBo) {
                    Print("横幅广告处于一个轮播当中，不开启新的轮播。");
                } else {
                    BannerInLunBo = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BannerInLunBo = false;
                            ShowBanner();
                        }
                    }, 5000);
                }
            }
        });
    }

    /**
     * Requires mBannerAd to be set by onBannerAdLoaded; the action listener only logs.
     */
    private void DisPlayBannerAD() {
        Print("展示横幅广告");
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                Print("横幅广告展示成功。");
            }

            @Override
            public void onAdClicked() {
                Print("横幅广告被点击。");
            }

            @Override
            public void onAdDismissed() {
                Print("横幅广告被关闭。");
            }

            @Override
            public void onAdRenderFail(int i, String s) {
                Print("横幅广告渲染失败。\n错误码：" + i + "\n错误信息：" + s, true);
            }
        });
    }

    ////////////////////////////////////BannerAD////////////////////////////////////


    ////////////////////////////////////原生广告////////////////////////////////////////////////////
    private void initAdTemplate(int Index) {
        String adId;
        // Index stays in 0..5 through SwitchNum's modulo, which keeps get() within the six-entry
        // list.
        if (getBoolean(R.bool.TestPackage)) adId = templateIdList.get(Index);
        else adId = getString(R.string.Native_ID);
        Print("初始化原生广告，广告ID：" + adId);
        // A new template loader is created per load and onCreate is called before load.
        mAdTemplate = new MMAdTemplate(getApplication(), adId);
        mAdTemplate.onCreate();
    }


    /**
     * NativeView is removed even when no ad loaded, so views from failed loads are cleared as
     * well. The ad is destroyed only when one was loaded.
     */
    private void DestroyNative() {
        if (mNativeAd != null) {
            Print("销毁原生广告视图");
            mNativeAd.destroy();
            mNativeContainer.removeAllViews();// 手动移除子view
        }
        ((ViewGroup) findViewById(android.R.id.content)).removeView(NativeView);// 移除旧的原生展示布局，加载失败的也一样
    }

    /**
     * Clears the old native view, creates the loader, inflates and attaches a centred layout, and
     * only then loads, because the config needs the container.
     */
    private void LoadNative() {// 模板广告需要加入到对应的容器中
        if (DontShowAD()) return;//在时间没到之前忽略广告展示
        DestroyNative();
        initAdTemplate(Index);
        Print("加载原生广告");

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;


        NativeView = this.getLayoutInflater().inflate(R.layout.fragment_template, null, false);  // 模板广告展示布局
        mNativeContainer = NativeView.findViewById(R.id.template_container);
        // Multiplying before dividing keeps precision; for example, a ratio of 80 on a 1080-pixel
        // width gives 1080*80/100 = 864.
        FrameLayout.LayoutParams m = new FrameLayout.LayoutParams(widthPixels * getInteger(R.integer.Native_Screen_Ratio) / 100, heightPixels * getInteger(R.integer.Native_Screen_Ratio) / 100);
        m.gravity = Gravity.CENTER;
        this.addContentView(NativeView, m);


        mNativeContainer.setPadding(mSize, mSize, mSize, mSize);
        adConfig.setTemplateContainer(mNativeContainer);  // 使用模板样式时必须设置广告内容容器
        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                if (ads != null && ads.size() > 0) {
                    Print("原生广告加载成功，准备展示");
                    // mNativeAd is kept alongside mNativeAdData because mNativeAdData is cleared
                    // when the ad is shown.
                    mNativeAdData.setValue(ads.get(0));
                    mNativeAd = mNativeAdData.getValue();
                    DisPlayNative();
                } else {
                    Print("原生广告加载成功，但没有返回广告");
                    mAdError.setValue(new MMAdError(-100));
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                mAdError.setValue(mmAdError);
                Print("原生广告加载失败。\n错误码：" + mmAdError.errorCode + "\n错误信息：" + mmAdError.errorMessage + "\n额外错误码：" + mmAdError.externalErrorCode, true);
            }
        });
    }

    /**
     * The cooldown starts only in onAdShow; render failures and errors just log, so the next
     * ShowNative can try again immediately.
     */
    private void DisPlayNative() {
        Print("展示原生广告");
        mNativeAdData.getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdLoaded() {
                Print("原生广告加载成功");
            }

            @Override
            public void onAdRenderFailed() {
                Print("原生广告渲染失败", true);
            }

            @Override
            public void onError(MMAdError mmAdError) {
                Print("原生广告出错了，但没说是啥错，具体看错误信息。\n错误码：" + mmAdError.errorCode + "\n错误信息：" + mmAdError.errorMessage + "\n额外错误码：" + mmAdError.externalErrorCode);
            }

            @Override
            public void onAdShow() {
                Print("原生广告展示成功");
                // Clearing the data means DisPlayNative cannot show the same ad twice; mNativeAd
                // still refers to it for destruction.
                mNativeAdData.setValue(null);
                Native_AdDisPlaySuccess();

            }

            @Override
            public void onAdClicked() {
                Print("原生广告被点击");
            }

            @Override
            public void onAdDismissed() {
                Print("原生广告被关闭");
            }
        });
    }
    ////////////////////////////////////原生广告////////////////////////////////////////////////////


    /////////////////////////////////////插屏/////////////////////////////////////////////////////
    private void InitInterstitial() {
        String adId;
        // Test builds pick the landscape or portrait placeholder tag, other builds the resource
        // ID.
        if (getBoolean(R.bool.TestPackage))
            adId = getBoolean(R.bool.isLandScape) ? HRO_AD_TAG_ID : VER_AD_TAG_ID;
        else adId = getString(R.string.Interstitial_ID);

        Print("插屏广告初始化，广告ID：" + adId);
        // A new loader each call; LoadInterstitial calls onCreate on it before loading.
        FullScreenInterstitialAd = new MMAdFullScreenInterstitial(getApplication(), adId);
    }

    /**
     * Requires mInterstitialAd to be filled, which the load listener does just before calling
     * this.
     */
    private void DisPlayInterstitial() {
        Print("展示插屏广告");
        mInterstitialAd.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                mInterstitialAd.setValue(null);
                Print("插屏广告展示成功");
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Print("插屏广告被点击");
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Print("插屏广告播放完毕");
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Print("插屏广告被关闭");
                // The ad object is destroyed when it closes; the next interstitial comes from a
                // new LoadInterstitial.
                mmFullScreenInterstitialAd.onDestroy();
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Print("插屏广告视频内容被跳过");
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                Print("插屏广告渲染失败。\n错误码：" + i + "\n错误信息：" + s, true);
            }
        });
        mInterstitialAd.getValue().showAd(mActivity);
    }

    private void LoadInterstitial() {
        InitInterstitial();//初始化插屏广告位id
        Print("加载插屏广告");
        FullScreenInterstitialAd.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        // The interstitial orientation follows R.bool.isLandScape.
        adConfig.interstitialOrientation = getBoolean(R.bool.isLandScape) ? MMAdConfig.Orientation.ORIENTATION_HORIZONTAL : MMAdConfig.Orientation.ORIENTATION_VERTICAL;
        adConfig.setInsertActivity(mActivity);
        FullScreenInterstitialAd.load(adConfig, mFullScreenInterstitialAdListener);
    }
    /////////////////////////////////////插屏/////////////////////////////////////////////////////


    /////////////////////////////////////激励广告/////////////////////////////////////////////////

    private String RewardID() {
        // Test builds use the orientation-specific placeholder, other builds the resource ID;
        // LoadRewardAD calls this twice and gets the same value both times.
        if (getBoolean(R.bool.TestPackage))
            return getBoolean(R.bool.isLandScape) ? AD_HORIZONTAL_TAG_ID : AD_VER_TAG_ID;
        else return getString(R.string.Rewarded_ID);
    }

    /**
     * Builds a new loader each call, so a reload after close or a request from ShowRewardAD never
     * reuses the previous instance.
     */
    private void LoadRewardAD() {
        Print("加载激励广告，激励广告ID：" + RewardID());

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.setRewardVideoActivity(mActivity);

        mAdRewardVideo = new MMAdRewardVideo(getApplication(), RewardID());
        mAdRewardVideo.onCreate();
        mAdRewardVideo.load(adConfig, mRewardVideoAdListener);

    }

    /////////////////////////////////////激励广告/////////////////////////////////////////////////

    public void SwitchMode() {
        // Sets ShowTip on; nothing in this method turns it off. With ShowTip on, DontShowAD
        // returns false.
        Print("测试状态切换", true);
        ShowTip = true;
        Print("日志信息" + (ShowTip ? "开启" : "关闭"), true);
    }

    public void SwitchNum(){
        // Example: Index 5 wraps to 0, which keeps it inside the six template IDs.
        Index = (Index + 1) % 6;
        Print("Index:"+Index);
    }

    /**
     * Letter keys B, I, L, N, P, S and V start test actions and return true, so Unity never
     * receives them. Back opens the exit dialog, and every other key is passed to the player.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // handle back button's key down as soon as notified
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                AppOnKeyDown();
                return true;
            case KeyEvent.KEYCODE_B:
                LoadBannerAD();
                return true;
            case KeyEvent.KEYCODE_I:
                LoadInterstitial();
                return true;
            case KeyEvent.KEYCODE_L:
            // TestKeyDownNum counts L presses and is never reset here; once it reaches TestNum,
            // every further press calls SwitchMode.
            if ((++TestKeyDownNum) >= TestNum) {
                SwitchMode();
            }
            else {
                Print("即将切换开发者状态，还需点击 " + (TestNum - TestKeyDownNum) + " 次", TestKeyDownNum>TestNum/2);
            }
                return true;
            case KeyEvent.KEYCODE_N:
                LoadNative();
                return true;
            case KeyEvent.KEYCODE_P:
                Policy();
                return true;
            case KeyEvent.KEYCODE_S:
                SwitchNum();
                return true;
            case KeyEvent.KEYCODE_V:
                ShowRewardAD();
                return true;
            default:
                // The player's injectEvent result is returned as the handled flag.
                return mUnityPlayer.injectEvent(event);
        }
    }
}
