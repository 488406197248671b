package cn.evnomex.yuepai.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.enums.Gender;

/**
 * 字符串、校验和登录信息的工具方法。
 */
public class StringUtils {

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** The city's name for its id from the city table, or "" for an unknown id. */
    public static String getCityName(String cityId) {
        for (String city : cities()) {
            String[] parts = city.split(",");
            if (parts[0].equals(cityId)) {
                return parts[1];
            }
        }
        return "";
    }

    /** The city's id for its name (with or without 市), or "" for an unknown name. */
    public static String getCityIdByName(String cityName) {
        String name = nullToEmpty(cityName).replace("市", "");
        for (String city : cities()) {
            String[] parts = city.split(",");
            if (!name.isEmpty() && parts[1].replace("市", "").equals(name)) {
                return parts[0];
            }
        }
        return "";
    }

    private static String[] cities() {
        return PaiApplication.getContext().getResources().getStringArray(R.array.cities);
    }

    /** The shown text for the sex code the server sends. */
    public static String getSexText(String sex) {
        for (Gender gender : Gender.values()) {
            if (gender.getCode().equals(sex)) {
                return gender.getValue();
            }
        }
        return "";
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Share channels by the codes the share popup and the web pages use. */
    public static Map<String, SHARE_MEDIA> getShareMediaMap() {
        Map<String, SHARE_MEDIA> map = new HashMap<>();
        map.put("2", SHARE_MEDIA.WEIXIN);
        map.put("3", SHARE_MEDIA.WEIXIN_CIRCLE);
        map.put("4", SHARE_MEDIA.QQ);
        map.put("6", SHARE_MEDIA.QZONE);
        return map;
    }

    public static CacheManager getCache() {
        return CacheManager.get(PaiApplication.getContext());
    }

    /** Logged in means a user id is saved. */
    public static boolean isNotLogin() {
        return TextUtils.isEmpty((String) SpUtil.get("user_id", ""));
    }

    public static void clearLoginInfo(Context context) {
        SpUtil.remove(context, "user_id");
        CacheManager cache = CacheManager.get(context);
        cache.remove("rong_token");
        cache.remove("nick_name");
        cache.remove("avatar");
        PaiApplication.isLogin = false;
    }

    /** Keeps emoji out of a text field. */
    public static void setInputFilter(EditText editText) {
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                int type = Character.getType(c);
                if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL) {
                    kept.append(c);
                }
            }
            return kept.length() == end - start ? null : kept.toString();
        }});
    }

    /** Dims (below 1) or restores (1) the window behind a popup. */
    public static void setWindowAlpha(float alpha, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** A new object-storage key for an upload: "{type}/{owner}/{unique}.jpg". */
    public static String buildObjectKey(String type, String owner) {
        String dir = TextUtils.isEmpty(owner) ? type : type + "/" + owner;
        return dir + "/" + System.currentTimeMillis() + UUID.randomUUID().toString().substring(0, 8) + ".jpg";
    }
}
