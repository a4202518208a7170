/*
 * Application subclass that starts the app's libraries and offers process-wide helpers. onCreate
 * stores the context, sets up data, region and crash handling, caches display metrics, configures
 * Umeng and Fresco, registers the mix-push handler and initialises the NIM client with the saved
 * user's login. Video player, deep-link, NIM manager and UI kit setup run only in the main
 * process. The static getters for context and screen size are valid only after onCreate has run,
 * and getProxy lazily creates one video cache proxy per application.
 */
package cn.evmerix.xiaoliao;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import cn.evmerix.base.region.RegionInit;
import cn.evmerix.data.data.DataInterface;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.libUmeng.libUmengInterface;
import cn.evmerix.xiaoliao.deepLink.DeepLinkActivity;
import cn.evmerix.xiaoliao.mixpush.DemoMixPushMessageHandler;
import cn.evmerix.xiaoliao.session.SessionHelper;
import cn.evmerix.xiaoliao.yunxincall.NIMInitManager;
import cn.evmerix.xiaoliao.yunxincall.avchat.DemoCache;
import cn.evmerix.xiaoliao.yunxincall.avchat.NimSDKOptionConfig;
import cn.evmerix.xiaoliao.yunxincall.crash.AppCrashHandler;

import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.microquation.linkedme.android.LinkedME;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {
    private HttpProxyCacheServer proxy;
    private static DisplayMetrics metrics;

    /**
     * Reads the metrics cached by initMetrics; before onCreate the field is still null.
     */
    public static int getScreenWidth() {
        return metrics.widthPixels;
    }

    public static int getScreenHeight() {
        return metrics.heightPixels;
    }

    private static Context mApplicationContext;

    public static Context getInstance() {
        return mApplicationContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run in attachBaseContext so classes in secondary dex files can
        // load before onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so the initialisers below and the static getInstance() can already reach
        // the context.
        mApplicationContext = this;
        DataInterface.init(this);
        DemoCache.setContext(this);
        RegionInit.init(this);
        initMetrics();
        initUmeng();
        initFresco();
        AppCrashHandler.getInstance(this);
        NIMPushClient.registerMixPushMessageHandler(new DemoMixPushMessageHandler());
        // loginInfo() returns null when no user is saved, and that null is passed straight to the
        // client.
        NIMClient.init(getApplicationContext(), loginInfo(), NimSDKOptionConfig.getSDKOptions(mApplicationContext));
        if (NIMUtil.isMainProcess(this)) {
            // 视频播放器类型
            GSYVideoType.enableMediaCodecTexture();
            GSYVideoManager.instance().setVideoType(this, 1);
            GSYVideoType.setRenderType(2);
            //视频播放器类型 end

            this.mApplicationContext = this;
            LinkedME.initialize(this);
            LinkedME.getInstance().setImmediate(false);
            // Deep links are handed to DeepLinkActivity, named by its class name.
            LinkedME.getInstance().setHandleActivity(DeepLinkActivity.class.getName());


            // These run after NIMClient.init above, in this order: managers, then the UI kit with
            // its cache options, then the session helper.
            NIMInitManager.getInstance().init(true);
            NimUIKit.init(this, buildUIKitOptions());
            SessionHelper.init();
        }
    }


    /**
     * Builds NIM login credentials from the saved user, using the user name as both account and
     * token, and tells the UI kit that account too; returns null when no user is saved.
     */
    private LoginInfo loginInfo() {
        if (AccountRepository.getUser() == null) {
            return null;
        }
        LoginInfo loginInfo = new LoginInfo(AccountRepository.getUser().userName, AccountRepository.getUser().userName);
        NimUIKit.setAccount(AccountRepository.getUser().userName);
        return loginInfo;
    }

    /**
     * Metrics are read once at startup and never refreshed, so the screen getters keep the size
     * seen then.
     */
    private void initMetrics() {
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
    }


    private void initUmeng() {
        // Umeng is set up for phone devices on the "umeng" channel before the share module gets
        // its QQ Zone and WeChat keys; logging is switched on last.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng",
                UMConfigure.DEVICE_TYPE_PHONE, "");
        libUmengInterface.init(this);
        libUmengInterface.setQQZone("", "");
        libUmengInterface.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        UMConfigure.setLogEnabled(true);
    }

    /**
     * 初始化Fresco
     */
    private void initFresco() {
        MemoryTrimmableRegistry memoryTrimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance();
        memoryTrimmableRegistry.registerMemoryTrimmable(new MemoryTrimmable() {

            @Override
            public void trim(MemoryTrimType trimType) {
                final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();

                Log.e("Fresco", String.format("onCreate suggestedTrimRatio : %f", suggestedTrimRatio));

                // Memory caches are cleared only when the trim ratio matches one of three pressure
                // types: near the Dalvik heap limit, or low system memory with the app in
                // background or foreground. Any other trim type leaves the caches as they are.
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio) {
                    Fresco.getImagePipeline().clearMemoryCaches();
                }
            }
        });

        // Builds the image pipeline on the OkHttp client from ApiBuild, with downsampling and
        // network resize/rotate on, the trim registry above and bitmap cache limits from
        // MyBitmapMemoryCacheParamsSupplier.
        ImagePipelineConfig pipelineConfig = OkHttpImagePipelineConfigFactory
                .newBuilder(this, ApiBuild.getClient())
                .setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true)
                .setMemoryTrimmableRegistry(memoryTrimmableRegistry)
                .setBitmapMemoryCacheParamsSupplier(
                        new MyBitmapMemoryCacheParamsSupplier((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)))
                .build();

        // Fresco has to be initialised before any Fresco view or pipeline call is used, which is
        // why it happens here in onCreate.
        Fresco.initialize(this, pipelineConfig);
    }

    /**
     * Supplies Fresco's bitmap memory cache limits: at most 100 entries, an eviction queue of at
     * most 20 entries and 20 MB, each entry at most 3 MB, and a total size scaled to the device's
     * memory class.
     */
    public class MyBitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

        private final ActivityManager mActivityManager;
        private static final int MAX_CACHE_ENTRIES = 100;
        private static final int MAX_CACHE_EVICTION_ENTRIES = 20;
        private static final int MAX_CACHE_EVICTION_SIZE = 20 * ByteConstants.MB;
        private static final int MAX_CACHE_ENTRIES_SIZE = 3 * ByteConstants.MB;

        public MyBitmapMemoryCacheParamsSupplier(ActivityManager activityManager) {
            mActivityManager = activityManager;
        }

        @Override
        public MemoryCacheParams get() {
            return new MemoryCacheParams(
                    getMaxCacheSize(),
                    MAX_CACHE_ENTRIES,
                    MAX_CACHE_EVICTION_SIZE,
                    MAX_CACHE_EVICTION_ENTRIES,
                    MAX_CACHE_ENTRIES_SIZE
            );
        }

        /**
         * Picks the total cache size from the per-app memory class: below 32 MB gives 4 MB, below
         * 64 MB gives 6 MB, otherwise a fifth. For example, a memory class of 192 gives 201326592
         * / 5 = 40265318 bytes, about 38.4 MB.
         */
        private int getMaxCacheSize() {
            final int maxMemory = Math.min(mActivityManager.getMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);
            if (maxMemory < 32 * ByteConstants.MB) {
                return 4 * ByteConstants.MB;
            } else if (maxMemory < 64 * ByteConstants.MB) {
                return 6 * ByteConstants.MB;
            } else {
                return maxMemory / 5;
            }
        }
    }


    /**
     * 获取代理服务器实例化
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        // Any context works because it goes through the application context, which must be a
        // MyApplication for the cast to succeed. The proxy is created on the first call and the
        // same instance is returned afterwards.
        MyApplication app = (MyApplication) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer(this);
    }

    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/app";
        return options;
    }
}
