package cn.evnomex.yuepai;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The native app's Application: the process-wide state its screens read and write.
 */
public class PaiApplication extends Application {

    private static Context context;

    public static String userId = "";
    public static String deviceId = "";
    public static String token = "";
    public static String identity = "";
    public static String nickname = "";
    public static String phone = "";
    public static String cityId = "";
    public static String vipType = "";
    /** The members-only shooting category, as Select_shot_styleActivity and BigImgViewerActivity name it. */
    public static String pageSize = "30";
    /** Second part of upload keys; LocationHelper sets it from each fix. */
    public static String latitude = "";
    public static boolean isLogin;
    public static boolean isNightMode;
    public static boolean isDebug;
    public static boolean isFirstLaunch;
    public static int vipLevel;
    public static int vipStatus;
    public static int screenWidth;
    /** Screens of an order flow, finished together once it is paid. */
    public static List<Activity> activityStack = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
