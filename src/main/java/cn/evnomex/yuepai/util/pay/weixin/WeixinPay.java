package cn.evnomex.yuepai.util.pay.weixin;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays an order through WeChat Pay with the server's payment parameters (JSON: appid, partnerid,
 * prepayid, package, noncestr, timestamp, sign). WeChat's answer comes back to the callback.
 */
public class WeixinPay implements IWXAPIEventHandler {

    /** Error codes: WeChat is missing, the parameters are unusable, the payment failed. */
    public static final int NO_OR_LOW_WX = 1;
    public static final int ERROR_PAY_PARAM = 2;
    public static final int ERROR_PAY = 3;

    private final Activity activity;
    private final IWXAPI api;
    private WeixinPayCallback callback;

    private WeixinPay(Activity activity, String appId) {
        this.activity = activity;
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId);
        api.registerApp(appId);
    }

    public static WeixinPay create(Activity activity, String appId) {
        return new WeixinPay(activity, appId);
    }

    public void pay(String payParam, WeixinPayCallback callback) {
        this.callback = callback;
        if (!api.isWXAppInstalled()) {
            callback.onError(NO_OR_LOW_WX);
            return;
        }
        PayReq req = new PayReq();
        try {
            JSONObject json = new JSONObject(payParam);
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
        } catch (JSONException e) {
            callback.onError(ERROR_PAY_PARAM);
            return;
        }
        if (TextUtils.isEmpty(req.prepayId) || TextUtils.isEmpty(req.sign)) {
            callback.onError(ERROR_PAY_PARAM);
            return;
        }
        api.handleIntent(activity.getIntent(), this);
        api.sendReq(req);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (callback == null) {
            return;
        }
        if (resp.errCode == BaseResp.ERR_OK) {
            callback.onSuccess();
        } else if (resp.errCode == BaseResp.ERR_USER_CANCEL) {
            callback.onCancel();
        } else {
            callback.onError(ERROR_PAY);
        }
        callback = null;
    }

    public interface WeixinPayCallback {
        void onSuccess();

        void onError(int code);

        void onCancel();
    }
}
