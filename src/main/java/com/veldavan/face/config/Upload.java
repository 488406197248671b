package com.veldavan.face.config;

import com.alibaba.fastjson.JSONObject;

/** The server's upload config: how frames are captured and whether encryption is degraded. */
public class Upload {
    public JSONObject captureConfig;
    public boolean encryptionDegrade;
}
