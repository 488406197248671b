// Stand-in for QMUI 1.x's QMUIRelativeLayout (not served): a RelativeLayout with rounded corners
// and a shadow; a(...) is the app's name for setRadiusAndShadow.
package com.qmuiteam.qmui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class QMUIRelativeLayout extends RelativeLayout {
    public QMUIRelativeLayout(Context context) {
        super(context);
    }

    public QMUIRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(int radius, int shadowElevation, float shadowAlpha) {
        RoundShadow.apply(this, radius, shadowElevation, shadowAlpha);
    }
}
