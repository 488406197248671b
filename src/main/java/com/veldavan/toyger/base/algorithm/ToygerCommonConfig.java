/*
 * Builds the JSON text stored in extraConfig from an optional Upload entry and the session's
 * client parameters. parseConfig puts the Upload's captureConfig under its own key and the rest of
 * the Upload under "blobConfig", then adds "wlclientcfg". It always ends with
 * "canContinueDetectAction" set to false, even after a failure.
 */
package com.veldavan.toyger.base.algorithm;

import meldario.VerifySession;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.config.Upload;
import com.veldavan.face.log.RecordService;

import java.util.Map;

/**
 * Toyger公共配置类
 */
public class ToygerCommonConfig {
    //日志Level
    public int logLevel = 0;
    public int productCode = 0;
    public long useXNN = 0;

    public String extraConfig = "{}";

    public void parseConfig(Map<String, Object> upload) {
        JSONObject extra = new JSONObject();
        try {
            if (upload != null && upload.containsKey("upload")) {
                Object uploadObj = upload.get("upload");
                if (uploadObj instanceof Upload) {
                    if (((Upload) uploadObj).captureConfig != null) {
                        extra.put("captureConfig", ((Upload) uploadObj).captureConfig);
                    }
                    // The whole Upload is converted to JSON and its captureConfig removed, so that
                    // value appears only once, under "captureConfig" above.
                    JSONObject uploadJSONObj = (JSONObject) JSON.toJSON(uploadObj);
                    uploadJSONObj.remove("captureConfig");
                    extra.put("blobConfig", uploadJSONObj);
                }
            }
            extra.put("wlclientcfg", VerifySession.getInstance().getClientConfig().clientExtParams);
        } catch (Throwable t) {
            // A throw at any step is only recorded. Keys added before it stay, and extraConfig is
            // still written below.
            RecordService.getInstance().recordException(t);
        }
        // This sits outside the try so the flag is present even when parsing fails midway.
        extra.put("canContinueDetectAction", Boolean.valueOf(false));
        extraConfig = extra.toJSONString();
    }
}
