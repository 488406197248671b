package cn.evnomex.yuepai;

/** Build-time configuration values, including the vendor push credentials. */
public final class BuildConfig {

  /** Default application id. */
  public static final String APPLICATION_ID = "cn.evnomex.yuepai";

  /** Optional Build Type name. */
  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final String FLAVOR = "tencent";

  /** AGC 应用 ID；为空时华为推送不注册。 */
  public static final String HMS_APP_ID = "";

  public static final String HONOR_APP_ID = "YOUR_HONOR_APP_ID";

  public static final String HONOR_CLIENT_ID = "YOUR_HONOR_CLIENT_ID";

  public static final String HONOR_CLIENT_SECRET = "YOUR_HONOR_CLIENT_SECRET";

  public static final String MI_PUSH_APP_ID = "YOUR_MI_PUSH_APP_ID";

  public static final String MI_PUSH_APP_KEY = "YOUR_MI_PUSH_APP_KEY";

  public static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";

  public static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";

  public static final int VERSION_CODE = 20261122;

  public static final String VERSION_NAME = "5.1.5";

  public static final String VIVO_APP_ID = "YOUR_VIVO_APP_ID";

  public static final String VIVO_APP_KEY = "YOUR_VIVO_APP_KEY";
}
