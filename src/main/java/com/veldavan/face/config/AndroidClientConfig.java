package com.veldavan.face.config;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The server's config for the Android client. */
public class AndroidClientConfig {
    public SceneEnv sceneEnv;
    public Upload upload;
    public Map<String, String> suitable = new HashMap<>();
    /** 993 asks for the caller's custom UI. */
    public int ui;
    public String faceBeauty;
    public JSONObject algorithm;
    public Coll coll;
    public List<SDKAction> sdkActionList;
    public NavigatePage navi;
    public String token;
    public JSONObject simpleFlags;
    public JSONObject clientExtParams;

    public SceneEnv getSceneEnv() {
        return sceneEnv;
    }

    public Upload getUpload() {
        return upload;
    }

    public int getUi() {
        return ui;
    }

    public JSONObject getAlgorithm() {
        return algorithm;
    }

    public Coll getColl() {
        return coll;
    }

    public List<SDKAction> getSdkActionList() {
        return sdkActionList;
    }

    public NavigatePage getNavi() {
        return navi;
    }

    public JSONObject getSimpleFlags() {
        return simpleFlags;
    }
}
