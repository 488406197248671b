package com.veltefen.idocr.sdk.place;

import android.os.Handler;
import android.os.Looper;

import com.veltefen.idocr.reader.DeviceReportBuilder;
import com.veltefen.idocr.reader.RequestBuilder;
import com.veltefen.idocr.reader.SignManager;
import com.veltefen.idocr.reader.TaskListener;
import com.veltefen.idocr.sdk.listener.OnCardPlaceListener;

import org.json.JSONObject;

/**
 * Asks the server's data-query service where this phone model takes the card. The answer has the
 * query service's shape: {"result":"Y","msg":place}, or another result with an Fddddd code in msg.
 */
public final class CardPlaceUtils {

    public static void getCardPlace(String ip, int mode, String appid, int envId, final OnCardPlaceListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        try {
            JSONObject query = new JSONObject();
            query.put("queryType", "CardPlace");
            query.put("brand", DeviceReportBuilder.getBrand());
            query.put("model", DeviceReportBuilder.getModel());
            query.put("mode", mode);
            query.put("appid", appid);
            query.put("envId", envId);
            String url = "http://" + ip + ":" + SignManager.getInstance().serverPort + "/idocr-dataquery/query/signpass.do";
            RequestBuilder.getInstance().setUrl(url).setBizTag("cardplace").setSessionId(query.toString()).setListener(new TaskListener() {
                @Override
                public void onSuccess(String bizTag, String result) {
                    try {
                        JSONObject reply = new JSONObject(result);
                        final String msg = reply.optString("msg");
                        if ("Y".equals(reply.optString("result"))) {
                            main.post(() -> listener.onSuccess(msg));
                        } else {
                            onFail(msg.replace('F', '-'));
                        }
                    } catch (Exception e) {
                        onFail("-35006");
                    }
                }

                @Override
                public void onFail(String errcode) {
                    int code;
                    try {
                        code = Integer.parseInt(errcode);
                    } catch (NumberFormatException e) {
                        code = -35006;
                    }
                    final int failed = code;
                    main.post(() -> listener.onFailed(failed));
                }
            }).execute();
        } catch (Exception e) {
            main.post(() -> listener.onFailed(-53001));
        }
    }
}
