package cn.evnomex.yuepai.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.evnomex.yuepai.util.pay.alipay.AlipayPay;
import cn.evnomex.yuepai.util.pay.weixin.WeixinPay;

/** A payment is unpaid (cancelled) unless the test itself sets the next one paid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> outcomes = new ArrayList<>();

    @Test
    public void alipayIsCancelledUnlessSetPaid() throws Exception {
        alipay();
        PayTask.setNextPaid();
        alipay();
        alipay();
        assertEquals(List.of("cancel", "success", "cancel"), outcomes);
    }

    @Test
    public void weixinIsCancelledUnlessSetPaidAndRefusesBadParams() {
        String params = "{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pre\",\"package\":\"Sign=WXPay\","
                + "\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}";
        weixin(params);
        WXAPIFactory.setNextPaid();
        weixin(params);
        weixin("not json");
        assertEquals(List.of("cancel", "success", "error 2"), outcomes);
    }

    private void alipay() throws InterruptedException {
        int before = outcomes.size();
        new AlipayPay(activity, "order", new AlipayPay.AlipayCallback() {
            public void onSuccess() { outcomes.add("success"); }
            public void onWaiting() { outcomes.add("waiting"); }
            public void onError(int code) { outcomes.add("error " + code); }
            public void onCancel() { outcomes.add("cancel"); }
        }).pay();
        for (int i = 0; i < 100 && outcomes.size() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void weixin(String params) {
        WeixinPay.create(activity, "wx1").pay(params, new WeixinPay.WeixinPayCallback() {
            public void onSuccess() { outcomes.add("success"); }
            public void onError(int code) { outcomes.add("error " + code); }
            public void onCancel() { outcomes.add("cancel"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }
}
