package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for WeChat and its open SDK (not served; billing). It plays an installed WeChat that
 * answers each request, on the main thread, to the handler last given to handleIntent: a payment
 * is cancelled by the user, unless a test's own call to {@link #setNextPaid} made the next one
 * answer paid.
 */
public class WXAPIFactory {

    private static boolean nextPaid;

    /** For tests only: the next payment answers paid. */
    public static synchronized void setNextPaid() {
        nextPaid = true;
    }

    private static synchronized boolean takePaid() {
        boolean paid = nextPaid;
        nextPaid = false;
        return paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            private IWXAPIEventHandler handler;

            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                this.handler = handler;
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                final IWXAPIEventHandler target = handler;
                final BaseResp resp = new BaseResp();
                resp.errCode = takePaid() ? BaseResp.ERR_OK : BaseResp.ERR_USER_CANCEL;
                if (target != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            target.onResp(resp);
                        }
                    });
                }
                return true;
            }
        };
    }
}
