package faceutils;

import com.veldavan.face.config.GuideConfig;

/** The caller's style for the SDK's screens. */
public class StyleConfig {
    public static GuideConfig guideConfig = new GuideConfig();
}
