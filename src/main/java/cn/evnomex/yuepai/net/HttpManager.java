package cn.evnomex.yuepai.net;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.bean.ResponseBean;
import cn.evnomex.yuepai.util.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's API: each call posts its params as a form to its own path under the base URL (the
 * method's name) and hands the payload of the {@link ResponseBean} envelope, parsed into the bean
 * the caller's ApiCallback names, to onSuccess when state is 200. Any other state reaches onError
 * with the server's msg; a network failure reaches onError with code -1 (or the HTTP status).
 * A callback typed {@code ApiCallback<ResponseBean>} gets the whole envelope.
 */
public class HttpManager {
    /** Setting (system property) that holds the API base URL, ending in "/". */
    public static final String BASE_URL = "yuepai.api.url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private static HttpManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    private <T> void post(String path, Map<String, String> params, final ApiCallbackWrapper<T> callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), StringUtils.nullToEmpty(param.getValue()));
            }
        }
        Request request = new Request.Builder()
                .url(System.getProperty(BASE_URL, DEFAULT_BASE_URL) + path)
                .post(form.build())
                .build();
        Call call = client.newCall(request);
        callback.start(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.fail(-1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        callback.fail(response.code(), response.message());
                    } else {
                        deliver(body.string(), callback);
                    }
                } catch (IOException | RuntimeException e) {
                    callback.fail(-1, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(String json, ApiCallbackWrapper<T> callback) {
        Type type = callback.beanType();
        boolean whole = type == ResponseBean.class;
        ResponseBean<T> envelope = gson.fromJson(json,
                whole ? ResponseBean.class : TypeToken.getParameterized(ResponseBean.class, type).getType());
        if (!envelope.success()) {
            callback.fail(envelope.getState(), envelope.getMsg());
        } else {
            // Each answer tells the signed-in user's state beside its data: real-name (verify "2"
            // passed), role and member level; an answer without them leaves the last ones.
            if (envelope.getVerify() != null) PaiApplication.token = envelope.getVerify();
            if (envelope.getIdentity() != null) PaiApplication.identity = envelope.getIdentity();
            if (envelope.get_level() != null) {
                PaiApplication.deviceId = envelope.get_level();
                PaiApplication.vipLevel = Integer.parseInt(envelope.get_level());
            }
            callback.succeed(whole ? (T) envelope : envelope.getData());
        }
    }

    // Login, account, IM
    public <T> void login(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("login", params, callback);
    }

    public <T> void register(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("register", params, callback);
    }

    public <T> void getVerificationCode(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getVerificationCode", params, callback);
    }

    public <T> void sendVerifyCode(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("sendVerifyCode", params, callback);
    }

    public <T> void resetPassword(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("resetPassword", params, callback);
    }

    public <T> void bindThirdParty(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("bindThirdParty", params, callback);
    }

    public <T> void bindWithUserId(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("bindWithUserId", params, callback);
    }

    public <T> void bindNewAccount(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("bindNewAccount", params, callback);
    }

    public <T> void bindAccount(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("bindAccount", params, callback);
    }

    public <T> void getBindUserId(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getBindUserId", params, callback);
    }

    public <T> void changePassword(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("changePassword", params, callback);
    }

    public <T> void sendVerificationCode(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("sendVerificationCode", params, callback);
    }

    public <T> void requestRongToken(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("requestRongToken", params, callback);
    }

    public <T> void getImInfo(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getImInfo", params, callback);
    }

    public <T> void getUserInfoList(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getUserInfoList", params, callback);
    }

    // User and profile
    public <T> void getUserInfo(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getUserInfo", params, callback);
    }

    public <T> void getUserInformation(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getUserInformation", params, callback);
    }

    public <T> void updateUserInfo(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("updateUserInfo", params, callback);
    }

    public <T> void updateAvatar(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("updateAvatar", params, callback);
    }

    public <T> void updateHomeImg(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("updateHomeImg", params, callback);
    }

    public <T> void getHomeInfo(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getHomeInfo", params, callback);
    }

    public <T> void getNormalHome(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getNormalHome", params, callback);
    }

    public <T> void toggleFollow(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("toggleFollow", params, callback);
    }

    public <T> void follow(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("follow", params, callback);
    }

    public <T> void updateOpenLink(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("updateOpenLink", params, callback);
    }

    public <T> void getLoadingIntro(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getLoadingIntro", params, callback);
    }

    public <T> void getCityList(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getCityList", params, callback);
    }

    public <T> void realNameAuth(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("realNameAuth", params, callback);
    }

    public <T> void recognizeIdCard(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("recognizeIdCard", params, callback);
    }

    public <T> void report(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("report", params, callback);
    }

    public <T> void applyBroker(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("applyBroker", params, callback);
    }

    public <T> void bindBroker(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("bindBroker", params, callback);
    }

    // Models
    public <T> void getModelDetails(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getModelDetails", params, callback);
    }

    public <T> void getModelInfo(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getModelInfo", params, callback);
    }

    public <T> void addModel(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("addModel", params, callback);
    }

    public <T> void editModel(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("editModel", params, callback);
    }

    public <T> void getModelList(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getModelList", params, callback);
    }

    public <T> void searchModel(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("searchModel", params, callback);
    }

    public <T> void getModelServiceSettingList(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getModelServiceSettingList", params, callback);
    }

    public <T> void saveModelServiceSetting(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("saveModelServiceSetting", params, callback);
    }

    public <T> void updateSchedule(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("updateSchedule", params, callback);
    }

    public <T> void updateRemind(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("updateRemind", params, callback);
    }

    public <T> void collect(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("collect", params, callback);
    }

    public <T> void collectModel(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("collectModel", params, callback);
    }

    public <T> void getCollectList(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getCollectList", params, callback);
    }

    // Orders
    public <T> void createOrder(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("createOrder", params, callback);
    }

    public <T> void placeOrder(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("placeOrder", params, callback);
    }

    public <T> void orderConfirm(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("orderConfirm", params, callback);
    }

    public <T> void confirmOrder(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("confirmOrder", params, callback);
    }

    public <T> void getOrderList(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getOrderList", params, callback);
    }

    public <T> void getOrderDetail(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getOrderDetail", params, callback);
    }

    public <T> void getOrderInfo(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getOrderInfo", params, callback);
    }

    public <T> void changeOrderStatus(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("changeOrderStatus", params, callback);
    }

    public <T> void updateOrderStatus(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("updateOrderStatus", params, callback);
    }

    public <T> void applyOrderAction(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("applyOrderAction", params, callback);
    }

    // Wallet, pay, VIP, coupons
    public <T> void getWalletInfo(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getWalletInfo", params, callback);
    }

    public <T> void rechargeCoin(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("rechargeCoin", params, callback);
    }

    public <T> void getWalletRecharge(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getWalletRecharge", params, callback);
    }

    public <T> void rechargeWallet(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("rechargeWallet", params, callback);
    }

    public <T> void getWalletApply(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getWalletApply", params, callback);
    }

    public <T> void withdraw(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("withdraw", params, callback);
    }

    public <T> void bindAlipay(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("bindAlipay", params, callback);
    }

    public <T> void getWalletMember(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getWalletMember", params, callback);
    }

    public <T> void createPayOrder(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("createPayOrder", params, callback);
    }

    public <T> void getVipMoreList(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getVipMoreList", params, callback);
    }

    public <T> void getVipIndex(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getVipIndex", params, callback);
    }

    public <T> void getCoupons(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getCoupons", params, callback);
    }

    // Discover, home lists, sign-in
    public <T> void getDiscoverNormal(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getDiscoverNormal", params, callback);
    }

    public <T> void releaseDiscover(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("releaseDiscover", params, callback);
    }

    public <T> void getNewsList(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getNewsList", params, callback);
    }

    public <T> void getDiscoverList(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getDiscoverList", params, callback);
    }

    public <T> void getDiscover(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getDiscover", params, callback);
    }

    public <T> void likeNews(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("likeNews", params, callback);
    }

    public <T> void markNews(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("markNews", params, callback);
    }

    public <T> void deleteNews(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("deleteNews", params, callback);
    }

    public <T> void joinInvitation(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("joinInvitation", params, callback);
    }

    public <T> void inviteNews(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("inviteNews", params, callback);
    }

    public <T> void getHomeData(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getHomeData", params, callback);
    }

    public <T> void homeList(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("homeList", params, callback);
    }

    public <T> void getMainShows(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getMainShows", params, callback);
    }

    public <T> void getSignInfo(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getSignInfo", params, callback);
    }

    public <T> void signDay(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("signDay", params, callback);
    }

    // Share
    public <T> void getShareInfo(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getShareInfo", params, callback);
    }

    public <T> void share(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("share", params, callback);
    }

    public <T> void requestShare(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("requestShare", params, callback);
    }

    public <T> void postShare(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("postShare", params, callback);
    }

    // Other
    public <T> void getFriendlyReminderList(Map<String, String> params, ApiCallbackWrapper<T> callback) {
        post("getFriendlyReminderList", params, callback);
    }
}
