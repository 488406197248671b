package helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.config.CustomUIConfig;

/** Parses the caller's custom-UI content (a JSON object) and keeps the last valid one. */
public class CustomUIParser {
    public static CustomUIConfig last;

    public static void reset() {
        last = null;
    }

    public static CustomUIConfig parse(int paramType, String content) {
        CustomUIConfig config;
        try {
            JSONObject object = JSON.parseObject(content);
            config = object == null
                    ? new CustomUIConfig(null, "type " + paramType + ": empty content")
                    : new CustomUIConfig(object, "");
        } catch (Exception e) {
            config = new CustomUIConfig(null, "type " + paramType + ": " + e.getMessage());
        }
        if (config.isValid()) {
            last = config;
        }
        return config;
    }
}
