package com.veldavan.face.config;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

/** Colours of the guide's step header, as colour strings ("#RRGGBB"); an unset one uses the default. */
public class GuideConfig {
    public String stepsActiveColor;
    public String stepsIndexTextColor;
    public String stepsActiveTitleColor;
    public String stepsWaitColor;
    public String stepsTitleColor;

    public int getStepsActiveColor(Context context, int defColorRes) {
        return color(context, stepsActiveColor, defColorRes);
    }

    public int getStepsIndexTextColor(Context context, int defColorRes) {
        return color(context, stepsIndexTextColor, defColorRes);
    }

    public int getStepsActiveTitleColor(Context context, int defColorRes) {
        return color(context, stepsActiveTitleColor, defColorRes);
    }

    public int getStepsWaitColor(Context context, int defColorRes) {
        return color(context, stepsWaitColor, defColorRes);
    }

    public int getStepsTitleColor(Context context, int defColorRes) {
        return color(context, stepsTitleColor, defColorRes);
    }

    private static int color(Context context, String value, int defColorRes) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return Color.parseColor(value);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return context.getColor(defColorRes);
    }
}
