/*
 * Sets up the Android process at start. onCreate records this object as the shared instance and
 * configures screen adaptation, so each activity is scaled against a design size picked by its
 * orientation. It then initializes the Bluetooth audio stack in order: core logging, the device
 * manager with its connection parameters, firmware-update support, and the hearing-aid client,
 * which is bound to the manager already initialized. Static accessors hand out the stored instance
 * as a context for code that has none of its own.
 */
package com.selviro.kenaixin;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;

import com.realsil.sdk.audioconnect.hearingaid.HearingAidModelClient;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.BeeProParams;
import com.realsil.sdk.core.RtkConfigure;
import com.realsil.sdk.core.RtkCore;
import com.realsil.sdk.dfu.RtkDfu;
import com.selviro.ysappsystemlib.app.YSAppSDK;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;

public class DemoApplication extends Application {
    private String appVersion;
    private ProgressDialog mDialog;

    public static Context mContext;
    private static DemoApplication demoApplication;
    /**
     * Passed to both the core SDK and the firmware-update initialization, so this one flag turns
     * debug mode on or off for both together.
     */
    private static boolean isDebug = true;

    private static DemoApplication instance;

    /**
     * Returns the object stored by onCreate; a new instance is built here only if this is called
     * before onCreate has run.
     */
    public static DemoApplication getInstance() {
        synchronized (DemoApplication.class) {
            if (instance == null) {
                instance = new DemoApplication();
            }
        }
        return instance;
    }

    public static String userLoginToken = "";

    @Override
    public void onCreate() {
        super.onCreate();
        demoApplication = this;
        instance = this;

        AutoSize.initCompatMultiProcess(this);//初始化 AndroidAutoSize 框架
        AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
            public void onAdaptBefore(Object target, Activity activity) {
                // Screen size is read from the activity before each adaptation, so scaling follows
                // its current dimensions rather than values taken once at startup.
                AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0]);
                AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1]);
                // Landscape swaps the design size to 845 by 390 dp, while portrait keeps 390 by
                // 845, so the longer design side always lies along the longer screen side.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { //如果是横屏
                    //以横屏时的设计图的高度作为适配标准
                    AutoSizeConfig.getInstance().setDesignWidthInDp(845).setDesignHeightInDp(390);
                } else {
                    //否则还是以竖屏为标准
                    AutoSizeConfig.getInstance().setDesignWidthInDp(390).setDesignHeightInDp(845);
                }
            }

            public void onAdaptAfter(Object target, Activity activity) {
            }
        });

        //////////// BeeProSDK ////////////

        RtkCore.initialize(this, new RtkConfigure.Builder()
                .debugEnabled(isDebug)// 调试模式
                .printLog(true)// 打印日志
                .globalLogLevel(4)
                .logTag("---AudioConnect---")
                .build());

        BeeProParams beeProParams = new BeeProParams.Builder()
                .syncDataWhenConnected(true)// 每次连接时均同步数据
                .connectA2dp(true)// 连接A2DP
                .listenHfp(true)// 监听HFP
                .build();


        // Must run before the hearing-aid client is set up below, because that setup is handed
        // this same manager instance.
        BeeProManager.getInstance(this).initialize(beeProParams);

        // dfu init
        RtkDfu.initialize(this,isDebug);
        HearingAidModelClient.initialize(this);
        HearingAidModelClient.getInstance().setup(BeeProManager.getInstance(this));

        // Initialized last, after the audio SDKs, with the application plus a key and secret pair.
        YSAppSDK.getInstance().init(this,"YOUR_APP_KEY","YOUR_APP_SECRET");

    }

    /**
     * 获取app的上下文
     */
    public static Context getAppContext() {

        // Returns null until onCreate has run, because the field is assigned only there.
        return demoApplication;
    }
}
