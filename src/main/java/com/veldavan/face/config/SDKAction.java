package com.veldavan.face.config;

/** One action the SDK is asked to run, e.g. "ocr". */
public class SDKAction {
    public String actionName;
}
