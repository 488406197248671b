// Part of the QMUI 1.x stand-in (not served): clips a layout to rounded corners and gives it a
// shadow, for QMUILinearLayout and QMUIRelativeLayout.
package com.qmuiteam.qmui.layout;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

final class RoundShadow {
    static void apply(View view, final int radius, int shadowElevation, float shadowAlpha) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
                outline.setAlpha(1f);
            }
        });
        view.setClipToOutline(radius > 0);
        view.setElevation(shadowElevation);
        view.setOutlineAmbientShadowColor(android.graphics.Color.argb((int) (shadowAlpha * 255), 0, 0, 0));
        view.setOutlineSpotShadowColor(android.graphics.Color.argb((int) (shadowAlpha * 255), 0, 0, 0));
        view.invalidateOutline();
    }
}
