package cn.evnomex.yuepai.util.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order through Alipay. The SDK blocks, so it runs on its own thread; the outcome comes
 * back to the callback on the main thread.
 */
public class AlipayPay {

    /** Error codes: the answer could not be read, the payment failed, the network failed. */
    public static final int ERROR_RESULT = 1;
    public static final int ERROR_PAY = 2;
    public static final int ERROR_NETWORK = 3;

    private final Activity activity;
    private final String orderInfo;
    private final AlipayCallback callback;

    public AlipayPay(Activity activity, String orderInfo, AlipayCallback callback) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }

    public void pay() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        handleResult(result == null ? null : result.get("resultStatus"));
                    }
                });
            }
        }).start();
    }

    private void handleResult(String status) {
        if (callback == null) {
            return;
        }
        if ("9000".equals(status)) {
            callback.onSuccess();
        } else if ("8000".equals(status) || "6004".equals(status)) {
            callback.onWaiting();
        } else if ("6001".equals(status)) {
            callback.onCancel();
        } else if ("4000".equals(status)) {
            callback.onError(ERROR_PAY);
        } else if ("6002".equals(status)) {
            callback.onError(ERROR_NETWORK);
        } else {
            callback.onError(ERROR_RESULT);
        }
    }

    public interface AlipayCallback {
        void onSuccess();

        /** Paid but not yet confirmed. */
        void onWaiting();

        void onError(int code);

        void onCancel();
    }
}
