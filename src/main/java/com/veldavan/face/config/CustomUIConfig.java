package com.veldavan.face.config;

import com.alibaba.fastjson.JSONObject;

/** A parsed custom-UI config: valid with its content, or invalid with the parse error. */
public class CustomUIConfig {
    public final JSONObject content;
    public final String errMsg;

    public CustomUIConfig(JSONObject content, String errMsg) {
        this.content = content;
        this.errMsg = errMsg;
    }

    public boolean isValid() {
        return content != null;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
