// Stand-in for QMUI 1.x's QMUILinearLayout (not served): a LinearLayout with rounded corners and
// a shadow; a(...) is the app's name for setRadiusAndShadow.
package com.qmuiteam.qmui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class QMUILinearLayout extends LinearLayout {
    public QMUILinearLayout(Context context) {
        super(context);
    }

    public QMUILinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadiusAndShadow(int radius, int shadowElevation, float shadowAlpha) {
        RoundShadow.apply(this, radius, shadowElevation, shadowAlpha);
    }

    public void a(int radius, int shadowElevation, float shadowAlpha) {
        setRadiusAndShadow(radius, shadowElevation, shadowAlpha);
    }
}
