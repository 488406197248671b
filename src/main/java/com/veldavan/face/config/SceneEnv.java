package com.veldavan.face.config;

/** The server's scene: its time in milliseconds, as text. */
public class SceneEnv {
    public String sysTime;
}
